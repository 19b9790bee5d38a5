/*
 * Binds LiveChartBean chat messages into item_live_chart rows as a nickname label followed by the
 * message text.
 */
package com.valretro.app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.LiveChartBean

class LiveChartAdapter : BaseQuickAdapter<LiveChartBean, BaseViewHolder>(R.layout.item_live_chart) {
    override fun convert(holder: BaseViewHolder, item: LiveChartBean) {
        // A full-width colon is appended, so nickname "A" shows as "A：".
        holder.setText(vipys.xcapp.apk.R.id.tv_name,item?.nickname+"：")
        holder.setText(vipys.xcapp.apk.R.id.tv_content,item?.text)
    }

}
