/*
 * Binds a nullable VideoBean list as cards, each with a rounded image and a title over a drawn
 * background. Unlike the neighbouring adapters, a tap reports the bean's vid rather than its
 * position. A null list shows nothing.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class HomeSpecialAdapter(
    private var context: Context,
    private var mList: List<VideoBean>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<HomeSpecialAdapter.Companion.ViewHolder>() {

    /**
     * When mList is null the count is 0, so the mList!! in onBindViewHolder is never reached.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var bean = mList!![position]
        QUtils.loadImage(holder.ivIcon, bean.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvTitle.text = bean.name
        // A new gradient drawable is built from color_f9 on every bind and set as the title's
        // background.
        holder.tvTitle.background = QUtils.getGradientDrawable(context, 4, R.color.color_f9)
        holder.ivIcon.setOnClickListener {
            // The vid goes through the Int parameter of click, so this listener receives an id,
            // not an index.
            onClick.click(bean.vid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.home_special_layout, parent, false)
        return ViewHolder(view)
    }

    // 定义视图
    companion object {
        /**
         * Holds the card's image and title, found once per holder.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            val tvTitle: TextView = itemView.findViewById(R.id.item_title)
        }
    }
}
