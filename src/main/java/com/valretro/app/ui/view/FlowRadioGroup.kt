package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

/** A RadioGroup whose buttons wrap onto further lines; mAllViews holds the buttons of each line after layout. */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {
    @JvmField
    var mAllViews: MutableList<List<View>>? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val lines = mutableListOf<List<View>>()
        var line = mutableListOf<View>()
        var x = 0
        var height = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > 0 && x + w > maxWidth) {
                lines.add(line)
                line = mutableListOf()
                height += lineHeight
                x = 0
                lineHeight = 0
            }
            line.add(child)
            x += w
            lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        if (line.isNotEmpty()) lines.add(line)
        mAllViews = lines
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(height + lineHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var y = paddingTop
        for (line in mAllViews ?: return) {
            var x = paddingLeft
            var lineHeight = 0
            for (child in line) {
                val lp = child.layoutParams as MarginLayoutParams
                val left = x + lp.leftMargin
                val top = y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                x = left + child.measuredWidth + lp.rightMargin
                lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            }
            y += lineHeight
        }
    }
}
