/*
 * Bottom sheet that lists a collection of short videos. The title shows the first item's topic
 * name and the number of items. An SVideoHjAdapter fills a vertical RecyclerView with the list,
 * and tapping an item dismisses the popup and passes the tapped position to the caller. The height
 * is fixed at 70% of the app height, and the close button only dismisses.
 */
package com.valretro.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.valretro.app.R
import com.valretro.app.bean.SVideoBean
import com.valretro.app.ui.adapter.SVideoHjAdapter

/**
 * Description: 实现底部类型的弹窗
 */
@SuppressLint("ViewConstructor")
class SVideoHjPopup(
    context: Context,
    private var svideoDatas: List<SVideoBean>?,
    private var mOnClickListener: OnClickListener?
) : BottomPopupView(context) {
    override fun getPopupHeight(): Int {
        // The height is 70% of the value from XPopupUtils.getAppHeight; for example, 2000 becomes 1400.
        return (XPopupUtils.getAppHeight(getContext()) * .7f).toInt()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        // The list must be non-null and non-empty, and the first item must have a topic. For
        // example, three videos whose topic name is X give "X  共3个视频".
        findViewById<TextView>(R.id.tv_title).text =
            svideoDatas!![0].topic!!.name + "  共" + svideoDatas!!.size.toString() + "个视频"

        //先实例化Adapter
        val adapter: BaseQuickAdapter<SVideoBean, BaseViewHolder> = SVideoHjAdapter()
        //再设置RecyclerView
        findViewById<RecyclerView>(R.id.list_rv).layoutManager = LinearLayoutManager(context)
        // The layout manager is set before the adapter, so the list is laid out vertically from
        // its first pass.
        findViewById<RecyclerView>(R.id.list_rv).adapter = adapter

        // This is the same list the title read, so adapter positions match indexes into
        // svideoDatas.
        adapter.setList(svideoDatas)
        adapter.setOnItemClickListener { adapter, view, i ->
            dismiss()
            // The popup is dismissed before the callback runs. A null listener makes the tap only
            // close the popup.
            mOnClickListener?.clickConfirm(i)
        }
    }

    //实现布局
    override fun getImplLayoutId(): Int {
        return R.layout.svideo_hj_list_pop_layout
    }

    interface OnClickListener {
        /**
         * postion is the adapter index of the tapped row, which is also its index in the list
         * given to the popup.
         */
        fun clickConfirm(postion: Int)
    }
}
