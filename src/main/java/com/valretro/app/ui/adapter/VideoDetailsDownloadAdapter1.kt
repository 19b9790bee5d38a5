/*
 * Fills item_video_chapter rows through BaseQuickAdapter, which calls convert for each item with a
 * recycled holder. Rows are labelled with the item's name, not its position, and this adapter sets
 * no selection highlight or click forwarding.
 */
package com.valretro.app.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean

/**
 * 剧集下载列表适配器
 */
class VideoDetailsDownloadAdapter1 : BaseQuickAdapter<VideoChapterBean, BaseViewHolder>(R.layout.item_video_chapter) {
    override fun convert(holder: BaseViewHolder, item: VideoChapterBean) {

        holder.setText(R.id.item_num, item?.name)
        // pay 1 and pay 2 show the marker with different images, and any other value hides it;
        // setGone with false makes the marker visible again on a recycled row.
        if (item != null && item.pay == 1) {
            holder.setGone(R.id.item_vip, false)
            holder.setBackgroundResource(R.id.item_vip, R.mipmap.icon_history_vip)
        } else if (item != null && item.pay == 2) {
            holder.setGone(R.id.item_vip, false)
            holder.setBackgroundResource(R.id.item_vip, R.mipmap.item_dianbo)
        } else {
            holder.setGone(R.id.item_vip, true)
        }
        val textView = holder.getView<TextView>(R.id.item_download)
        // Only states 1 and 2 get an icon, and any other state clears the drawables so a recycled
        // row loses its old icon.
        if (item != null && item.download_state == 1) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.icon_download_arrows), null)
        } else if (item != null && item.download_state == 2) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.mipmap.icon_download_success), null)
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
