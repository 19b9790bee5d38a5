/*
 * Shows each BookType as a tappable row with a cover image loaded with rounded corners, a drawable
 * background and the name in bold. Holders come from item_classify_menu_type and are filled in
 * onBindViewHolder, whose click handler passes the row's position to the
 * OnRecyclerViewClickListener given at construction. A null list gives zero rows, so no row is
 * ever bound.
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
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class ClassifyMenuTypeAdapter(
    private var context: Context, private var list: List<BookType>?, private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<ClassifyMenuTypeAdapter.Companion.InsideOtherViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero items, so onBindViewHolder and its list!! run only while the
        // list is non-null.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        val item = list!![position]
        QUtils.loadImage(holder.ivCover, item.pic, GlideRoundedCornersTransform(context, 2f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.layout.background = QUtils.getGradientDrawable(context, 2, R.color.white, 1, R.color.color_d6)
        holder.tvName.text = item.name
        FontUtils.setTextBold(holder.tvName) // 修改粗体
        holder.layout.setOnClickListener {
            // The listener receives the position captured when this row was last bound.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_classify_menu_type, parent, false)
        return InsideOtherViewHolder(v)
    }

    companion object {

        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_root)
            val ivCover: ImageView = itemView.findViewById(R.id.item_iv_cover)
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
        }
    }

}
