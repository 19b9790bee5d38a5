package com.valretro.app.ui.activity

/**
 * Empty runnable; running it has no effect.
 */
internal object VideoDetailsActivitySetSourceShowClosure1x1: Runnable {
    override fun run() {
    }
}
