/*
 * Handles incoming chat socket events. The first argument is parsed with Gson into a
 * LiveChartBean, appended to MainActivity.chartDatas and announced with a 5044 MessageEventBase.
 * When chartDatas is null the message is dropped and no event is posted; parse errors are logged.
 */
package com.valretro.app.ui.activity

import com.google.gson.Gson
import com.valretro.app.bean.LiveChartBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

import org.greenrobot.eventbus.EventBus

internal object SocketChatMessageListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            Logger.i("mssage_new", args[0].toString())
            val json = Gson().fromJson(args[0].toString(), LiveChartBean::class.java)
            if (MainActivity.chartDatas != null) {
                MainActivity.chartDatas?.add(json)
                EventBus.getDefault()
                    .post(MessageEventBase(5044, ""))
            }
        } catch (e: Exception) {
            Logger.i("socket", e.toString())
        }
    }
}
