package com.valretro.app.utils

import android.graphics.Paint
import android.widget.TextView

/** Bolds a text by stroking its glyphs; a width of 0 takes the stroke off again. */
object FontUtils {
    @JvmStatic
    @JvmOverloads
    fun setTextBold(textView: TextView, strokeWidth: Float = 1f) {
        textView.paint.style = if (strokeWidth > 0f) Paint.Style.FILL_AND_STROKE else Paint.Style.FILL
        textView.paint.strokeWidth = strokeWidth
        textView.invalidate()
    }
}
