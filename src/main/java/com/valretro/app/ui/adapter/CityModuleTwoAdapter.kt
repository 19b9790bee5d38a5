/*
 * Shows a list of books as ranked cards, each with a bold name, a rounded-corner cover, a hit
 * count and a rank marker. The rank is the book's index in the separate list `temp`, not its row
 * position in `list`. Ranks 0 to 2 get image badges and later ranks show a number. A tap sends the
 * module index, that rank index and the constant 2 to the click callback.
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

class CityModuleTwoAdapter(
        private var context: Context,
        private var list: List<Book>?,
        private var temp: List<Book>,
        private var moduleIndex: Int,
        private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick) : RecyclerView.Adapter<CityModuleTwoAdapter.Companion.InsideRecommendViewHolder>() {
    companion object {
        class InsideRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.insideRecommend_tv_name)
            val ivIcon: ImageView = itemView.findViewById(R.id.insideRecommend_iv_icon)
            val tvRanking: TextView = itemView.findViewById(R.id.item_tv_ranking)
            val tvLike: TextView = itemView.findViewById(R.id.item_tv_like)
            val root: ConstraintLayout = itemView.findViewById(R.id.insideRecommend_root)
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the `!!` calls in onBindViewHolder only run when list is
        // non-null.
        return if (list == null) 0 else list!!.size
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        QUtils.loadImage(holder.ivIcon, list!![position].pic,
                GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvLike.text = "${list!![(position)].hits}热度"
        // The ranking is the book's position in the full list
        var index = 0
        // The loop never breaks, so if an id appears more than once in temp, the last match sets
        // the rank.
        for (i in temp.indices) {
            if (list!![position].id == temp[i].id) {
                index = i
            }
        }
        // Text is cleared first so a recycled holder does not keep a number on a badge row.
        holder.tvRanking.text = ""
        when (index) {
            0 -> holder.tvRanking.setBackgroundResource(R.mipmap.icon_ranking_one)
            1 -> holder.tvRanking.setBackgroundResource(R.mipmap.icon_ranking_two)
            2 -> holder.tvRanking.setBackgroundResource(R.mipmap.icon_ranking_three)
            else -> {
                // Index 4 shows "5". Clearing the background removes a badge left over from a
                // recycled row.
                holder.tvRanking.text = "${index + 1}"
                holder.tvRanking.background = null
            }
        }
        holder.root.setOnClickListener {
            // Passes the rank index, not the adapter position.
            onRecyclerViewIndexTypeClick.click(moduleIndex, index, 2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
        // With a null parent, the layout_* attributes on the item layout's root are not applied.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_city_module_two, null)
        return InsideRecommendViewHolder(inflate)
    }

}
