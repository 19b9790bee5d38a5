/*
 * Adapter for a RecyclerView list of chapters that marks the one being read and shows each
 * chapter's download or pay state. It holds its own list in mList and a highlighted index in
 * currentPosition. setSort, changeDownloadState and setCurrentId change these and then request the
 * matching redraws. Row taps are passed to the click listener as the displayed position.
 */
package com.valretro.app.read.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.Chapter

/**
 * currentPosition is an index in the current display order of mList, not a chapter id.
 */
class ReadChapterAdapter(
    private val context: Context,
    list: List<Chapter>?,
    private val clickListener: RecycleViewClickListener,
    var currentPosition: Int
) : RecyclerView.Adapter<ReadChapterAdapter.ReadChapterViewHolder>() {
    class ReadChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.itemReadChapter_tv_name)
        var tvState: TextView = itemView.findViewById(R.id.itemReadChapter_tv_state)
        var layoutRoot: RelativeLayout = itemView.findViewById(R.id.itemReadChapter_layout_root)
        var ivLock: ImageView = itemView.findViewById(R.id.item_iv_lock)
    }

    var mList: MutableList<Chapter>? = null
    private var userState: Boolean = true

    init {
        // The constructor's list is copied, whereas setData later keeps the caller's list itself.
        mList = mutableListOf()
        list?.let { mList!!.addAll(it) }
    }

    fun setData(data: MutableList<Chapter>?, userSte: Boolean) {
        // Stores the given reference as is; a null list makes getItemCount return zero.
        mList = data
        userState = userSte
        notifyDataSetChanged()
    }

    fun changeDownloadState(currentId: Int, currentPosition: Int) {
        // The list may be shown in reverse order, so mirror the index when the id does not match
        val position = if (mList!![currentPosition].zid == currentId) {
            currentPosition
        } else {
            // Example: with 10 chapters and currentPosition 2 whose zid does not match, index 7 is
            // changed instead.
            mList!!.size - currentPosition - 1
        }
        val download = mList!![position]
        // Clears the chapter's text and redraws only that row.
        download.text = ""
        notifyItemChanged(position)
    }

    fun setCurrentId(currentId: Int, currentPosition: Int) {
        val oldPosition = this.currentPosition
        this.currentPosition = currentPosition
        // Redraws only the old and new rows so the highlight moves; if both are the same, that row
        // is rebound twice.
        notifyItemChanged(oldPosition)
        notifyItemChanged(this.currentPosition)
    }

    fun setSort() {
        mList!!.reverse()
        // Mirrors the index so the same chapter stays highlighted; with 10 items, index 3 becomes
        // 6.
        currentPosition = mList!!.size - currentPosition - 1
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReadChapterViewHolder, position: Int) {
        holder.tvName.text = mList!![position].name
        // The background and lock icon are reset because recycled holders may still carry another
        // chapter's values.
        holder.tvState.background = null
        val pay = mList!![position].pay

        holder.ivLock.setImageDrawable(null)
        // Checked in order: current chapter, then downloaded (c_state 1), then pay 3 with the
        // unlock icon, then any other nonzero pay with the lock icon; pay 0 shows nothing.
        when {
            position == currentPosition -> {
                holder.tvState.text = "正在阅读"
            }
            mList!![position].c_state == 1 -> {
                holder.tvState.text = "已下载"
            }
            pay == 3 -> {
                holder.tvState.text = ""
                holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_unlock))
            }
            pay != 0 -> {
                holder.tvState.text = ""
                holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_lock))
            }
            else -> {
                holder.tvState.text = ""
            }
        }
        // Both colours are set on every bind so a recycled row never keeps an old highlight.
        if (position == currentPosition) {
            holder.tvName.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.fileSearcherBlack,
                    null
                )
            )
            holder.tvState.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.fileSearcherBlack,
                    null
                )
            )
        } else {
            holder.tvName.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.search_all_ranking4,
                    null
                )
            )
            holder.tvState.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.search_all_ranking4,
                    null
                )
            )
        }
        holder.layoutRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reports the position captured at bind time; the full redraw after setSort or
                // setData keeps it current.
                clickListener?.click(position)
            }
        })
    }

    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadChapterViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_read_chapter, parent, false);
        return ReadChapterViewHolder(view)
    }

    interface RecycleViewClickListener {
        fun click(position: Int)
    }
}
