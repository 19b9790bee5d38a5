/*
 * A Runnable singleton whose run does nothing, usable wherever a task is required.
 */
package com.valretro.app.ui.activity

internal object SourceShowNoOpTask: Runnable {
    override fun run() {
    }
}
