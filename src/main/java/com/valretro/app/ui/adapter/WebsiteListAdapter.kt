/*
 * Binds SourceBean rows into website_item cards for a RecyclerView, in one of two looks chosen
 * adapter-wide by setShowType. In look 1 each card's circle gets a color picked by position. In
 * look 2 the row whose type equals the id passed to setShowUrl is highlighted and left without a
 * click listener, while every other row reports its position to the listener. Every bind also
 * redraws a five-star rating from the bean's star count. setShowType and setShowUrl only store
 * values, so rows already on screen change only after the adapter is notified.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.SourceBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils


class WebsiteListAdapter(private var context: Context, var list: MutableList<SourceBean>?, private var onRecyclerViewClickListener: OnRecyclerViewClickListener) : RecyclerView.Adapter<WebsiteListAdapter.Companion.ViewHolder>() {

    private val arrBgColor: IntArray = intArrayOf(R.color.color_website_1, R.color.color_website_2, R.color.color_website_3,
            R.color.color_website_4, R.color.color_website_5, R.color.color_website_6, R.color.color_website_7)

    private var show_id: String = ""
    private var show_name: String = ""

    /**
     * 1 and 2 select the two looks; with any other value, including the default 0,
     * onBindViewHolder sets no text or backgrounds and only draws the stars.
     */
    private var show_type: Int = 0

    override fun getItemCount(): Int {
        // A null list counts as empty, so no bind takes place and the list!! in onBindViewHolder
        // is not reached.
        return list?.size ?: 0
    }

    fun setShowType(type: Int) {
        this.show_type = type
    }

    fun setShowUrl(type: String, name: String) {
        show_id = type
        show_name = name
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list!![position]
        if (show_type == 1){
            // Like type 2, this shows the first character of the name, if there is one.
            holder.big_web.text = bean.name.take(1)
            holder.source.text = "来源：${bean.name}"
            holder.chapter.text = bean.zname
            holder.rootlayout.background = QUtils.getGradientDrawable(context, 10, R.color.white)
            // The color is picked by position, so every color in arrBgColor is used and a row
            // keeps its color across rebinds.
            val nextInt = position % arrBgColor.size
            // Position 9 gives 9 % 7 = 2, so that card uses color_website_3.
            holder.big_web.background = QUtils.getGradientDrawable(context, 40, arrBgColor[nextInt])
        } else if (show_type == 2){
            if (bean.name != null && bean.name.length > 0){
                holder.big_web.text = bean.name.subSequence(0,1) }
            holder.chapter.text = bean.zname
            holder.source.text = "来源：${bean.name}"
            // The row matching show_id gets the theme color and its click listener is cleared.
            if (bean.type == show_id){
                holder.rootlayout.setOnClickListener(null)
                holder.big_web.background = QUtils.getGradientDrawable(context, 40, R.color.theme_color)
                holder.chapter.setTextColor(context.getColor(R.color.theme_color))
            } else {
                holder.big_web.background = QUtils.getGradientDrawable(context, 40, R.color.color_d0)
                holder.chapter.setTextColor(context.getColor(R.color.black))
                // Each bind sets a listener that reports this row's position.
                holder.rootlayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onRecyclerViewClickListener.click(position)
                    }
                })
            }
        }
        // This one LayoutParams instance, with a 10-pixel left margin, is shared by all five star
        // views.
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(10,0,0,0)
        // A recycled holder still holds the previous row's stars, so they are cleared first;
        // without this each rebind would add five more.
        holder.score.removeAllViews()
        for (i in 0..4) {
            val text_icon = TextView(context)
            text_icon.width = 25
            text_icon.height = 25
            text_icon.layoutParams = lp
            // Star i is full when star exceeds i: a star of 3 fills icons 0 to 2 and leaves 3 and
            // 4 empty, 5 or more fills all, and 0 or less fills none.
            if (bean.star > i){
                text_icon.setBackgroundResource(R.mipmap.whole_star)
            } else {
                text_icon.setBackgroundResource(R.mipmap.star_no_click)
            }
            holder.score.addView(text_icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.website_item, parent, false)
        return ViewHolder(itemView)
    }

    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rootlayout: ConstraintLayout = itemView.findViewById(vipys.xcapp.apk.R.id.root_layout)
            val big_web: TextView = itemView.findViewById(R.id.big_website)
            val chapter: TextView = itemView.findViewById(R.id.newest_chapter)
            val source: TextView = itemView.findViewById(R.id.item_source)
            val score: LinearLayout = itemView.findViewById(R.id.score_layout)
        }
    }

    /**
     * A tmp of -1 appends data; any other tmp replaces the first row whose type equals data.type.
     * If no row matches, the list stays unchanged and no refresh is sent. A null list is first
     * replaced by an empty ArrayList.
     */
    fun setList(data: SourceBean, tmp: Int = -1) {
        if (list == null) {
            list = ArrayList()
        }
        if (tmp != -1) {
            for (i in 0 until list!!.size) {
                if (list!![i].type == data.type) {
                    list!![i] = data
                    notifyDataSetChanged()
                    return
                }
            }
        } else {
            list!!.add(data)
            notifyDataSetChanged()
        }
    }
}
