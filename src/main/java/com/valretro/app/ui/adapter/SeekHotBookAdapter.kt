/*
 * Shows a ranked list of books, where each row gets the book name and a rank number starting at 1.
 * The rank number sits on a rounded background whose color sets the first three rows apart.
 * Tapping the name passes the row position to the supplied listener. The RecyclerView sizes the
 * list with getItemCount, inflates rows in onCreateViewHolder and fills them in onBindViewHolder.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

class SeekHotBookAdapter(
    private var context: Context,
    private var list: List<Book>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<SeekHotBookAdapter.Companion.InsideOtherViewHolder>() {
    /**
     * A null list yields zero rows, so the non-null assertion in onBindViewHolder is only reached
     * while the list exists.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val book = list!![position]
        holder.tvName.text = book.name
        holder.tvIndex.text = (position + 1).toString()

        // Positions 0, 1 and 2 each get their own color resource, and every row from position 3
        // onward shares one color.
        val colorInt = when (position) {
            0 -> R.color.color_ff3
            1 -> R.color.color_ff8d
            2 -> R.color.color_ffc1
            else -> R.color.color_ca
        }

        holder.tvIndex.background = QUtils.getGradientDrawable(context, 1, colorInt)

        holder.tvName.setOnClickListener {
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_seek_hot_book, parent, false)
        return InsideOtherViewHolder(itemView)
    }

    companion object {
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val tvIndex: TextView = itemView.findViewById(R.id.item_index)
        }
    }
}
