/*
 * Shows a chapter list for listening, marking each chapter free, unlocked or locked, and
 * highlighting the chapter at mIndex with a play icon and a different text colour. Callers replace
 * the rows with setList or flip their order with setSort; both change mList in place and redraw
 * every row. Row clicks go to onclick with the row's position.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Chapter
import com.valretro.app.inf.OnRecyclerViewClickListener

class ListenChapterAdapter(
    private val context: Context,
    var mList: MutableList<Chapter>?,
    var mIndex: Int,
    var onclick: OnRecyclerViewClickListener?
) : RecyclerView.Adapter<ListenChapterAdapter.ListenChapterViewHolder>() {
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * Both mList and list must be non-null, or !! throws. The MutableList passed to the
     * constructor is cleared and refilled, not swapped for a new list.
     */
    fun setList(list: List<Chapter>?) {
        mList!!.clear()
        mList!!.addAll(list!!)
        notifyDataSetChanged()
    }

    /**
     * Reversing leaves mIndex unchanged, so the highlight stays on the same position rather than
     * following the same chapter.
     */
    fun setSort() {
        mList!!.reverse()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ListenChapterViewHolder, position: Int) {
        var name = mList!![position].name
        // Names over 20 characters are cut: a 25-character name becomes its first 20 characters
        // plus "...", 23 characters in all.
        if (name.length > 20) {
            name = name.substring(0, 20) + "..."
        }
        holder.tvName.text = name

        // pay 0: free, 3: unlocked, anything else: locked
        if (mList!![position].pay == 0) {
            // Every branch sets the visibility of both tvFree and ivLock, so a recycled holder
            // keeps nothing from the chapter it showed before.
            holder.tvFree.visibility = View.VISIBLE
            holder.ivLock.visibility = View.GONE
        } else {
            if (mList!![position].pay == 3) {
                holder.tvFree.visibility = View.GONE
                holder.ivLock.visibility = View.VISIBLE
                holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_unlock))
            } else {
                holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_lock))
                holder.tvFree.visibility = View.GONE
                holder.ivLock.visibility = View.VISIBLE
            }
        }

        if (mIndex == position) {
            holder.tvName.setTextColor(context.getColor(R.color.color_ff8))
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                context.getDrawable(
                    R.mipmap.icon_listen_play
                ), null, null, null
            )
        } else {
            holder.tvName.setTextColor(context.getColor(R.color.color_33))
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // The position is captured when the row is bound and is passed to onclick unchanged.
        holder.layoutRoot.setOnClickListener { onclick?.click(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListenChapterViewHolder {
        // No parent is passed, so the root's layout params from item_chapter_dir are not applied;
        // the layout manager supplies default ones.
        val view = LayoutInflater.from(context).inflate(R.layout.item_chapter_dir, null)
        return ListenChapterViewHolder(view)
    }

    class ListenChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.itemChapter_tv_name)
        var tvFree: TextView = itemView.findViewById(R.id.itemChapter_tv_free)
        var ivLock: ImageView = itemView.findViewById(R.id.itemChapter_iv_lock)
        var ivImg: ImageView = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
        var layoutRoot: RelativeLayout = itemView.findViewById(R.id.itemChapter_layout_root)
    }
}
