/*
 * Serializable ad record whose fields all default to zero or an empty string.
 */
package com.valretro.app.bean

import java.io.Serializable

class AdvBean : Serializable {
    var time: Int = 0
    var type: Int = 0
    var pic: String = ""
    var url: String = ""

    var appid: String = ""
}
