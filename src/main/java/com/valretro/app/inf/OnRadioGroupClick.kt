/*
 * Callback contract receiving a RadioGroup, a HorizontalScrollView and a string.
 */
package com.valretro.app.inf

import android.widget.HorizontalScrollView
import android.widget.RadioGroup

interface OnRadioGroupClick {
    fun setRgChecked(rg: RadioGroup, scroll:HorizontalScrollView,  parame: String)
}
