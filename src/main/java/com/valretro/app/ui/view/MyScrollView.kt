package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A NestedScrollView (it measures its child at full height) that tells its listener each scroll change and when it reaches the top or bottom. */
class MyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    NestedScrollView(context, attrs, defStyle) {
    private var listener: OnScrollListener? = null

    interface OnScrollListener {
        fun onScrollBottomListener()
        fun onScrollTopListener()
        fun onScrollChange(view: MyScrollView?, x: Int, y: Int, oldX: Int, oldY: Int)
    }

    fun setOnScrollChangeListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(x, y, oldX, oldY)
        val l = listener ?: return
        l.onScrollChange(this, x, y, oldX, oldY)
        if (y == 0) l.onScrollTopListener()
        if (childCount > 0 && y + height >= getChildAt(0).measuredHeight) l.onScrollBottomListener()
    }
}
