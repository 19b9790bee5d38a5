/*
 * Binds VideoBean rows into item_record_s_vod with BaseQuickAdapter, showing text, hits, the zan
 * count and a rounded picture. Edit mode and selection are read from each bean's edit_state and
 * is_choose, not kept in the adapter, so callers change the beans and then refresh the adapter.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CollectRecordSVodeoAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_record_s_vod) {
    override fun convert(holder: BaseViewHolder, item: VideoBean) {

        holder.setText(vipys.xcapp.apk.R.id.item_name, item?.text)
        holder.setText(R.id.tv_hits, item?.hits)
        holder.setText(R.id.tv_zan, item?.zan.toString())
        QUtils.loadImage(holder.getView<ImageView>(R.id.item_pic), item?.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        // Both edit_state and is_choose are read with !!, so every bean must have them set or
        // binding throws. setGone with false shows the check icon and with true hides it.
        if (item?.edit_state!!){
            holder.setGone(R.id.item_change_state, false)
            if (item.is_choose!!){
                // The check state is applied as the view's background resource, not as an image
                // drawable.
                holder.setBackgroundResource(R.id.item_change_state, R.mipmap.icon_checked)
            }else{
                holder.setBackgroundResource(R.id.item_change_state, R.mipmap.icon_check_not)
            }
        }else{
            holder.setGone(R.id.item_change_state, true)
        }
    }
}
