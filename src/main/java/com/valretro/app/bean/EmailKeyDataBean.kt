/*
 * Holds a code, a time and a key read from the JSON field ckey. All three default to empty
 * strings.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmailKeyDataBean:Serializable {

    var code = ""
    var time = ""

    @SerializedName("ckey")
    var cKey = ""

}
