/*
 * Binds a nullable Book list into rows from item_recommned_one, each with a bold name, the pic
 * image and a line built from tags or author. Each holder finds its four views once, when it is
 * created. Each bind fills them and sends taps to the shared callback, tagged with the
 * constructor's module index.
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

class RecommendModuleOneAdapter(
    private val context: Context,
    private val list: List<Book>?,
    private var index: Int,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
) : RecyclerView.Adapter<RecommendModuleOneAdapter.Companion.InsideRecommendViewHolder>() {

    /**
     * A null list gives zero items, so binding never runs against it.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {

        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        QUtils.loadImage(
            holder.ivIcon,
            list[position].pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        // Null or empty tags fall back to author; otherwise the tags are slash-joined, so [Sci-fi,
        // Epic] gives Sci-fi/Epic.
        val strType: String?
        strType = if (list[position].tags == null || list[position].tags!!.isEmpty()) {
            list[position].author
        } else {
            var str = ""
            for (element in list[position].tags!!) {
                // An empty accumulator means nothing has been kept yet, so leading empty tags are
                // skipped instead of producing a leading slash.
                str = if (str == "") {
                    element
                } else {
                    "${str}/${element}"
                }
            }
            str
        }
        holder.tvType.text = strType

        // The click uses the position from bind time, plus the index and the constant 2.
        holder.root.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(index, position, 2)
        }


    }

    /**
     * The view is inflated with no parent; RecyclerView attaches it itself when it lays out the
     * row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommned_one, null)
        return InsideRecommendViewHolder(view)
    }

    companion object {
        class InsideRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.insideRecommend_tv_name)
            val ivIcon: ImageView = itemView.findViewById(R.id.insideRecommend_iv_icon)
            val tvType: TextView = itemView.findViewById(R.id.item_tv_type)
            val root: ConstraintLayout = itemView.findViewById(R.id.insideRecommend_root)
        }
    }
}
