/*
 * Toggles the activity's barrage flag and applies it to the current player. The text box, send
 * button, icon and mTank all follow the new flag together.
 */
package com.valretro.app.ui.activity

import android.view.View

import com.valretro.app.R

internal class BarrageClickListener(private val host: BindLandscapeControlsTask): View.OnClickListener {
    override fun onClick(v: View) {
        host.activity.isBarrage = !host.activity.isBarrage
        if (host.activity.isBarrage) { // 弹幕开启
            host.activity.curPlay.mBarText.visibility = View.VISIBLE
            host.activity.curPlay.mSendBar.visibility = View.VISIBLE
            host.activity.curPlay.mBarrageButton.setImageDrawable(
                host.activity.getDrawable(
                    R.mipmap.icon_video_open_barrage)
            )
            // Unlike the initial binding in BindLandscapeControlsTask, the toggle also shows or
            // hides mTank.
            host.activity.curPlay.mTank.visibility = View.VISIBLE
            host.activity.curPlay.mTank.show()
        } else { // 弹幕关闭
            host.activity.curPlay.mBarText.visibility = View.GONE
            host.activity.curPlay.mSendBar.visibility = View.GONE
            host.activity.curPlay.mBarrageButton.setImageDrawable(
                host.activity.getDrawable(
                    R.mipmap.icon_video_barrage)
            )
            host.activity.curPlay.mTank.visibility = View.GONE
            host.activity.curPlay.mTank.hide()
        }
    }
}
