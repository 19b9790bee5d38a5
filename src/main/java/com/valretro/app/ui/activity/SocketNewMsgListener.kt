/*
 * Reads the "text" field of the JSON object in the first argument and posts it in a 5035
 * MessageEventBase. Invalid JSON or a missing field throws JSONException, which is caught and
 * logged.
 */
package com.valretro.app.ui.activity

import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

internal object SocketNewMsgListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        try {
            val json = JSONObject(args[0].toString())
            json.getString("text")?.let { e ->
                EventBus.getDefault().post(MessageEventBase(5035, e))
            }

        } catch (e: Exception) {
            Logger.i("socket", e.toString())
        }
    }
}
