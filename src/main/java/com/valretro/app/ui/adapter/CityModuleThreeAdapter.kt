/*
 * Shows up to eight books as rows with a bold name and a cover with rounded corners. Each tap
 * passes the adapter's index, the tapped position and the number 2 to the listener. The list is
 * read directly and not copied, so the caller's changes show up on the next bind.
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

class CityModuleThreeAdapter(private var context: Context, private var list: List<Book>?, private var index:Int,
                             private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
): RecyclerView.Adapter<CityModuleThreeAdapter.Companion.InsideRecommendViewHolder>() {




    override fun getItemCount(): Int {
        // The count is capped at eight. For example, 12 books give 8 rows, 5 books give 5 rows and
        // a null list gives 0, so positions above 7 are never bound.
        return if (list == null) 0 else if (list!!.size > 8) 8 else list!!.size
    }

    override fun onBindViewHolder(holder: InsideRecommendViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        // Bold is applied again on every bind, so recycled rows keep it.
        FontUtils.setTextBold(holder.tvName)
        // The cover is loaded with a 4F corner radius applied to all corners.
        QUtils.loadImage(holder.ivIcon, list!![position].pic, GlideRoundedCornersTransform(context,4F,
            GlideRoundedCornersTransform.CornerType.ALL))
        holder.root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The third argument is always 2 for taps from this adapter.
                onRecyclerViewIndexTypeClick.click(index,position,2)
            }
        })
        val params = holder.ivIcon.layoutParams as ConstraintLayout.LayoutParams
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideRecommendViewHolder {
        // The row is inflated without a parent, and RecyclerView attaches it when it places the
        // row.
        val view = LayoutInflater.from(context).inflate(R.layout.item_city_module_three, null)
        return InsideRecommendViewHolder(view)
    }

    companion object {
        /**
         * The holder is declared inside the companion object, which is why the adapter's type
         * parameter names it through Companion.
         */
        class InsideRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val tvName: TextView = itemView.findViewById<TextView>(R.id.item_tv_name)
            val ivIcon: ImageView = itemView.findViewById(R.id.item_iv_icon)
            val root: ConstraintLayout = itemView.findViewById(R.id.item_root)

        }


    }


}
