package com.valretro.app.ui.activity

/**
 * Empty runnable; running it has no effect.
 */
internal object VideoDetailsActivityInitViewOnCheckedChangedClosure4x1: Runnable {
    override fun run() {
    }
}
