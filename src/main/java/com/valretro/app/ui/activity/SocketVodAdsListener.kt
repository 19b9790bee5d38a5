/*
 * Logs the raw payload under socketvod_ads, parses it into an AdsIndexBean.AdsBean and posts it
 * with code 5038. It differs from SocketNewAdsListener only in this log line and in the event
 * code.
 */
package com.valretro.app.ui.activity

import com.google.gson.Gson
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

import org.greenrobot.eventbus.EventBus

internal object SocketVodAdsListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            Logger.i("socketvod_ads", args[0].toString())
            val json = Gson().fromJson(args[0].toString(), AdsIndexBean.AdsBean::class.java)
            json?.let { e ->
                EventBus.getDefault().post(MessageEventBase(5038, e))
            }
        } catch (e: Exception) {
            Logger.i("socket", e.toString())
        }
    }
}
