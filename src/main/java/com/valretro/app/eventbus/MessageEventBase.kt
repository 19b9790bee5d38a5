package com.valretro.app.eventbus

/** An EventBus message: a code saying what happened, and its data. */
class MessageEventBase<T>(var code: Int, var data: T)
