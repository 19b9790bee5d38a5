/*
 * Serializable group of four optional AdvBean slots named flow, incentive, banner and start; each
 * slot stays null unless it is filled.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AllAdvBean: Serializable {

    @SerializedName("flow")
    var flow: AdvBean? = null

    @SerializedName("incentive")
    var incentive: AdvBean? = null

    @SerializedName("banner")
    var banner: AdvBean? = null

    var start: AdvBean? = null
}
