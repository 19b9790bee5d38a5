/*
 * Shows a grid of book covers with an edit mode for picking several books at once. A parallel list
 * of Booleans, index-aligned with list, holds each book's selection; choose and chooseAll change
 * it and getDeleteList reads it back. A book whose id is -1 is drawn as a fixed add image and is
 * never shown as selectable or returned by getDeleteList. setMode redraws every row, and
 * setListData replaces the books and clears all selections.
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

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils

import java.util.ArrayList
import java.util.Collections

class ShelfAdapter(
    var context: Context,
    var list: MutableList<Book>,
    var click: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<ShelfAdapter.ViewHolder>() {

    private var mode = false//普通模式，true->编辑模式

    private var listState: MutableList<Boolean>? = null//记录哪些书状态被选中

    /**
     * Adds one false entry per book so that indices in listState line up with indices in list.
     */
    init {
        if (list != null) {
            listState = ArrayList()
            for (i in list.indices) {
                listState!!.add(false)
            }
        }
    }

    /**
     * Flips the selection at position and rebinds only that row; position must be a valid index
     * into listState.
     */
    fun choose(position: Int) {
        listState!![position] = !listState!![position]
        notifyItemChanged(position)
    }

    /**
     * If no entry is false it clears every selection, otherwise it selects all, so repeated calls
     * alternate: [true, false] becomes [true, true], and the next call gives [false, false].
     */
    fun chooseAll() {
        if (list != null && list.size > 0) {
            //判断是否全部被选中
            if (!listState!!.contains(false)) {
                Collections.fill(listState, false)
            } else {
                Collections.fill(listState, true)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Keeps the books whose flag is true and skips any with id -1, so a selected add entry never
     * appears in the result.
     */
    fun getDeleteList(): MutableList<Book> {
        //空列表
        if (listState == null) return ArrayList()
        val newList: MutableList<Book> = ArrayList()
        for (i in listState!!.indices) {
            if (listState!![i] && list[i].id != -1) newList.add(list[i])
        }
        return newList
    }

    /**
     * In edit mode the last entry is left out, so a list of 5 books shows only 4 rows.
     */
    override fun getItemCount() = if (mode) list.size - 1 else list.size

    /**
     * Rebuilds listState from the new list before replacing it, so both lists keep the same length
     * and all earlier selections are dropped.
     */
    fun setListData(list: MutableList<Book>) {
        listState = ArrayList()
        for (i in list.indices) {
            listState!!.add(false)
        }
        this.list = ArrayList()
        this.list = list
        notifyDataSetChanged()
    }

    fun setMode(mode: Boolean) {
        this.mode = mode
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val book = list[position]

        // The new-chapter marker is hidden when SqlDataUtils.getBookShelf returns true for this id
        // and zName, and shown otherwise; entries with id -1 skip the lookup.
        if (book.id != -1) {
            if (SqlDataUtils.getBookShelf(book.id, book.zName)) {
                holder.tvChapter.visibility = View.GONE
            } else {
                holder.tvChapter.visibility = View.VISIBLE
            }
        }

        if (list[position].id == -1) {
            holder.tvName.visibility = View.GONE
            holder.ivIcon.setImageDrawable(context.getDrawable(R.mipmap.bg_shelf_list_add))
            holder.tvChapter.visibility = View.GONE

        } else {
            QUtils.loadImage(
                holder.ivIcon, list[position].pic,
                GlideRoundedCornersTransform(context, 4F, GlideRoundedCornersTransform.CornerType.ALL)
            )

            holder.tvName.text = list[position].name
            holder.tvName.visibility = View.VISIBLE
        }

        //设置编辑状态下的状态
        if (mode && list[position].id != -1) {
            // Edit mode hides the new-chapter marker and shows a selected or unselected image
            // taken from listState.
            holder.ivState.visibility = View.VISIBLE
            holder.tvChapter.visibility = View.GONE
            if (listState!![position]) {
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_edit_selected))
            } else {
                holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_edit_unselected))
            }
        } else {
            holder.ivState.visibility = View.GONE
        }

        // Every row reports its bound position to click, including the add entry.
        holder.root.setOnClickListener {
            click.click(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_shelf, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var root: ConstraintLayout = itemView.findViewById(R.id.itemShelf_root)
        var ivIcon: ImageView = itemView.findViewById(R.id.itemShelf_iv_icon)
        var tvName: TextView = itemView.findViewById(R.id.itemShelf_tv_name)
        var ivState: ImageView = itemView.findViewById(R.id.itemShelf_iv_state)
        var tvChapter: ImageView = itemView.findViewById(R.id.iv_new_chapter)
    }

}
