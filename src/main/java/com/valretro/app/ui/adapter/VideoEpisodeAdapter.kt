/*
 * Shows a video's episodes as numbered buttons: each position displays its one-based number,
 * zero-padded below 10, and the item at mPage is drawn highlighted. Taps pass the position to
 * onClick. The adapter never changes mPage itself, so the caller must update it and refresh to
 * move the highlight.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

// 视频详情剧集字段
class VideoEpisodeAdapter(
    var context: Context, var mList: List<VideoChapterBean>, var mPage: Int = 0,var onClick: OnRecyclerViewClickListener)
    : RecyclerView.Adapter<VideoEpisodeAdapter.Companion.CatchViewHolder>() {

    companion object {
        class CatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv)
        }
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: CatchViewHolder, position: Int) {
        // Position 0 shows "01", position 8 shows "09", and position 9 shows "10".
        holder.tvName.text = (position + 1).let {
            if (it < 10) {
                "0$it"
            } else it.toString()
        }
        // The selected episode swaps the colors: accent background with dim text, while the others
        // get a dim background with white text.
        if (mPage == position) {
            holder.tvName.background = QUtils.getGradientDrawable(context,4,R.color.color_f7b)
            holder.tvName.setTextColor(context.getColor(R.color.btransparent30))
        } else {
            holder.tvName.background = QUtils.getGradientDrawable(context,4,R.color.btransparent30)
            holder.tvName.setTextColor(context.getColor(R.color.white))
        }
        holder.tvName.setOnClickListener {
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatchViewHolder {
        val inf =
            LayoutInflater.from(context).inflate(R.layout.item_episode_tv, parent, false)

        return CatchViewHolder(inf)
    }
}
