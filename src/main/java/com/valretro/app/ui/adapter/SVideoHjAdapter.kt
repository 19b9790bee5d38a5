/*
 * Lists the videos of a collection, binding the cover, text, view count and like count of each,
 * and highlights the entry whose is_choose flag is set.
 */
package com.valretro.app.ui.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.SVideoBean

/**
 * 短视频合集适配器
 */
class SVideoHjAdapter : BaseQuickAdapter<SVideoBean, BaseViewHolder>(R.layout.item_s_video_hj) {

    override fun convert(holder: BaseViewHolder, item: SVideoBean) {

        Glide.with(context)
                .load(item?.pic)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_video))

        holder.setText(R.id.tv_text,item?.text)
        holder.setText(R.id.tv_liulan,item?.hits)
        holder.setText(R.id.tv_zan,item?.zan.toString())
        // is_choose must be non-null here because of the !! assertion. True paints the row
        // color_6b, and false resets it to white so that a recycled row loses an earlier
        // highlight.
        if(item?.is_choose!!){
            holder.setBackgroundColor(R.id.item_layout,ContextCompat.getColor(context,R.color.color_6b))
        }else{
            holder.setBackgroundColor(R.id.item_layout,ContextCompat.getColor(context,R.color.white))
        }

    }
}
