/*
 * Binds a nullable list of Book items into item_cartoon_list rows for a RecyclerView, each showing
 * a rounded banner image, name, score, state and description text. onCreateViewHolder inflates a
 * row and the nested ViewHolder finds its five child views once. onBindViewHolder then fills them
 * for each position and routes a tap on the image to the supplied listener with that book's id.
 * setList replaces the list and refreshes every row.
 */
package com.valretro.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CartoonSingleListAdapter(
    var context: Context,
    private var list: List<Book>?,
    var onRecyclerClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<CartoonSingleListAdapter.Companion.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list reports zero rows, so nothing is bound until setList supplies data.
        return if (list == null) 0 else list!!.size
    }

    fun setList(list: List<Book>?) {
        this.list = list
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        val book = list!![position]
        QUtils.loadImage(
            holder.ivIcon, book.picBanner, GlideRoundedCornersTransform(
                context, 3f, GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        holder.tvName.text = book.name
        holder.tvScore.text = book.score.toString() + "分"
        holder.tvReadUpdate.text = book.state
        holder.tvDescribe.text = book.text
        // The listener is set again on every bind, so a recycled row reports the id of the book it
        // shows now rather than its earlier one.
        holder.ivIcon.setOnClickListener { onRecyclerClick.click(book.id) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder {
        // Passing parent with attachToRoot false gives the row correct layout params while leaving
        // attachment to RecyclerView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_cartoon_list, parent, false)
        return Companion.ViewHolder(view)
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            val tvScore: TextView = itemView.findViewById(R.id.item_score)
            val tvReadUpdate: TextView = itemView.findViewById(R.id.item_read_update)
            val tvDescribe: TextView = itemView.findViewById(R.id.item_describe)
        }
    }

}
