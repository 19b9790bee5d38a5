/*
 * Binds InviteUser items into item_invite_award rows through BaseQuickAdapter, which owns the data
 * list and holder creation; convert fills the same title and award texts that InviteAwardAdapter
 * builds.
 */
package com.valretro.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.InviteFriendBean

class InviteAwardAdapter1 : BaseQuickAdapter<InviteFriendBean.InviteUser, BaseViewHolder>(R.layout.item_invite_award) {
    override fun convert(holder: BaseViewHolder, item: InviteFriendBean.InviteUser) {
        holder.setText(R.id.item_title, "邀请好友${item.nickname}")
        holder.setText(R.id.item_award, "奖励${item.vipday}天VIP")
    }

}
