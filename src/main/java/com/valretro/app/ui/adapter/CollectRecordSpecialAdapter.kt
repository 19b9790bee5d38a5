/*
 * Binds VideoBean rows into home_special_layout with BaseQuickAdapter, showing the bean's name as
 * the title over a rounded picture. The check icon follows each bean's edit_state and is_choose,
 * so selection lives on the beans and callers update them, then refresh the adapter.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CollectRecordSpecialAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.home_special_layout) {
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.item_title, item?.name)
        QUtils.loadImage(holder.getView<ImageView>(R.id.item_pic), item?.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        // A null edit_state, or a null is_choose while editing, throws through !!. In edit mode
        // the icon is shown and its background picks the checked or unchecked image.
        if (item?.edit_state!!){
            holder.setGone(R.id.item_change_state, false)
            if (item.is_choose!!){
                holder.setBackgroundResource(R.id.item_change_state, R.mipmap.icon_checked)
            }else{
                holder.setBackgroundResource(R.id.item_change_state, R.mipmap.icon_check_not)
            }
        }else{
            holder.setGone(R.id.item_change_state, true)
        }
    }
}
