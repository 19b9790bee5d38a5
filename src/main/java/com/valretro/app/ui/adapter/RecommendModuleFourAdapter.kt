/*
 * Binds a nullable Book list into rows from item_recommned_four that show only a bold name and the
 * pic image, with the type line hidden. Each holder caches four views when it is created. Each
 * bind fills those views and forwards taps to the shared callback with the module index from
 * construction.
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

class RecommendModuleFourAdapter(
    private val context: Context,
    private val list: List<Book>?,
    private var index: Int,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
) : RecyclerView.Adapter<RecommendModuleFourAdapter.Companion.InsideRecommendViewHolder>() {

    /**
     * A null list gives zero rows, which keeps the list!! in onBindViewHolder from being reached.
     */
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {

        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        // Only pic is loaded here; picBanner is not consulted.
        QUtils.loadImage(
            holder.ivIcon,
            list[position].pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )
        // This is set to GONE on every bind, so the view collapses and takes no space in the row.
        holder.tvType.visibility =View.GONE

        // A tap reports the constructor index, the position captured at this bind and the fixed 2,
        // the same as the other module adapters.
        holder.root.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(index, position, 2)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommned_four, null)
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
