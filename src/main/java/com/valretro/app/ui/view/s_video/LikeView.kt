package com.valretro.app.ui.view.s_video

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valretro.app.R

/**
 * The touch layer over a short video: a single tap plays or pauses it, a double tap likes it and
 * shows a heart where it was tapped.
 */
class LikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private var onPlayPauseListener: OnPlayPauseListener? = null
    private var onLikeListener: OnLikeListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onPlayPauseListener?.onPlayOrPause()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            addLikeView(e)
            onLikeListener?.onLikeListener()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    private fun addLikeView(e: MotionEvent) {
        val size = (resources.displayMetrics.density * 80).toInt()
        val heart = ImageView(context)
        heart.setImageResource(R.mipmap.icon_s_video_collect)
        val params = LayoutParams(size, size)
        params.leftMargin = e.x.toInt() - size / 2
        params.topMargin = e.y.toInt() - size / 2
        addView(heart, params)
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600)
            .withEndAction { (heart.parent as? ViewGroup)?.removeView(heart) }.start()
    }

    fun setOnPlayPauseListener(onPlayPauseListener: OnPlayPauseListener?) {
        this.onPlayPauseListener = onPlayPauseListener
    }

    fun setOnLikeListener(onLikeListener: OnLikeListener?) {
        this.onLikeListener = onLikeListener
    }

    interface OnPlayPauseListener {
        fun onPlayOrPause()
    }

    interface OnLikeListener {
        fun onLikeListener()
    }
}
