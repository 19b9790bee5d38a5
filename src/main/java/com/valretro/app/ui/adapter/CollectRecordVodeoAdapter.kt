/*
 * Binds VideoBean rows into item_record_vod with BaseQuickAdapter, showing the name, the state
 * text and a rounded picture. The check icon is driven by each bean's edit_state and is_choose, so
 * selection is kept on the beans; callers set those fields and then refresh the adapter.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CollectRecordVodeoAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_record_vod) {
    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(vipys.xcapp.apk.R.id.item_name, item?.name)
        holder.setText(R.id.item_update, item?.state)
        QUtils.loadImage(holder.getView<ImageView>(R.id.item_pic), item?.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        // edit_state must be non-null for every bean and is_choose must be non-null whenever
        // edit_state is true; otherwise !! throws while binding.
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
