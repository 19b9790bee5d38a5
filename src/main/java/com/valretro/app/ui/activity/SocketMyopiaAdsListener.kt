/*
 * Parses a short-video ad from the first socket argument and adds it to
 * MainActivity.svideoAdDatas. It then replaces that list with a copy that keeps only the first
 * entry for each id. A duplicate ad therefore leaves the list unchanged, and a null list stays
 * null.
 */
package com.valretro.app.ui.activity

import com.google.gson.Gson
import com.valretro.app.bean.SVideoBean
import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

internal object SocketMyopiaAdsListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            val json = Gson().fromJson(args[0].toString(), SVideoBean::class.java)
            json?.let { e ->
                MainActivity.svideoAdDatas?.add(e)
                MainActivity.svideoAdDatas =
                    if (MainActivity.svideoAdDatas != null) MainActivity.svideoAdDatas!!.distinctBy { it.id } as MutableList<SVideoBean>
                    else MainActivity.svideoAdDatas
            }
        } catch (e: Exception) {
            Logger.i("socket", e.toString())
        }
    }
}
