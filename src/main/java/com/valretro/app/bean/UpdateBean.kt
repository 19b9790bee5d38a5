/*
 * Serializable update record. Gson maps version onto ver, and is_update onto isUpdate. Every other
 * field uses its own name.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UpdateBean : Serializable {


    var date = ""
    var text = ""
    @SerializedName(value = "version")
    var ver = ""
    @SerializedName(value = "is_update")
    var isUpdate = 0
    @SerializedName(value = "downurl")
    var downurl = ""
    var force=0
}
