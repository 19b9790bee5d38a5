/*
 * Shows video entries as banner images with 6-unit rounded corners, and reports the tapped
 * position to a click listener. The list may be null: getItemCount counts null as zero rows, so
 * binding only runs when a list is present. setList swaps in new data and redraws every row.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * Images come from VideoBean.picx. The listener gets only the adapter position, so the caller must
 * map it back into its own list.
 */
class ImageBannerAdapter(
    private var context: Context,
    private var list: List<VideoBean>?,
    private var click: OnRecyclerViewClickListener
) : RecyclerView.Adapter<ImageBannerAdapter.Companion.BannerViewHolder>() {

    companion object {
        //定义一个内部类的ViewHolder，继承自RecyclerView.ViewHolder
        class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            //在ViewHolder中定义ImageView变量
            var iv: ImageView = itemView.findViewById(R.id.itemBanner_iv)
        }
    }

    override fun getItemCount(): Int {
        //传入的数据的大小
        return list?.size ?: 0
    }

    fun setList(list: List<VideoBean>?) {
        this.list = list
        // A full refresh is used because the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        //通过position取出广告内容
        QUtils.loadImage(
            holder.iv,
            list!![position].picx,
            GlideRoundedCornersTransform(
                context,
                6f,
                GlideRoundedCornersTransform.CornerType.ALL
            ),
            null
        )

        // The listener is set again on every bind, so a recycled view reports the position it
        // currently shows.
        holder.iv.setOnClickListener {
            //点击监听
            click.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        //实例化View  并返回相应的ViewHolder实例
        return BannerViewHolder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.banner_layout, parent, false)
        )
    }
}
