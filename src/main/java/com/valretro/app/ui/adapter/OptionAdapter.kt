/*
 * Renders BookType names as selectable text options in a RecyclerView and highlights the row whose
 * position equals the current choice. The choice is held in `choose`, which only setChoose or the
 * two-argument setList changes, and each change rebinds every row. A tap does not change the
 * choice itself. It reports the fixed `index` and the tapped position to the
 * OnRecyclerViewIndexClick, so the caller decides whether to call setChoose.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.utils.QUtils

class OptionAdapter(
    private val context: Context,
    private var list: MutableList<BookType>?,
    private var index: Int,
    private var click: OnRecyclerViewIndexClick
) :
    RecyclerView.Adapter<OptionAdapter.Companion.OptionViewHolder>() {


    /**
     * Starts at -1, which matches no position, so no row is highlighted until a choice is set.
     */
    private var choose = -1

    companion object {
        class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text: TextView = itemView.findViewById(R.id.itemOption_tv)
        }
    }

    override fun getItemCount(): Int {
        return if (list == null || list!!.isEmpty()) 0 else list!!.size
    }

    fun getChoose(): Any {
        return choose
    }

    /**
     * Returns early when the choice is unchanged, which avoids a full rebind.
     */
    fun setChoose(choose: Int) {
        if (this.choose == choose) {
            return
        }
        this.choose = choose
        notifyDataSetChanged()
    }

    fun setList(list: MutableList<BookType>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Both branches set background, text colour and size, because a recycled holder keeps the
     * styling from its last row.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.text.text = list!![position].name
        if (choose == position) {
            holder.text.background =
                QUtils.getGradientDrawable(context, 11, R.color.color_fff, 1, R.color.color_ff8)
            holder.text.setTextColor(context.getColor(R.color.color_ff8))
            holder.text.textSize = 14f
        } else {
            holder.text.background = null
            holder.text.setTextColor(context.getColor(R.color.color_33))
            holder.text.textSize = 12f
        }
        // The listener is set again on each bind so that the captured position belongs to the row
        // now shown.
        holder.text.setOnClickListener {
            click.click(index, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // 对于所有ViewHolder都一样，加载item的布局，再给新创建的ViewHolder
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_options, parent, false)
        return OptionViewHolder(view)
    }

    /**
     * Replaces the list and the choice together and rebinds once, without the equality check that
     * setChoose does.
     */
    fun setList(list: MutableList<BookType>, choose: Int) {
        this.list = list
        this.choose = choose
        notifyDataSetChanged()
    }

}
