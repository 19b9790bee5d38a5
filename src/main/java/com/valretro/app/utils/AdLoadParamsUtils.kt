package com.valretro.app.utils

import com.qq.e.comm.constants.LoadAdParams

/** Load parameters for GDT ad requests, one set per placement (splash, banner…). */
object AdLoadParamsUtils {
    @JvmStatic
    fun getLoadParams(value: String): LoadAdParams {
        return LoadAdParams()
    }
}
