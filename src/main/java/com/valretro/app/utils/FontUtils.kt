package com.valretro.app.utils

import android.graphics.Paint
import android.widget.TextView

/** Text weight helpers. */
object FontUtils {
    /** Thickens the text by stroking it with the given width (0 gives the normal weight). */
    @JvmStatic
    @JvmOverloads
    fun setTextBold(textView: TextView, strokeWidth: Float = 1.0f) {
        val paint = textView.paint
        paint.style = if (strokeWidth > 0f) Paint.Style.FILL_AND_STROKE else Paint.Style.FILL
        paint.strokeWidth = strokeWidth
        textView.invalidate()
    }
}
