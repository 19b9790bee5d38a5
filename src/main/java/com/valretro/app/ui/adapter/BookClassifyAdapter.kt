/*
 * Lists book categories (BookType) as tiles built from item_book_classify, each with a rounded
 * cover image, a name and two backgrounds from QUtils.getGradientDrawable. A tap reports the
 * category's id rather than its position. setList swaps the list reference and clearList empties
 * the list in place; both redraw every row.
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
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * 书籍分类显示的
 */
class BookClassifyAdapter(
    private val context: Context,
    private var list: MutableList<BookType>?,
    private val onClick: OnRecyclerViewClickListener
) :
    RecyclerView.Adapter<BookClassifyAdapter.Companion.InsideOtherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_book_classify, parent, false)
        return InsideOtherViewHolder(inflate)
    }

    /**
     * 清空列表
     */
    fun clearList() {
        // Clears the same MutableList object given to the constructor or to setList, so anyone
        // holding that list sees it emptied too; with a null list nothing is cleared and no
        // refresh happens.
        list?.apply {
            this.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    fun setList(list: MutableList<BookType>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val bookBean: BookType = list!![position]
        QUtils.loadImage(
            holder.ivCover,
            bookBean.pic,
            GlideRoundedCornersTransform(context, 2f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        holder.tvName.text = bookBean.name

        // The root and the v_bg layer each get their own drawable on every bind, built from 2 with
        // color_f35 and color_b2b respectively.
        holder.layout.background = QUtils.getGradientDrawable(context, 2, R.color.color_f35)
        holder.bg.background = QUtils.getGradientDrawable(context, 2, R.color.color_b2b)

        holder.layout.setOnClickListener {
            // Looks the item up again when tapped and sends its id, so the listener gets a
            // BookType id where the other adapters pass a position.
            onClick.click(list!![position].id)
        }
    }

    companion object {
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_root)
            val ivCover: ImageView = itemView.findViewById(R.id.item_iv_cover)
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val bg: View = itemView.findViewById(R.id.v_bg)
        }
    }
}
