/*
 * Binds a reply CommentBean into an item_comment_child_for_detail_list row with avatar, name, like
 * count and reply text. It also toggles the VIP badge and selects the filled or plain like icon
 * from is_zan.
 */
package com.valretro.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.utils.QUtils

/**
 * 用于首页视频详情的回复内容
 */
class CommentReplyForDetailAdapter :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(
        R.layout.item_comment_child_for_detail_list
    ) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        QUtils.loadImage(holder.getView(vipys.xcapp.apk.R.id.iv_icon), item?.pic)
        holder.setText(vipys.xcapp.apk.R.id.tv_name, item?.username)
        // Kotlin's toString on a nullable value yields the text "null" when zanNUm is null.
        holder.setText(vipys.xcapp.apk.R.id.tv_count, item?.zanNUm.toString())
        // vip is unwrapped with !!, so a null throws; any positive value shows the badge.
        if (item?.vip!! > 0) {
            holder.setGone(vipys.xcapp.apk.R.id.iv_vip, false)
        } else {
            holder.setGone(vipys.xcapp.apk.R.id.iv_vip, true)
        }
        if (item != null && item?.is_zan == 1) {
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.iv_like, R.mipmap.icon_comment_like1)
        } else {
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.iv_like, R.mipmap.icon_comment_like)
        }
        holder.setText(vipys.xcapp.apk.R.id.tv_content, item?.replyContent ?: null)
    }
}
