/*
 * Shows a ranked list of books in a RecyclerView, one row per book inflated from
 * item_book_ranking. A row's place in the list is its rank: onBindViewHolder prints position plus
 * one, and picks a badge icon and text color for the first three places, with every later place
 * sharing a fourth style. The caller owns the list; setList swaps the reference and clearList
 * empties it in place, and both then redraw every row. A tap on a row goes back to the supplied
 * listener as the row's position, so the caller maps that index to its own list.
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
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class BookRankingAdapter(
    private var context: Context,
    private var list: MutableList<Book>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<BookRankingAdapter.Companion.InsideOtherViewHolder>() {


    override fun getItemCount(): Int = if (list == null) 0 else list?.size!!

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * same list appear only after another notify call.
     */
    fun setList(list: MutableList<Book>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun clearList() {
        if (list == null) return
        // This clears the caller's own list object, because the adapter holds the same reference
        // that was passed in.
        list!!.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val it = list!![position]

        QUtils.loadImage(
            holder.ivCover,
            it.pic,
            GlideRoundedCornersTransform(
                context,
                2f,
                GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        holder.tvName.text = it.name
        FontUtils.setTextBold(holder.tvName)
        holder.tvAuthor.text = it.author.toString()
        holder.tvRanking.text = ""
        // The rank label gets a fixed width of 16dp converted to pixels, so one-digit and
        // two-digit ranks take the same space.
        holder.tvRanking.layoutParams.width = (QUtils.dip2px(context, 16f))
        holder.tvState.text = it.state
        holder.tvPopularity.text = "人气" + it.hits
        holder.tvRanking.text = (position + 1).toString()
        // Example: position 0 shows "1" with icon_ranking_num_one and color_ffc, while position 4
        // shows "5" with icon_ranking_num_four and color_e4, as does every position from 3 on.
        when (position) {
            0 -> {
                holder.tvRanking.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    context.getDrawable(R.mipmap.icon_ranking_num_one),
                    null,
                    null
                )
                holder.tvRanking.setTextColor(context.getColor(R.color.color_ffc))
            }
            1 -> {
                holder.tvRanking.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    context.getDrawable(R.mipmap.icon_ranking_num_two),
                    null,
                    null
                )
                holder.tvRanking.setTextColor(context.getColor(R.color.color_c7))
            }
            2 -> {
                holder.tvRanking.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    context.getDrawable(R.mipmap.icon_ranking_num_three),
                    null,
                    null
                )
                holder.tvRanking.setTextColor(context.getColor(R.color.color_ff96))
            }
            else -> {
                holder.tvRanking.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    context.getDrawable(R.mipmap.icon_ranking_num_four),
                    null,
                    null
                )
                holder.tvRanking.setTextColor(context.getColor(R.color.color_e4))
            }
        }

        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound at.
        holder.layout.setOnClickListener {
            onClick.click(position)
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InsideOtherViewHolder {

        val view =
            LayoutInflater.from(context).inflate(R.layout.item_book_ranking, parent, false)
        return InsideOtherViewHolder(view)
    }

    companion object {
        /**
         * Finds each row's views once, when the holder is created, so binding only sets their
         * content.
         */
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_root)
            val ivCover: ImageView = itemView.findViewById(R.id.item_iv_cover)
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val tvAuthor: TextView = itemView.findViewById(R.id.item_tv_author)
            val tvRanking: TextView = itemView.findViewById(R.id.item_tv_ranking)
            val tvPopularity: TextView = itemView.findViewById(R.id.item_tv_popularity)
            val tvState: TextView = itemView.findViewById(R.id.item_tv_state)

        }
    }
}
