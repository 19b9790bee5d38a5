/*
 * Sets up the landscape player's controls. It refreshes chapter-pay and collect state, syncs the
 * barrage widgets to the activity flag, and attaches the click listeners. Each listener keeps this
 * task so it can reach the activity and its curPlay player when tapped.
 */
package com.valretro.app.ui.activity

import android.view.View

import com.valretro.app.R
import com.valretro.app.ui.view.video.DemoVideoPlayerView

internal class BindLandscapeControlsTask(val activity: VideoDetailsActivity): Runnable {
    override fun run() {
        activity.setShowChapterPay()
        val mDetailPlayer = activity.findViewById<DemoVideoPlayerView>(R.id.detail_player)
        mDetailPlayer.mNextChapter.visibility = View.GONE

        activity.curPlay.mCollectButton.setOnClickListener(CollectClickListener(this))

        // Barrage input is shown only when the flag is on and the player has not hidden barrage;
        // otherwise the icon and input revert to off.
        if (activity.isBarrage && !activity.curPlay.mBarrageHidden) {
            activity.curPlay.mBarText.visibility = View.VISIBLE
            activity.curPlay.mSendBar.visibility = View.VISIBLE
            activity.curPlay.mBarrageButton.setImageDrawable(activity.getDrawable(
                R.mipmap.icon_video_open_barrage))
        } else {
            activity.curPlay.mBarrageButton.setImageDrawable(activity.getDrawable(
                R.mipmap.icon_video_barrage))
            activity.curPlay.mBarText.visibility = View.GONE
            activity.curPlay.mSendBar.visibility = View.GONE
        }

        // Copies the activity flag onto the player even when mBarrageHidden forced the input off.
        activity.curPlay.mBarrageOpen = activity.isBarrage
        activity.setCollectShow()

        activity.curPlay.mBarrageButton.setOnClickListener(BarrageClickListener(this))

        // The source switch appears only with more than one play source; with exactly one, the
        // button is hidden and gets no listener.
        if (activity.mVideoData.play.size > 1) {
            activity.curPlay.mChangeSource.visibility = View.VISIBLE
            activity.curPlay.mChangeSource.setOnClickListener(ChangeSourceClickListener(this))
        } else {
            activity.curPlay.mChangeSource.visibility = View.GONE
        }

        activity.curPlay.mVipButton.setOnClickListener(VipClickListener(this))
        activity.curPlay.mAdLayout.setOnClickListener(AdClickListener(this))
        activity.curPlay.mAdBanner.setOnClickListener(AdBannerClickListener(this))
    }
}
