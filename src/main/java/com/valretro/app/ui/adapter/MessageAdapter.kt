/*
 * Fills each message row with the sender's avatar and nickname, the message text and time, the
 * related item's name and the comment text. It then tags the row by its sid as video, short video
 * or community content, using a matching icon and a bracketed label.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.MessageIndexBean
import com.valretro.app.utils.QUtils

class MessageAdapter : BaseQuickAdapter<MessageIndexBean, BaseViewHolder>(R.layout.item_my_message) {
    override fun convert(holder: BaseViewHolder, item: MessageIndexBean) {
        QUtils.loadImage(holder.getView<ImageView>(R.id.iv_icon), item?.user?.pic)
        holder.setText(R.id.tv_name, item?.user?.nickname)
        holder.setText(R.id.tv_content, item?.text)
        holder.setText(R.id.tv_time, item?.addtime)
        holder.setText(R.id.tv_v_name, item?.data?.name)
        item?.comment?.text
        holder.setText(R.id.tv_coment_name, item?.comment?.text)

        // Only sid values 1, 2 and 3 set the tag image and type label. Because of the non-null
        // assertion, sid must be present on every item.
        when(item?.sid!!) {
            1 -> {
                holder.setBackgroundResource(R.id.iv_tag, R.mipmap.icon_c_video)
                holder.setText(R.id.tv_type, "（视频）")
            }
            2 -> {
                holder.setBackgroundResource(R.id.iv_tag, R.mipmap.icon_s_video)
                holder.setText(R.id.tv_type, "（短视）")
            }

            3 -> {
                holder.setBackgroundResource(R.id.iv_tag,  R.mipmap.icon_bbs)
                holder.setText(R.id.tv_type, "（社区）")
            }
        }

    }
}
