/*
 * Binds a nullable list of StarListBean.Module entries as an icon with a name below it. Unlike the
 * other home adapters, the icon is loaded without the rounded-corner transform. A tap reports the
 * entry's position, so the receiver must index back into its own copy of the list.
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
import com.valretro.app.bean.StarListBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.utils.QUtils

/**
 * <pre>
 *     @Description: 根据服务器模块数量设置
 * </pre>
 */
class HomeStarAdapter(
    private var context: Context,
    private var mList: List<StarListBean.Module>?,
    private var onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<HomeStarAdapter.Companion.ViewHolder>() {

    /**
     * A null list yields 0 items, which keeps the mList!! in onBindViewHolder from being
     * evaluated.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeStarAdapter.Companion.ViewHolder, position: Int) {
        val bean = mList!![position]
        // This is the two-argument loadImage overload, with no corner transform.
        QUtils.loadImage(holder.ivIcon, bean.pic)
        holder.tvName.text = bean.name
        holder.ivIcon.setOnClickListener {
            // The bind-time position is captured. It matches the tapped entry only while the list
            // is not changed without rebinding.
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_star, parent, false)
        return ViewHolder(view)
    }

    // 定义视图
    companion object {
        /**
         * Finds the icon and name views once per holder.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.item_pic)
            val tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
        }
    }
}
