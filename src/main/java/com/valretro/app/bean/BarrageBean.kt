/*
 * Serializable entry that pairs text and a color string with an integer time.
 */
package com.valretro.app.bean

import java.io.Serializable

class BarrageBean : Serializable {
    var time: Int = 0
    var text: String = ""

    var color: String = ""
}
