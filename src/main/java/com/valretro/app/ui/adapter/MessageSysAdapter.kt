/*
 * Binds system message rows with only the sender nickname, message text and time. Unlike
 * MessageAdapter, it shows no avatar, type tag or linked item name.
 */
package com.valretro.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.MessageIndexBean

class MessageSysAdapter : BaseQuickAdapter<MessageIndexBean, BaseViewHolder>(R.layout.item_sys_message) {
    override fun convert(holder: BaseViewHolder, item: MessageIndexBean) {
        holder.setText(R.id.tv_name, item?.user?.nickname)
        holder.setText(R.id.tv_content, item?.text)
        holder.setText(R.id.tv_time, item?.addtime)
    }
}
