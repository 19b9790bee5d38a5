/*
 * Holds two lists of the same item model, hot and love, for search results.
 */
package com.valretro.app.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class SearchBean : Serializable {


    /**
     * Starts empty, so a response that omits either key leaves an empty list.
     */
    var hot:MutableList<ModuleParameter> = ArrayList()
    var love: MutableList<ModuleParameter> = ArrayList()


    /**
     * Each item carries a picture, name, state, id and pay value.
     */
    @Keep
    class ModuleParameter : Serializable {
        var pic:String=""
        var name:String=""
        var state:String=""
        var id=0
        var pay=0

    }

}
