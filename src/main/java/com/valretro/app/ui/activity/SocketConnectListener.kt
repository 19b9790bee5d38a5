/*
 * Only logs the call under the mSocket tag; the arguments are not inspected.
 */
package com.valretro.app.ui.activity

import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

//处理接收的socket消息
internal object SocketConnectListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.i("mSocket", "zsr call: " + args.toString())
    }
}
