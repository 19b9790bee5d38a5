/*
 * Binds a list of BookType categories into RecyclerView rows, each showing the category name, a
 * book count and up to three cover thumbnails. onCreateViewHolder inflates the row, and the holder
 * looks up its views once. onBindViewHolder then sizes the three covers from the screen width,
 * loads each picture it has through QUtils with rounded corners, and sends row clicks to the
 * OnRecyclerViewClickListener with the row position. setList replaces the backing list and redraws
 * every row.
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
import com.valretro.app.utils.ScreenUtils

class ClassificationAdapter(
    private var context: Context, private var list: List<BookType>?, private var click: OnRecyclerViewClickListener
) : RecyclerView.Adapter<ClassificationAdapter.Companion.ClassificationViewHolder>() {

    companion object {
        /**
         * Caches the row's views; ivs holds the three cover ImageViews in the order the bind loop
         * indexes them, 0 to 2.
         */
        class ClassificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.itemClassification_tv_name)
            val tvCount: TextView = itemView.findViewById(R.id.itemClassification_tv_count)
            val layout: ConstraintLayout = itemView.findViewById(R.id.itemClassification_root)
            val ivs: MutableList<ImageView> = ArrayList()

            init {
                ivs.add(itemView.findViewById(R.id.itemClassification_iv_first))
                ivs.add(itemView.findViewById(R.id.itemClassification_iv_second))
                ivs.add(itemView.findViewById(R.id.itemClassification_iv_third))
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, so RecyclerView asks for no binds until a list is set.
        return if (list == null) 0 else list!!.size
    }

    fun setList(list: List<BookType>?) {
        this.list = list
        // This is a full refresh with no item diffing, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ClassificationViewHolder, position: Int) {
        val dp5 = QUtils.dip2px(context, 5f)
        // each following cover is drawn a bit shorter than the one before
        for (i in 0..2) {
            // A missing bookPic entry, or a null bookPic, leaves that cover empty.
            val para = holder.ivs[i].layoutParams as ConstraintLayout.LayoutParams
            // Width is 16% of the screen width: on a 1080 px wide screen that is 172 px, so the
            // heights come out as 215, 215 - dp5 and 215 - 2*dp5 for covers 0, 1 and 2.
            para.width = (ScreenUtils.getDmWidth() * 0.16f).toInt()
            para.height = (para.width * 1.25f).toInt() - i * dp5
            val pic = list!![position].bookPic?.getOrNull(i)
            if (pic == null) {
                // Holders are recycled, so clearing the drawable keeps a reused row from showing a
                // cover left over from another category.
                holder.ivs[i].setImageDrawable(null)
                continue
            }
            QUtils.loadImage(
                holder.ivs[i], pic,
                GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
            )
        }

        holder.tvName.text = list!![position].name
        // bookNum is formatted into the classification_count string resource.
        holder.tvCount.text = context.resources.getString(R.string.classification_count, list!![position].bookNum)
        holder.layout.background = QUtils.getGradientDrawable(context, 4, R.color.menu_color)
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reports the position captured when this row was last bound.
                click.click(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassificationViewHolder {
        return ClassificationViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false)
        )
    }

}
