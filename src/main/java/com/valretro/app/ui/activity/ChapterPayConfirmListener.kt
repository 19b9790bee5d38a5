/*
 * Handles the choice from the episode purchase dialog. It sends a purchase request for episode cid
 * and hands the result to PayResultCallback.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.RClient
import com.valretro.app.ui.view.GetDialog

import java.util.LinkedHashMap

/**
 * @Description: 剧集付费的回调
 */
class ChapterPayConfirmListener internal constructor(val activity: VideoDetailsActivity, private val cid: Int): GetDialog.OnClick {
    override fun click(position: Int) {
        // Only position 1 buys; any other choice does nothing.
        if (position == 1) {
            val map: MutableMap<String, Any?> =
                LinkedHashMap()
            map["id"] = cid
            RClient.getImpl(activity.mActivity)
                .getVodBuy(map, PayResultCallback(this))
        }
    }
}
