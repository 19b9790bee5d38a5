package com.valretro.app.utils

import com.qq.e.comm.constants.LoadAdParams

/** Load parameters for GDT ad requests: the ad placement passed through with the request. */
object AdLoadParamsUtils {
    @JvmStatic
    fun getLoadParams(value: String): LoadAdParams {
        val params = LoadAdParams()
        params.setPassThroughInfo(mapOf("position" to value))
        return params
    }
}
