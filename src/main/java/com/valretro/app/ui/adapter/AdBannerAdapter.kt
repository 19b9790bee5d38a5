/*
 * A banner RecyclerView adapter: each row inflates ad_banner_layout, loads the item's picx image
 * into its ImageView through Glide with a GlideRoundedCornersTransform on all corners, and reports
 * taps by row position. setList swaps in a new list and redraws every row.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform

/**
 * 轮播图的简单适配器
 */
class AdBannerAdapter(private val context: Context, private var list: MutableList<VideoBean>?, private val click: OnRecyclerViewClickListener) :
    RecyclerView.Adapter<AdBannerAdapter.Companion.BannerViewHolder>() {

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Stores the passed list itself, not a copy, then refreshes everything with
     * notifyDataSetChanged; passing null leaves the banner with no rows.
     */
    fun setList(list: MutableList<VideoBean>?){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        Glide.with(context)
            .load(list!![position].picx)
            .centerCrop()
            .transform(GlideRoundedCornersTransform(context, 6f, GlideRoundedCornersTransform.CornerType.ALL))
            .into(holder.iv)
        // The listener captures the position at bind time and passes that index, not the
        // VideoBean, to click.
        holder.iv.setOnClickListener {
            click.click(position)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_banner_layout, parent, false))
    }

    companion object {
        class BannerViewHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var iv: ImageView = itemView.findViewById(R.id.itemBanner_iv)
        }
    }
}
