/*
 * Feeds an AdapterView with book cards, each showing a cover and a bold title from mList. getView
 * reuses a recycled view when one is offered, keeping its child views in a ViewHolder stored as
 * the view's tag, and inflates inside_recommned only when there is nothing to reuse. Setting mType
 * to 1 limits titles to a single line; any other value leaves the layout's own line limit.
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
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class BookShowAdapter(
        var context: Context,
        var mList: List<Book>?,
        var mType:Int = 0
    ) :
        BaseAdapter() {
        var phone_width = 0

        init {
            val mDisplayMetrics = context.resources.displayMetrics
            phone_width = mDisplayMetrics.widthPixels
        }

        /**
         * mList must be non-null whenever the view asks for a count, an item or a view, since
         * getCount, getItem and getView all dereference it with !!.
         */
        override fun getCount(): Int {
            return mList!!.size
        }

        override fun getItem(position: Int): Any {
            return mList!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            if (convertView == null) {
                holder = ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.inside_recommned, null)
                holder.img = view.findViewById(R.id.insideRecommend_iv_icon)
                holder.name = view.findViewById(R.id.insideRecommend_tv_name)
                holder.author = view.findViewById(R.id.item_tv_author)
                view.setTag(holder)
            } else {
                holder = convertView.getTag() as ViewHolder
                view = convertView
            }

            if(mType == 1 ){
                holder.name.maxLines = 1
            }

            holder.name.text = mList!![position].name
            FontUtils.setTextBold(holder.name)
            val layoutParams = holder.img.getLayoutParams() as ConstraintLayout.LayoutParams

            // The author text is hidden in every cell, whatever the book holds.
            holder.author.visibility = View.GONE

            // The cover size is fixed at 100 by 130 dp, converted to pixels for the current
            // screen, whatever the size of the loaded image.
            layoutParams.width = QUtils.dip2px(context,100F)
            layoutParams.height = QUtils.dip2px(context,130F)

            QUtils.loadImage(holder.img, mList!![position].pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))

            return view
        }

        class ViewHolder {
            lateinit var img: ImageView
            lateinit var name: TextView
            lateinit var author: TextView
        }
    }
