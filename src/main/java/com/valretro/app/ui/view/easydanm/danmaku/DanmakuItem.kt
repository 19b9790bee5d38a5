package com.valretro.app.ui.view.easydanm.danmaku

/** One barrage comment of an episode: its text, colour and the second it shows at. */
class DanmakuItem(var text: String = "", var color: String = "#FFFFFFFF", var time: Int = 0)
