/*
 * Plain mutable data holder with a nested TaskItem type. Every field starts at an empty string,
 * zero or an empty list, so unset values are never null.
 */
package com.valretro.app.bean

class TaskBean {
    var cion = ""
    var qdnum = 0
    var day_cion = 0
    var is_sign = 0
    var signin: MutableList<String> = mutableListOf()
    var num = 0
    var taskHint = ""
    var taskName = ""
    var state = 0
    /**
     * This starts as an empty list rather than null, so it can be iterated before anything fills
     * it.
     */
    var list: MutableList<TaskItem> =
        mutableListOf()

    class TaskItem {
        var id = 0
        var init = 0
        var type = ""
        var nums = 0
        var cion = 0
        var text = ""
        var name = ""
        var daynum = 0
        var state = 0
    }
}
