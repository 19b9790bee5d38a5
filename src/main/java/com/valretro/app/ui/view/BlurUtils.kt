/*
 * Returns a blurred copy and leaves the source untouched: the source is copied to a mutable
 * ARGB_8888 bitmap, RenderScript's intrinsic blur reads that copy through one allocation and
 * writes into a second, and the result is copied back over the copy.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/** Blurs a picture (radius up to 25); null where the device can't. */
object BlurUtils {
    fun blur(context: Context, source: Bitmap, radius: Float): Bitmap? {
        var rs: RenderScript? = null
        return try {
            val output = source.copy(Bitmap.Config.ARGB_8888, true)
            rs = RenderScript.create(context)
            val input = Allocation.createFromBitmap(rs, output)
            val out = Allocation.createTyped(rs, input.type)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // The radius is clamped to 1..25, so 0.5 becomes 1 and 40 becomes 25.
            script.setRadius(radius.coerceIn(1f, 25f))
            script.setInput(input)
            script.forEach(out)
            out.copyTo(output)
            rs.destroy()
            output
        } catch (e: Throwable) {
            // On any failure, the RenderScript context is destroyed if it was created.
            rs?.destroy()
            null
        }
    }
}
