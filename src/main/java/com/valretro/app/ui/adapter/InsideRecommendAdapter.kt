/*
 * Binds books into tiles with a cover, a bold title and the author, loading each cover with 4-unit
 * rounded corners. The list may be null and is fixed at construction, and getItemCount counts null
 * as zero rows, so binding only runs when data is present. Each tap passes the constructor's
 * index, the row position and the constant type 2 to the shared listener.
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
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class InsideRecommendAdapter(
    private var context: Context,
    private var list: List<Book>?,
    private var type: Int,private var index: Int,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
) :
    RecyclerView.Adapter<InsideRecommendAdapter.Companion.InsideRecommendViewHolder>() {

    companion object{
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2

        class InsideRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.insideRecommend_tv_name)
            val tvAuthor: TextView = itemView.findViewById(R.id.item_tv_author)
            val ivIcon: ImageView = itemView.findViewById(R.id.insideRecommend_iv_icon)
            val root: ConstraintLayout = itemView.findViewById(R.id.insideRecommend_root)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {
        // run makes the Book the receiver, so name, author and pic below are the book's fields,
        // while holder, context and index still come from the adapter. The forced non-null holds
        // because no row is bound while the list is null.
        list!![position].run {
            holder.tvName.text = this.name
            holder.tvAuthor.text = this.author
            FontUtils.setTextBold(holder.tvName)
            QUtils.loadImage(
               holder.ivIcon,
                this.pic, GlideRoundedCornersTransform(
                    context,
                    4f, GlideRoundedCornersTransform.CornerType.ALL
                )
            )
            holder.root.setOnClickListener {
                // Type 2 separates these taps from InsideOtherAdapter rows, which send 0. The
                // position is captured at bind time and refreshed whenever the view is bound
                // again.
                onRecyclerViewIndexTypeClick.click(index,position,2)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
      return InsideRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.inside_recommned,null))
    }
}
