/*
 * Shows past search strings as clickable rows in a plain RecyclerView adapter. The context, list
 * and click listener arrive through the constructor, and setList swaps the list and redraws every
 * row. A tap reports only the row position, so the caller maps it back to the string in its own
 * copy of the list.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

/**
 * 搜索历史适配器
 */
class SearchHistoryAdapter : RecyclerView.Adapter<SearchHistoryAdapter.Companion.SearchHistoryViewHolder> {

    /**
     * Null means no rows: getItemCount returns 0, so onBindViewHolder, which asserts non-null with
     * !!, is not reached.
     */
    private var list: List<String>?
    private var context: Context
    private var click: OnRecyclerViewClickListener

    constructor(context: Context,list: List<String>?,click: OnRecyclerViewClickListener){
        this.context = context
        this.list = list
        this.click = click
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }

    /**
     * Keeps the given reference rather than copying it and refreshes every row, because no finer
     * change notification is sent.
     */
    fun setList(list: List<String>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        holder.text.background = QUtils.getGradientDrawable(context,15, R.color.menu_color)
        holder.text.text = list!![position]
        // The listener captures the position at bind time and hands it to the click callback.
        holder.root.setOnClickListener {
            click.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_history,parent,false)
        return  SearchHistoryViewHolder(view)
    }

    companion object{

        class SearchHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val text: TextView = itemView.findViewById(R.id.itemSearch_tv)
            val root: ConstraintLayout = itemView.findViewById(R.id.itemSearch_root)
        }

    }

}
