/*
 * Carries uid, vid, aid and a type string, each zero or empty until set.
 */
package com.valretro.app.bean

class ClipboardBean {
    var uid: Int = 0
    var vid: Int = 0
    var aid: Int = 0
    var type: String = ""
}
