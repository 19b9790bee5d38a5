/*
 * Measures every child that is not GONE into rows, starting a new row when the next child and its
 * margins would pass the width inside the padding, and stores those rows in mAllViews. onLayout
 * then places each stored row left to right, with no new measuring, so onMeasure must run first.
 * The measured width is always the spec size, and the height is the sum of each row's tallest
 * child.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup

/** A RadioGroup that lays its buttons out in rows, wrapping to a new row when one is full; mAllViews holds the rows. */
class FlowRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs) {
    /**
     * This is replaced on every measure; if it is null, onLayout places nothing.
     */
    var mAllViews: MutableList<MutableList<View>>? = ArrayList()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val rows: MutableList<MutableList<View>> = ArrayList()
        var row: MutableList<View> = ArrayList()
        var x = 0
        var height = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A child never wraps onto a row of its own making, so one wider than maxWidth sits
            // alone. With maxWidth 300 and widths 120, 120 and 120, the third would reach 360, so
            // it starts row two at x 0.
            if (x + w > maxWidth && row.isNotEmpty()) {
                rows.add(row)
                row = ArrayList()
                height += rowHeight
                x = 0
                rowHeight = 0
            }
            row.add(child)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        // The last, partly filled row is only added here, after the loop.
        if (row.isNotEmpty()) rows.add(row)
        height += rowHeight
        mAllViews = rows
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var y = paddingTop
        for (row in mAllViews ?: return) {
            var x = paddingLeft
            var rowHeight = 0
            for (child in row) {
                val lp = child.layoutParams as MarginLayoutParams
                val left = x + lp.leftMargin
                val top = y + lp.topMargin
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                x += child.measuredWidth + lp.leftMargin + lp.rightMargin
                rowHeight = maxOf(rowHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            }
            y += rowHeight
        }
    }
}
