/*
 * setTags replaces all child views with one inflated item per tag and wires each item's item_check
 * box to the current listener. onMeasure and onLayout run the same wrapping walk over the
 * children, with no margins, so the laid-out positions match the measured height.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.valretro.app.R
import com.valretro.app.bean.FlowTag

/** Tags laid out in wrapping rows, each a CheckBox (item_check) that reports its clicks. */
class FlowTagLiveList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * This is read at click time, so a listener set after setTags still receives clicks.
     */
    private var listener: OnFlowTagClickListener? = null

    /** The tags shown, in order. */
    val tags = mutableListOf<FlowTag>()

    interface OnFlowTagClickListener {
        fun onClick(view: View, tag: FlowTag)
    }

    fun setOnItemClickListener(listener: OnFlowTagClickListener) {
        this.listener = listener
    }

    /**
     * layoutId must contain a CheckBox with id item_check. The click reports the whole inflated
     * item, not the box.
     */
    fun setTags(tags: List<FlowTag>, layoutId: Int) {
        removeAllViews()
        this.tags.clear()
        this.tags.addAll(tags)
        for (tag in tags) {
            val item = LayoutInflater.from(context).inflate(layoutId, this, false)
            val box = item.findViewById<CheckBox>(R.id.item_check)
            box.text = tag.title
            box.setOnClickListener { listener?.onClick(item, tag) }
            addView(item)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A wrap happens only when the row already holds a child, so an item wider than
            // maxWidth sits alone. With maxWidth 250 and widths 100, 100 and 100, the third moves
            // to row two.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The height is the last row's y plus that row's height plus padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The width comes from the laid-out bounds, not the measure spec, so wraps match onMeasure
        // only when the two agree.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
