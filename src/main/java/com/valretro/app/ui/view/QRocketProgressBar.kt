/*
 * Draws a full rounded track in menu_color, then the same shape cut to the current percentage in
 * theme_color, then the percentage centred in black. setCurrent stores the value and asks for a
 * redraw.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.valretro.app.R

/** The update download's progress bar: a filled track with the percentage (setCurrent, 0 to 100). */
class QRocketProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var current = 0
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setCurrent(percent: Int) {
        // Values outside 0..100 are clamped, so 150 shows 100% and -5 shows 0%.
        current = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        paint.color = ResourcesCompat.getColor(resources, R.color.menu_color, null)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = ResourcesCompat.getColor(resources, R.color.theme_color, null)
        // The fill is proportional: at 40% on a 300 px bar it ends at 120 px.
        rect.right = width * current / 100f
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.BLACK
        paint.textSize = height * 0.6f
        paint.textAlign = Paint.Align.CENTER
        // Subtracting half of descent plus ascent centres the text vertically on the bar.
        canvas.drawText("$current%", width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
    }
}
