/*
 * Shows VipBean entries as VIP tier rows. onCreateViewHolder inflates item_vip_class, whose holder
 * caches four child views once, and onBindViewHolder fills them from the entry at each position.
 * Rows have no click handling.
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
import com.valretro.app.bean.VipBean
import com.valretro.app.utils.ResUtil

class VipClassListAdapter(
    //记录全局上下文
    private var context: Context,
    //列表源数据
    private var list: List<VipBean>?
) : RecyclerView.Adapter<VipClassListAdapter.Companion.InsideOtherViewHolder>() {

    //设置Item的数量 - 此处为数据源的大小
    override fun getItemCount(): Int {
        // A null list counts as zero rows, so RecyclerView requests no binding for it.
        return list?.size ?: 0
    }

    //实现数据到view的呈现 - 此处与xml布局文件是对应的
    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        list!![position].apply {
            holder.tvVip.text = "VIP${index}"
            // The icon is found by a name built from index; for example, index 3 looks up
            // "icon_vip_3".
            val res = ResUtil.getMipmapId(context, "icon_vip_$index")
            holder.ivIcon.setImageDrawable(context.getDrawable(res))
            holder.tvMoney.text=money.toString()
            holder.tvTicket.text=giveTicker.toString()
        }
    }

    //创建并配置ViewHolder对象，这里只是创建的原始对象，还未装载数据
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        //设置显示的Item的布局样式
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_vip_class, parent, false)
        //创建并返回该布局的 ViewHolder
        return InsideOtherViewHolder(view)
    }

    //根布局的视图类
    companion object {
        /**
         * 根布局视图
         *
         */
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * item_vip_class must contain all four ids, or findViewById returns null and these
             * non-null properties fail when the holder is built.
             */
            val tvVip: TextView = itemView.findViewById(R.id.item_vip_text)
            val tvMoney: TextView = itemView.findViewById(R.id.item_money)
            val tvTicket: TextView = itemView.findViewById(R.id.item_give_ticket)
            val ivIcon: ImageView = itemView.findViewById(R.id.item_vip_icon)
        }
    }

}
