/*
 * Writes the first event argument to the log under the mSocket tag and does nothing else.
 */
package com.valretro.app.ui.activity

import com.valretro.app.utils.Logger

import io.socket.emitter.Emitter

internal object SocketMessageLogListener : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.i("mSocket", args[0].toString())
    }
}
