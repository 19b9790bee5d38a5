/*
 * Shows the shelf's Book entries, each with a cover, name, newest chapter name and last-read
 * record, and lets the user select rows while edit mode is on. A boolean list, listState, runs
 * parallel to mList and holds one checked flag per position. setListData rebuilds both lists
 * together, and deleteList reads them together. setMode, choose and chooseAll change the flags or
 * the mode and then ask for a rebind. Each row tap goes to the click listener with its position.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

import java.util.Collections

class ShelfCartoonAdapter(
    var context: Context,
    var mList: List<Book>,
    var onClick: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<ShelfCartoonAdapter.Companion.ViewHolder>() {

    /**
     * Holds one checked flag per row, and index i belongs to mList[i]. Both init and setListData
     * fill it with false, one entry per book, so it starts the same length as the list.
     */
    private var listState: MutableList<Boolean>? = null

    /**
     * When true, onBindViewHolder shows a check icon on each row. When false, it hides the icon
     * with GONE.
     */
    private var mode: Boolean = false

    fun setMode(mode: Boolean) {
        this.mode = mode
        // Every visible row must be redrawn, because the icon's visibility depends on mode.
        notifyDataSetChanged()
    }


    init {
        if (mList != null) {
            listState = mutableListOf()
            for (i in mList!!.indices) listState?.add(false)
        }
    }

    /*** 单选，不是全选 */
    fun choose(position: Int) {
        // Flips the flag for this position only. notifyItemChanged rebinds just that row, so its
        // icon swaps between checked and unchecked.
        listState!!.set(position, !listState!![position])
        notifyItemChanged(position)
    }


    /*** 全选 */
    fun chooseAll() {
        if (mList != null && mList?.size!! > 0) {
            // Toggles all rows at once. If no flag is false, every flag is cleared. Otherwise
            // every flag is set. For example, [true, false, true] becomes all true, and [true,
            // true] becomes all false.
            if (!listState!!.contains(false))
                Collections.fill(listState!!, false)
            else Collections.fill(listState!!, true)
            notifyDataSetChanged()
        }
    }

    /**
     * Collects the checked books in list order. For example, flags [false, true, true] give
     * mList[1] and mList[2].
     */
    val deleteList: List<Book>
        /*** 待删除的集合 */
        get() {
            if (listState == null) return mutableListOf()
            val list: MutableList<Book> = mutableListOf()
            for (i in listState!!.indices) {
                if (listState!![i]) list.add(mList!![i])
            }
            return list
        }


    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList?.size!!
    }

    fun setListData(list: List<Book>) {
        // New data starts with nothing selected, so the flags line up with the new list's
        // positions.
        listState = mutableListOf()
        for (i in list.indices)
            listState?.add(false)
        mList = mutableListOf()
        mList = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = mList?.get(position)
        QUtils.loadImage(
            holder.ivImg,
            book?.pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        holder.tvName.text = book?.name
        holder.tvNewChapter.text = book?.zName
        holder.tvRead.text = "已看：" + book?.recordName
        // The lambda captures the position at bind time.
        holder.root.setOnClickListener { onClick.click(position) }
        if (mode) {
            holder.ivState.visibility = View.VISIBLE
            // The checked or unchecked drawable is set as the view's background, not as its image
            // source.
            if (listState!![position]) holder.ivState.background =
                ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_checked, null)
            else holder.ivState.background =
                ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_check_not, null)
        } else holder.ivState.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_shelf_cartoon, parent, false)
        )
    }


    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var root: ConstraintLayout = itemView.findViewById(R.id.layout_root)
            var ivImg: ImageView = itemView.findViewById(R.id.item_img)
            var tvName: TextView = itemView.findViewById(R.id.item_name)
            var tvNewChapter: TextView = itemView.findViewById(R.id.item_new_chapter)
            var tvRead: TextView = itemView.findViewById(R.id.item_read_chapter)
            var ivState: ImageView = itemView.findViewById(R.id.item_shelf_iv_state)
        }

    }
}
