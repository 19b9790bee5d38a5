/*
 * Binds a list of VideoChapterBean entries to item_video_chapter rows, one row per entry, each
 * showing its 1-based position, a VIP marker when pay is 1 and a trailing icon chosen by
 * download_state. The row at mIndex gets a different number background from the rest. Taps on the
 * number reach the OnRecyclerViewClickListener only for entries whose download_state is 0.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

class VideoDetailsDownloadAdapter(private var context: Context, private var mList: List<VideoChapterBean>?, private var onClick: OnRecyclerViewClickListener) : RecyclerView.Adapter<VideoDetailsDownloadAdapter.Companion.ViewHolder>() {

    /**
     * Index of the highlighted row; assigning it does not redraw anything, since rows only read it
     * when they are next bound.
     */
    var mIndex = 0

    /**
     * A null list counts as empty, so no rows are bound.
     */
    override fun getItemCount(): Int = mList?.size ?: 0

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvNum = itemView.findViewById(R.id.item_num) as TextView
            val ivVip = itemView.findViewById(R.id.item_vip) as ImageView
            val tvState = itemView.findViewById(R.id.item_download) as TextView
        }
    }

    override fun onBindViewHolder(holder: VideoDetailsDownloadAdapter.Companion.ViewHolder, position: Int) {
        val bean = mList!![position]
        holder.tvNum.text = (position + 1).toString()
        // Both branches set visibility because holders are recycled, so setting only one case
        // would leave an earlier row's marker on the view.
        if (bean.pay == 1) {
            holder.ivVip.visibility = View.VISIBLE
        } else {
            holder.ivVip.visibility = View.GONE
        }
        // Example: with mIndex 0, only the row labelled 1 gets color_f7b and every other row gets
        // color_f6f.
        if (position == mIndex) {
            holder.tvNum.background = QUtils.getGradientDrawable(context, 4,R.color.color_f7b)
        } else {
            holder.tvNum.background = QUtils.getGradientDrawable(context, 4,R.color.color_f6f)
        }
        if (bean.download_state == 1) {
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.icon_download_arrows), null)
        } else if (bean.download_state == 2) {
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.icon_download_success), null)
        } else {
            holder.tvState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // The listener is replaced on every bind and captures this row's position and bean, so
        // taps on entries with download_state 1 or 2 do nothing.
        holder.tvNum.setOnClickListener {
            if (bean.download_state == 0) {
                onClick.click(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoDetailsDownloadAdapter.Companion.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_video_chapter, parent, false)
        return ViewHolder(inflate)
    }
}
