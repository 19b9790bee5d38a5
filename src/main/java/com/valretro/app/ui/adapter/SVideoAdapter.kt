/*
 * Binds each SVideoBean to the item_s_video1 layout for a BaseQuickAdapter list of short videos.
 * convert loads the cover and the uploader avatar, then picks the like icon and toggles the ad
 * controls. It fills the text counters and finally shows or hides two topic lines. Every
 * visibility and icon is set in both branches, so a recycled holder does not keep state from the
 * previous item.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.SVideoBean
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

class SVideoAdapter : BaseQuickAdapter<SVideoBean, BaseViewHolder>(R.layout.item_s_video1){
    override fun convert(holder: BaseViewHolder, item: SVideoBean) {
        QUtils.loadImage(holder.getView(R.id.iv_cover),item?.pic)
        Glide.with(context)
                .load(item?.upic)
                .centerCrop()
                .into(holder.getView<ImageView>(vipys.xcapp.apk.R.id.ivHead))

        // A like flag of 0 shows the uncollected icon, and any other value shows the collected
        // one.
        if(item?.is_zan==0){
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.ivLike,R.mipmap.icon_s_video_uncollect)
        }else{
            holder.setBackgroundResource(vipys.xcapp.apk.R.id.ivLike,R.mipmap.icon_s_video_collect)
        }

        // Type 2 marks an ad item: setGone with false makes the jump button and ad label visible,
        // and every other type hides them.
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

        Logger.i("11111111111", item?.toString())

        // The topic id and the topic vid are checked separately, so the count line and the
        // full-version line can each appear alone, together or not at all, while a null topic
        // hides both. A topic named A with num 12 renders "A  共12个视频".
        if(item?.topic!=null && item?.topic!!.id>0){
            holder.setGone(vipys.xcapp.apk.R.id.b_v,false)
            holder.setText(vipys.xcapp.apk.R.id.b_v, "${item?.topic!!.name}  共${item?.topic!!.num}个视频")
        }else{
            holder.setGone(vipys.xcapp.apk.R.id.b_v,true)
        }

        if(item?.topic!=null && item?.topic!!.vid>0){
            holder.setGone(vipys.xcapp.apk.R.id.hj_name_txt,false)
            holder.setText(vipys.xcapp.apk.R.id.hj_name_txt, "查看《${item?.topic!!.name}》完整版")
        }else{
            holder.setGone(vipys.xcapp.apk.R.id.hj_name_txt,true)
        }

    }
}
