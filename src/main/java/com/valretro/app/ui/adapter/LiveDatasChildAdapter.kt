/*
 * Binds each child entry of a live channel to a row, showing its name, its 1-based position and a
 * left marker that is visible only for the chosen entry.
 */
package com.valretro.app.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.valretro.app.R
import com.valretro.app.bean.LiveDataBean

class LiveDatasChildAdapter : BaseQuickAdapter<LiveDataBean.channelBean.childBean, BaseViewHolder>(R.layout.item_live_video_child) {
    override fun convert(holder: BaseViewHolder, item: LiveDataBean.channelBean.childBean) {
        holder.setText(R.id.tv_title, item?.name)
        // The number shown is 1-based, so the row at layout position 0 shows "1" and position 4
        // shows "5".
        holder.setText(R.id.tv_right, (holder.layoutPosition + 1).toString())
        var vLeft = holder.getView<SuperTextView>(R.id.v_left)
        vLeft.visibility = if (item?.is_choose!!) View.VISIBLE else View.INVISIBLE
    }
}
