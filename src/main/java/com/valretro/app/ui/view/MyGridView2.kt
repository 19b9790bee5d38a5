/*
 * GridView that, while isExpanded is true, measures itself tall enough for all of its rows and
 * copies that height into its layout params. It can then sit inside a scrolling parent without
 * scrolling itself. With isExpanded false, it measures normally.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class MyGridView2 : GridView {
    var isExpanded = true //设置GridView不滚动

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //设置不滚动
        if (isExpanded) {
            //重新计算高度
            val expandSpec = MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 2,
                MeasureSpec.AT_MOST
            )
            super.onMeasure(widthMeasureSpec, expandSpec)
            val params2 = layoutParams
            // layoutParams is used without a null check, so it must be set, as it is once the view
            // is attached to a parent.
            params2.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
