/*
 * Lists video chapters as labelled buttons with an optional badge and a highlight on the current
 * chapter. The row whose position equals mIndex gets one background color, and every other row
 * gets another. A tap reports the chapter's position, and the caller decides what to play and what
 * mIndex becomes.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

/**
 * 影视章节
 */
class VideoChapterAdapter(
    private var context: Context,
    private var mList: List<VideoChapterBean>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<VideoChapterAdapter.Companion.ViewHolder>() {
    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvNum: TextView = itemView.findViewById(R.id.item_num)
            val ivVip: ImageView = itemView.findViewById(R.id.item_vip)
            val tvState: TextView = itemView.findViewById(R.id.item_download)
        }
    }

    /**
     * This is the index of the highlighted chapter, 0 by default. The adapter never changes it, so
     * a new value shows only after the affected rows are bound again.
     */
    var mIndex = 0
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvNum.text = bean.name
        // A pay value of 1 shows the VIP badge, 2 shows the other badge, and any other value hides
        // it. The badge is explicitly set to GONE so a recycled row does not keep a badge from an
        // earlier chapter.
        if (bean.pay == 1) {
            holder.ivVip.visibility = View.VISIBLE
            Glide.with(context).load(R.mipmap.icon_history_vip).into(holder.ivVip)
        } else if (bean.pay == 2) {
            holder.ivVip.visibility = View.VISIBLE
            Glide.with(context).load(R.mipmap.item_dianbo).into(holder.ivVip)
        } else {
            holder.ivVip.visibility = View.GONE
        }
        // For example, with mIndex 2, only row 2 gets the f7b-colored background, and rows 0, 1
        // and 3 get f6f. Both use a corner radius of 4.
        if (position == mIndex) {
            holder.tvNum.background = QUtils.getGradientDrawable(context, 4, R.color.color_f7b)
        } else {
            holder.tvNum.background = QUtils.getGradientDrawable(context, 4, R.color.color_f6f)
        }
        holder.tvNum.setOnClickListener {
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_chapter, parent, false)
        return ViewHolder(view)
    }

}
