package com.valretro.app.ui.view.easydanm.util

/** A log tag for any object: its class's simple name. */
val Any.TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name }
