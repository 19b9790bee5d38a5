/*
 * Shows a post's picture URLs as rounded thumbnails. When the post has more than six pictures, the
 * sixth cell shows the total count.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class PostsPicAdapter(var is_show: Boolean, size: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pic) {

    /**
     * Holds the post's total picture count, which can exceed the number of URLs this adapter
     * binds.
     */
    var list_size = size

    override fun convert(holder: BaseViewHolder, item: String) {
        QUtils.loadImage(holder.getView<ImageView>(R.id.item_iv), item, GlideRoundedCornersTransform(
            context,
            4f,
            GlideRoundedCornersTransform.CornerType.ALL
        ))
        // Every path sets tv_count explicitly, because recycled cells can still show the count
        // overlay.
        if (is_show) {
            if (list_size > 6) {
                // Position 5 is the sixth and last cell that PostsAdapter passes in. With
                // list_size 9, that cell shows "9图".
                if (holder.layoutPosition == 5) {
                    holder.setGone(R.id.tv_count, false)
                    holder.setText(R.id.tv_count, list_size.toString() + "图")
                }else{
                    holder.setGone(R.id.tv_count, true)
                }
            } else {
                holder.setGone(R.id.tv_count, true)
            }
        } else {
            holder.setGone(R.id.tv_count, true)
        }
    }
}
