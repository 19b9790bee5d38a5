/*
 * Shows one row per Book with its caching progress, and lets the user start or pause caching from
 * a tap target on each row. onBindViewHolder draws a progress bar and an "current/max" count from
 * chapterCatchNumber and chapterNumber, then picks a status label. The shared state map records
 * which positions are caching and is flipped by the row's click handler. That handler reports
 * every change to the OnRecyclerViewIndexClick callback with an action code and the position. The
 * map is keyed by position, not by book, and setList does not clear it.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.utils.ToastUtils

class CatchAdapter(
    private var context: Context,
    private var list: List<Book>,
    private var click: OnRecyclerViewIndexClick
) : RecyclerView.Adapter<CatchAdapter.Companion.CatchViewHolder>() {
    // positions that are currently caching
    val state = mutableMapOf<Int, Boolean>()
    override fun getItemCount(): Int = list.size

    fun setList(list: List<Book>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Companion.CatchViewHolder, position: Int) {
        holder.tvName.text = list[position].name
        // With chapterNumber 20 and chapterCatchNumber 5, the bar shows 5 of 20 and the count
        // reads "5/20".
        val max = list[position].chapterNumber
        holder.pb.max = max
        val current = list[position].chapterCatchNumber
        holder.pb.progress = current
        holder.tvCount.text = "$current/$max"
        // Equal counts mean the book is fully cached and override any caching flag. Otherwise a
        // true entry shows 缓存中, and a false or absent one shows 暂停.
        if (max == current) {
            holder.tvState.text = "已完成"
        } else {
            if (state[position] != null) {
                if (state[position]!!) {
                    holder.tvState.text = "缓存中"
                } else {
                    holder.tvState.text = "暂停"
                }
            } else {
                holder.tvState.text = "暂停"
            }
        }
        // max and current are captured at bind time, so the completion check uses the counts from
        // the last bind, not later changes to the book.
        holder.layoutStart.setOnClickListener {
            if (max == current) {
                ToastUtils.showMessage(context, "缓存已完成")
            } else {
                // An entry in the map toggles the row to paused: the entry is removed and code 0
                // is sent. No entry toggles it to caching: true is stored and code 1 is sent. The
                // label is set directly here without a rebind.
                if (state[position] != null) {
                    state.remove(position)
                    click.click(0, position)
                    holder.tvState.text = "暂停"
                } else {
                    state[position] = true
                    click.click(1, position)
                    holder.tvState.text = "缓存中"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : Companion.CatchViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_catch, parent, false)
        return Companion.CatchViewHolder(view)
    }

    companion object {
        class CatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.itemCatch_tv_name)
            val tvCount: TextView = itemView.findViewById(R.id.itemCatch_tv_count)
            val tvState: TextView = itemView.findViewById(R.id.itemCatch_tv_state)
            val pb: ContentLoadingProgressBar = itemView.findViewById(R.id.itemCatch_pb)
            val ivStart: ImageView = itemView.findViewById(R.id.itemCatch_iv_start)
            val layoutStart: ConstraintLayout = itemView.findViewById(R.id.itemCatch_layout_start)
        }
    }
}
