/*
 * Lists invited friends with the VIP days each earned, one row per InviteUser in mList. A null
 * mList yields zero rows. Otherwise each row is inflated from item_invite_award, and its title and
 * award texts are built from the user's nickname and vipday.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.InviteFriendBean

class InviteAwardAdapter(private var context: Context, var mList: List<InviteFriendBean.InviteUser>?) : RecyclerView.Adapter<InviteAwardAdapter.Companion.ViewHolder>() {
    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvTitle: TextView = itemView.findViewById(R.id.item_title)
            val tvAward: TextView = itemView.findViewById(R.id.item_award)
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList!![position]
        holder.tvTitle.text = "邀请好友${item.nickname}"
        // A vipday of 7 renders as "奖励7天VIP"; the value is inserted as it stands, with no
        // conversion.
        holder.tvAward.text = "奖励${item.vipday}天VIP"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_invite_award, parent, false)
        return ViewHolder(itemView)
    }
}
