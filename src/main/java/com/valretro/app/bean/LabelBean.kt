/*
 * Holds a label's id and name, defaulting to 0 and empty.
 */
package com.valretro.app.bean

class LabelBean {
    var id: Int = 0
    var name: String = ""
}
