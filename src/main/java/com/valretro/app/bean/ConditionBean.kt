/*
 * A named filter group. Each SingleType option pairs a label with one parameter key and value.
 */
package com.valretro.app.bean

class ConditionBean {
    var name = ""
    var type = mutableListOf<SingleType>()

    class SingleType(val name: String, val parKey: String, val parVal: String)
}
