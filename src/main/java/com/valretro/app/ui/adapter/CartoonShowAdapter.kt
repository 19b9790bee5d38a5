/*
 * Supplies cover cells for an AdapterView from a nullable list of Book items; each cell shows the
 * name, the score with a 分 suffix and a banner image with all corners rounded, loaded through
 * QUtils. getView inflates item_cartoon_cover only when no recycled view is passed in, and keeps
 * the looked-up child views in a ViewHolder stored as the view's tag so reuse skips findViewById.
 * The constructor's type sets one image size for every cell. setList swaps the backing list and
 * tells the attached view to rebuild its cells.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CartoonShowAdapter(
    var context: Context,
    var mList: List<Book>?,
    var type: Int
) : BaseAdapter() {
    var phone_width: Int
    override fun getCount(): Int = mList!!.size
    override fun getItem(position: Int): Any = mList!![position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // A null convertView means a fresh cell; otherwise the recycled view already carries its
        // holder in its tag, so the else branch relies on every inflated view having had the tag
        // set here.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_cartoon_cover, null)
            holder.img = view.findViewById(R.id.item_iv_icon)
            holder.name = view.findViewById(R.id.item_tv_name)
            holder.score = view.findViewById(R.id.item_score)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        holder.name.text = mList!![position].name
        // The score's toString is followed by the 分 suffix, so a score printing as 8.5 shows as
        // "8.5分".
        holder.score.text = mList!![position].score.toString() + "分"
        // The cast requires the image to be a direct child of a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        val params: ViewGroup.MarginLayoutParams = holder.img.layoutParams as ConstraintLayout.LayoutParams
        // type 2 shows a wide cover, the others a tall one
        if (type == 2) {
            // getDimensionPixelSize rounds the size, while getDimensionPixelOffset on the height
            // truncates it.
            params.width = context.resources.getDimensionPixelSize(R.dimen.dp_160)
            params.height = context.resources.getDimensionPixelOffset(R.dimen.dp_96)
        } else {
            params.width = context.resources.getDimensionPixelSize(R.dimen.dp_100)
            params.height = context.resources.getDimensionPixelOffset(R.dimen.dp_130)
        }
        QUtils.loadImage(
            holder.img, mList!![position].picBanner, GlideRoundedCornersTransform(
                context, 3f, GlideRoundedCornersTransform.CornerType.ALL
            )
        )

        return view
    }

    class ViewHolder {
        lateinit var img: ImageView

        lateinit var name: TextView

        lateinit var score: TextView
    }

    /**
     * notifyDataSetChanged makes the attached view call getCount and getView again against the new
     * list.
     */
    fun setList(list: List<Book>?) {
        this.mList = list
        notifyDataSetChanged()
    }

    /**
     * phone_width has no initializer, so this block gives it the screen width in pixels when the
     * adapter is built.
     */
    init {
        phone_width = context.resources.displayMetrics.widthPixels
    }
}
