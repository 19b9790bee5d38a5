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

    /** How many times sub occurs in text (counted without overlaps). */
    @JvmStatic
    fun countStr(text: String, sub: String): Int {
        if (sub.isEmpty()) return 0
        var count = 0
        var i = text.indexOf(sub)
        while (i != -1) {
            count++
            i = text.indexOf(sub, i + sub.length)
        }
        return count
    }
}
