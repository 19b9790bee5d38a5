/*
 * Holds one integer parameter, moduleSite, which defaults to zero.
 */
package com.valretro.app.bean

class AppParamsBean {
    var moduleSite: Int = 0

}
