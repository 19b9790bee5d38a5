/*
 * Binds each SVideoBean to the item_s_video2 layout, filling the cover, avatar, like icon, ad
 * controls and counters in the same way as SVideoAdapter but without the logging or the topic
 * lines.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.SVideoBean
import com.valretro.app.utils.QUtils

/**
 * 短视频适配器
 */
class SVideoAdapter1 : BaseQuickAdapter<SVideoBean, BaseViewHolder>(R.layout.item_s_video2) {

    /**
     * The like icon, the ad visibility and each text are written on every bind, in both branches,
     * so a recycled holder does not show the previous item's state.
     */
    override fun convert(holder: BaseViewHolder, item: SVideoBean) {
        QUtils.loadImage(holder.getView(R.id.iv_cover),item?.pic)
        Glide.with(context)
            .load(item?.upic)
            .centerCrop()
            .into(holder.getView<ImageView>(vipys.xcapp.apk.R.id.ivHead))

        if(item?.is_zan==0){
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.ivLike,R.mipmap.icon_s_video_uncollect)
        }else{
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.ivLike,R.mipmap.icon_s_video_collect)
        }

        // Only type 2 shows the ad jump button and label, and any other type hides them.
        if(item?.type==2){
            holder.setGone(R.id.btn_ad_jump,false)
            holder.setGone(R.id.ad_txt,false)
        }else{
            holder.setGone(R.id.btn_ad_jump,true)
            holder.setGone(R.id.ad_txt,true)
        }

        holder.setText(vipys.xcapp.apk.R.id.tvNickname, item?.nickname)
        holder.setText(vipys.xcapp.apk.R.id.autoLinkTextView, item?.text)
        holder.setText(vipys.xcapp.apk.R.id.tvLikecount, item?.zan.toString())
        holder.setText(vipys.xcapp.apk.R.id.tvCommentcount, item?.comment_num.toString())
        holder.setText(vipys.xcapp.apk.R.id.tvSharecount, item?.share_num)

    }
}
