/*
 * Holds one record row. Each field accepts two JSON key spellings, such as time or addtime.
 */
package com.valretro.app.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RecordBean {

    @SerializedName(value = "time", alternate = ["addtime"])
    var time:String=""

    @SerializedName(value = "name", alternate = ["text"])
    var name:String=""

    @SerializedName(value = "num", alternate = ["cion"])
    var num:Int=0

    /**
     * Keeps its default of 1 when the JSON has no type key.
     */
    var type=1

}
