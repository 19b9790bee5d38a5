package com.valretro.app.ui.view.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.QConstant
import org.greenrobot.eventbus.EventBus

/**
 * The ad video player: a tap on the video asks the screen to open the ad's link (EventBus
 * CODE_VIDEO_AD), and the skip button, shown unless setSkip(false), asks it to skip the ad
 * (EventBus JUMP_AD).
 */
class GSYADVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer(context, attrs, defStyleAttr) {
    private var skipButton: TextView? = null

    override fun buildViews(context: Context) {
        super.buildViews(context)
        skipButton = TextView(context).apply {
            text = "跳过广告"
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            setPadding(24, 8, 24, 8)
            setOnClickListener { EventBus.getDefault().post(MessageEventBase(QConstant.JUMP_AD, "")) }
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        )
        params.setMargins(0, 40, 30, 0)
        addView(skipButton, params)
        mTextureViewContainer?.setOnClickListener {
            EventBus.getDefault().post(MessageEventBase(QConstant.CODE_VIDEO_AD, ""))
        }
    }

    fun setSkip(skip: Boolean) {
        skipButton?.visibility = if (skip) VISIBLE else GONE
    }
}
