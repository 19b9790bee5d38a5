/*
 * Shows a list of Book.BottomBook entries as cover-and-title cards. Each bind sizes the cover from
 * the screen width, loads book.pic through QUtils.loadImage with a rounded-corner transform, sets
 * the title, and sends taps on the cover to the listener with the row position. setList replaces
 * the whole list and redraws it; a null list shows no rows.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils

// 作者的其他作品
class AuthorOtherAdapter(
    private val context: Context,
    private var list: List<Book.BottomBook>?,
    private val onRecyclerViewClickListener: OnRecyclerViewClickListener
) : RecyclerView.Adapter<AuthorOtherAdapter.Companion.AuthorOtherViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorOtherViewHolder {
        return AuthorOtherViewHolder(LayoutInflater.from(context).inflate(R.layout.include_high_head, parent, false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    fun setList(list: List<Book.BottomBook>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AuthorOtherViewHolder, position: Int) {
        val book = list!![position]
        val params = holder.ivIcon.layoutParams as ConstraintLayout.LayoutParams
        // Width is 30% of ScreenUtils.dmWidth and height is 1.25 times that, a 4:5 cover; with
        // dmWidth 1080 this gives 324 by 405, each cut down to a whole number by toInt.
        params.width = (ScreenUtils.dmWidth * 0.3f).toInt()
        params.height = (params.width * 1.25f).toInt()
        QUtils.loadImage(
            holder.ivIcon,
            book.pic,
            GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
        )

        val drawable = GradientDrawable()
        drawable.setColor(ResourcesCompat.getColor(context.resources, R.color.color_f4, null))
        val dp10 = QUtils.dip2px(context, 10f).toFloat()
        drawable.cornerRadii = floatArrayOf(0f, 0f, dp10, dp10, dp10, dp10, 0f, 0f)

        holder.tvBookName.text = book.name

        // Only the cover image takes taps, and the callback gets the bound position rather than
        // the book itself.
        holder.ivIcon.setOnClickListener {
            onRecyclerViewClickListener.click(position)
        }
    }

    companion object {
        /**
         * Holds the five child views of include_high_head, each looked up once per inflated row;
         * the bind step fills only the title and the cover.
         */
        class AuthorOtherViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvBookName: TextView = itemView.findViewById(R.id.itemCityScore_tv_bookName)
            val tvScore: TextView = itemView.findViewById(R.id.itemCityScore_tv_score)
            val tvText: TextView = itemView.findViewById(R.id.itemCityScore_tv_text)
            val ivIcon: ImageView = itemView.findViewById(R.id.itemCityScore_iv_icon)
            val tvState: TextView = itemView.findViewById(R.id.tv_state)
        }
    }
}
