/*
 * Binds a nullable list of Book items into rows inflated from item_recommned_five, each showing a
 * bold name, a cover image, a tag-or-author line and a hits count. onCreateViewHolder inflates the
 * row, and the nested holder looks up its five views once. onBindViewHolder then fills those views
 * for one position and sends a row tap to the shared click callback, along with the module index
 * given at construction.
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

class RecommendModuleFiveAdapter(
    private val context: Context,
    private val list: List<Book>?,
    private var index: Int,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
) : RecyclerView.Adapter<RecommendModuleFiveAdapter.Companion.InsideRecommendViewHolder>() {

    /**
     * A null list yields zero rows, so RecyclerView never calls onBindViewHolder and the list!!
     * there is not reached with null.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {

        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        // picBanner is used whenever it is not the empty string; otherwise pic is used, with the
        // same 4f ALL-corners transform in both cases.
        if (list[position].picBanner != "") {
            QUtils.loadImage(
                holder.ivIcon,
                list[position].picBanner,
                GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
            )
        } else {
            QUtils.loadImage(
                holder.ivIcon,
                list[position].pic,
                GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
            )
        }
        // With null or empty tags the author is shown; otherwise the tags are joined with slashes,
        // so [A, B, C] gives A/B/C.
        val strType: String?
        strType = if (list[position].tags == null || list[position].tags!!.isEmpty()) {
            list[position].author
        } else {
            var str = ""
            for (element in list[position].tags!!) {
                // The empty check also serves as the first-element test, so a leading empty tag is
                // dropped rather than leaving a leading slash: ["", B] gives B.
                str = if (str == "") {
                    element
                } else {
                    "${str}/${element}"
                }
            }
            str
        }
        holder.tvType.text = strType
        holder.tvLike.text = "人气: ${list[position].hits}"

        // The listener captures the position of this bind and reports it together with the
        // constructor index and the fixed 2.
        holder.root.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(index, position, 2)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommned_five, null)
        return InsideRecommendViewHolder(view)
    }

    companion object {
        class InsideRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.insideRecommend_tv_name)
            val ivIcon: ImageView = itemView.findViewById(R.id.insideRecommend_iv_icon)
            val tvType: TextView = itemView.findViewById(R.id.item_tv_type)
            val tvLike: TextView = itemView.findViewById(R.id.item_list_click)
            val root: ConstraintLayout = itemView.findViewById(R.id.insideRecommend_root)
        }
    }
}
