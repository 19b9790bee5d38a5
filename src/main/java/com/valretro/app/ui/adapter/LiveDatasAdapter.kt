package com.valretro.app.ui.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.m.f_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.LiveDataBean

/**
 * Each channel row hosts its own nested list of items.
 */
class LiveDatasAdapter(private var onClick: LiveDatasAdapter.ItemClickListener) : BaseQuickAdapter<LiveDataBean.channelBean,BaseViewHolder>(R.layout.item_live_video) {
    override fun convert(holder: BaseViewHolder, item: LiveDataBean.channelBean) {
        holder.setText(vipys.xcapp.apk.R.id.tv_title,item?.name)
        // A new child adapter and layout manager are created on every bind, replacing any from a
        // recycled view.
        val adapter= LiveDatasChildAdapter()
        holder.getView<RecyclerView>(vipys.xcapp.apk.R.id.rv_child).layoutManager=LinearLayoutManager(context)
        holder.getView<RecyclerView>(vipys.xcapp.apk.R.id.rv_child).adapter=adapter
        adapter.setOnItemClickListener(object :f_2{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reports the outer row by layoutPosition at click time plus the inner item
                // position.
                onClick.click(holder.layoutPosition,position)
            }
        })
        adapter.setList(item?.list)
        adapter.notifyDataSetChanged()
    }
    interface ItemClickListener{
        fun click(pPosition:Int,position: Int)
    }
}
