/*
 * Lists VideoChapterBean chapters by name, with an optional pay icon, and highlights the row whose
 * position equals pageIndex. Tapping a row's root layout sends the bound position to the listener.
 * Nothing here changes pageIndex, so the highlight moves only when the caller updates it and the
 * rows are rebound.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener

//视频详情列表
class DetailsChapterAdapter(
    private var context: Context,
    private var mList: MutableList<VideoChapterBean>?,
    private var onClick: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<DetailsChapterAdapter.Companion.ViewHolder>() {
    /**
     * The default of 0 highlights the first chapter; any value outside 0 to count-1 highlights no
     * row.
     */
    var pageIndex = 0

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]

        // pay 1 loads icon_history_vip and pay 2 loads item_dianbo through Glide, while any other
        // value hides the icon. Every branch sets visibility, so a recycled holder never keeps a
        // stale icon state.
        if (bean.pay == 1) {
            holder.ivIcon.visibility = View.VISIBLE
            Glide.with(context).load(R.mipmap.icon_history_vip).into(holder.ivIcon)
        } else if (bean.pay == 2) {
            holder.ivIcon.visibility = View.VISIBLE
            Glide.with(context).load(R.mipmap.item_dianbo).into(holder.ivIcon)
        } else {
            holder.ivIcon.visibility = View.GONE
        }
        holder.tvIndex.text = bean.name

        // Both branches set a colour, color_fc6 for the current chapter and black otherwise, so a
        // reused row always gets the right tint.
        if (position == pageIndex) {
            holder.tvIndex.setTextColor(context.getColor(R.color.color_fc6))
        } else {
            holder.tvIndex.setTextColor(context.getColor(R.color.black))
        }
        holder.layout.setOnClickListener() {
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.item_video_details_chapter, parent, false)
        return ViewHolder(contentView)
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout = itemView.findViewById<ConstraintLayout>(vipys.xcapp.apk.R.id.root_layout)
            val ivIcon = itemView.findViewById<ImageView>(R.id.item_vip)
            val tvIndex = itemView.findViewById<TextView>(R.id.item_index)
        }
    }

}
