/*
 * Parses the first socket argument with Gson into an AdsIndexBean.AdsBean and posts it as the
 * payload of a 5034 MessageEventBase on the default EventBus. A null parse result posts nothing,
 * and exceptions are caught and logged.
 */
package com.valretro.app.ui.activity

import com.google.gson.Gson
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

import org.greenrobot.eventbus.EventBus

internal object SocketNewAdsListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            val json = Gson().fromJson(args[0].toString(), AdsIndexBean.AdsBean::class.java)
            json?.let { e ->
                EventBus.getDefault().post(MessageEventBase(5034, e))
            }
        } catch (e: Exception) {
            Logger.i("socket", e.toString())
        }
    }
}
