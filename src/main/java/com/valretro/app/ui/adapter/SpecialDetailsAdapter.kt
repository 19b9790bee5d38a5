/*
 * Shows a list of VideoBean items, each with a poster, bold name, actor, text, a star icon and a
 * VIP badge. The star follows the item's fav value and the badge follows its pay value. Clicks go
 * to one listener, which gets an action code and the position: code 1 for a tap on the row layout
 * and code 2 for a tap on the star. An empty list comes from a null mList, because getItemCount
 * then returns 0.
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
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class SpecialDetailsAdapter(
    private var context: Context,
    private var mList: List<VideoBean>?,
    private var onClick: OnRecyclerViewIndexClick
) : RecyclerView.Adapter<SpecialDetailsAdapter.Companion.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (mList == null) 0
        else mList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ing = mList!![position]
        QUtils.loadImage(holder.ivPic, ing.pic)
        holder.tvName.text = ing.name
        holder.tvAuthor.text = ing.actor
        holder.tvHint.text = ing.text
        // Bold is applied again on each bind, so recycled views keep the bold name.
        FontUtils.setTextBold(holder.tvName)

        // A fav value of exactly 1 shows the selected star. Any other value shows the unselected
        // star. Both branches set the image, so a recycled row never keeps the old state.
        if (ing.fav == 1) holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_star_selected))
        else holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_star_unselect))

        // A pay value of 1 shows the VIP badge. Any other value sets it to GONE, which removes it
        // from the layout instead of leaving an empty space.
        if (ing.pay == 1) holder.ivVip.visibility = View.VISIBLE
        else holder.ivVip.visibility = View.GONE

        // The caller tells the two taps apart by the first argument, 1 for the row and 2 for the
        // star. The position is captured when the row is bound.
        holder.layout.setOnClickListener { onClick.click(1, position) }
        holder.ivState.setOnClickListener { onClick.click(2, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_special_details, parent, false)
        )
    }


    companion object {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout = itemView.findViewById<ConstraintLayout>(R.id.item_layout)
            val ivPic = itemView.findViewById<ImageView>(R.id.item_pic)
            val ivVip = itemView.findViewById<ImageView>(R.id.item_vip)
            val ivState = itemView.findViewById<ImageView>(R.id.item_state)
            val tvName = itemView.findViewById<TextView>(R.id.item_name)
            val tvAuthor = itemView.findViewById<TextView>(R.id.item_author)
            val tvHint = itemView.findViewById<TextView>(R.id.item_hint)
        }
    }
}
