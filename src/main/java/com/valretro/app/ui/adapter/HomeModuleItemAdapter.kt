/*
 * Binds one module's VideoBean list as grid cells, each showing a name, a state text, a rounded
 * cover and a badge chosen by pay. A cover tap reports the cell's index in mList through
 * OnRecyclerViewClickListener. HomeModuleAdapter's listener then maps that index back to a vid.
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
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * <pre>
 *     @Description: 根据服务器模块数量设置
 * </pre>
 */
class HomeModuleItemAdapter(private var context: Context,  private var mList: List<VideoBean>, private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<HomeModuleItemAdapter.Companion.OneViewHolder>() {

    /**
     * mList is non-null here, so the count is simply its size and an empty list binds no cells.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: OneViewHolder, position: Int) {
        val bean = mList[position]
        holder.tvName.text = bean.name
        holder.tvUpdate.text = bean.state
        // pay 1 shows the VIP badge, 2 shows ivDianBo, and any other value hides both. Every
        // branch sets both views, so a recycled cell never keeps a stale badge.
        if (bean.pay == 1) {
            holder.ivVip.visibility = View.VISIBLE
            holder.ivDianBo.visibility = View.GONE
        } else if (bean.pay == 2) {
            holder.ivVip.visibility = View.GONE
            holder.ivDianBo.visibility = View.VISIBLE
        } else {
            holder.ivVip.visibility = View.GONE
            holder.ivDianBo.visibility = View.GONE
        }
        // The cover is loaded with a 4f rounded-corner transform on all corners, the same one the
        // module row uses for its ad.
        QUtils.loadImage(holder.ivPic, bean.pic, GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.ivPic.setOnClickListener {
            // The listener captures the bind-time position, so the tap reports an index into
            // mList, not an id.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OneViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_record_vod, parent, false)
        return OneViewHolder(view)
    }

    // 定义视图
    companion object {
        /**
         * Caches the cell's views at creation so each bind only sets text, visibility and image.
         */
        class OneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
            val ivPic: ImageView = itemView.findViewById(R.id.item_pic)
            val ivState: ImageView = itemView.findViewById(R.id.item_change_state)
            val tvUpdate: TextView = itemView.findViewById(R.id.item_update)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            val ivVip: ImageView = itemView.findViewById(R.id.item_vip)
            val ivDianBo: ImageView = itemView.findViewById(R.id.item_dianbo)
        }
    }
}
