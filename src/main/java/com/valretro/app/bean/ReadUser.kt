/*
 * Holds a Serializable Gson model of a user's vip, log and cion values.
 */
package com.valretro.app.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
class ReadUser : Serializable {



    /**
     * Has no annotation, so it is read from the JSON key id.
     */
    var id :Long = 0
    @SerializedName(value = "vip")
    var vip: Int = 0

    @SerializedName(value = "log")
    var log: Int = 0
    @SerializedName(value = "cion")
    var cion: String = ""
}
