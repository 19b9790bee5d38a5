/*
 * Pairs a play URL with its type and line name (vid).
 */
package com.valretro.app.bean

class ParsingUrlBean {
    var playurl = ""
    var type = ""
    var vid = ""//线路名称
}
