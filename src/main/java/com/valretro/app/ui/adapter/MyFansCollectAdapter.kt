/*
 * Binds a user row for a follow-style list: avatar, nickname, VIP badge and a follow button. The
 * button's look depends on the adapter's type and on the user's is_funco value.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.UserPostsBean
import com.valretro.app.utils.QUtils

class MyFansCollectAdapter( var type: Int)
    : BaseQuickAdapter<UserPostsBean.UserBean, BaseViewHolder>(R.layout.item_my_fans) {
    override fun convert(holder: BaseViewHolder, item: UserPostsBean.UserBean) {
        val view: ImageView = holder.getView(vipys.xcapp.apk.R.id.iv_icon)
        val vipStatus = item?.vip
        QUtils.loadImage(view, item?.pic)
        holder.setText(vipys.xcapp.apk.R.id.tv_name, item?.nickname)
        // Type 0 rows always show the "取消关注" button in the muted style, whatever the user's state.
        if (type == 0) {
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.btn_collect, R.drawable.btn_collect_2)
            holder.setText(vipys.xcapp.apk.R.id.btn_collect, "取消关注")
            holder.setTextColor(vipys.xcapp.apk.R.id.btn_collect, ContextCompat.getColor(context, R.color.color_33))
        } else {
            // In other types, an is_funco value above 0 shows "已关注" in the muted style; 0 or less
            // shows "关注" on the highlighted background with white text.
            if (item?.is_funco!! > 0) {
                holder.setBackgroundResource(vipys.xcapp.apk.R.id.btn_collect, R.drawable.btn_collect_2)
                holder.setText(vipys.xcapp.apk.R.id.btn_collect, "已关注")
                holder.setTextColor(vipys.xcapp.apk.R.id.btn_collect, ContextCompat.getColor(context, R.color.color_33))
            }else{
                holder.setBackgroundResource(vipys.xcapp.apk.R.id.btn_collect, R.drawable.btn_collect_1)
                holder.setText(vipys.xcapp.apk.R.id.btn_collect, "关注")
                holder.setTextColor(vipys.xcapp.apk.R.id.btn_collect, ContextCompat.getColor(context, R.color.white))
            }
        }
        // The VIP icon is shown only when vip is above 0.
        if (vipStatus!! > 0) holder.setGone(vipys.xcapp.apk.R.id.iv_vip, false)
        else holder.setGone(vipys.xcapp.apk.R.id.iv_vip, true)
    }
}
