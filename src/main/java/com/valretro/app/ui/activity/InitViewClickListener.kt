/*
 * Opens a popup listing the activity's short videos when clicked. Choosing an entry stores its
 * index in the activity's count, scrolls the recycler view to it and then plays that item.
 */
package com.valretro.app.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.valretro.app.R
import com.valretro.app.ui.view.SVideoHjPopup

class InitViewClickListener(val activity: ShortVideoHejiActivity) :View.OnClickListener {
    override fun onClick(v: View?) {
        // With no videos there is nothing to list, so no popup is built or shown.
        if (activity.svideoDatas!!.size == 0) return
        activity.sVideoHjPopup = SVideoHjPopup(activity.mActivity, activity.svideoDatas,
            object : SVideoHjPopup.OnClickListener {
                override fun clickConfirm(postion: Int) {
                    activity.count = postion
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView!!.scrollToPosition(activity.count)
                    // The chosen page is laid out only after the scroll, so it is played then.
                    recyclerView.post { activity.playCurVideo(activity.count) }
                }
            })
        // The popup is stored on the activity before it is shown, and pressing back dismisses it.
        XPopup.Builder(activity.mActivity)
            .dismissOnBackPressed(true)
            .asCustom(activity.sVideoHjPopup)
            .show()
    }
}
