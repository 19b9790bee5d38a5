/*
 * One exchange or payment record. Alternate names let Gson fill day, text and addtime from either
 * of two JSON keys.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExchangeBean : Serializable {
    var cid = 0
    var vid = 0
    var type = 0
    var pic = ""

    /**
     * Filled from day, or from nums. If both keys appear, Gson keeps whichever comes last.
     */
    @SerializedName(value = "day", alternate = ["nums"])
    var day = 0
    var rmb = 0
    var state = ""

    @SerializedName(value = "cion")
    var cion = ""
    var name = ""

    @SerializedName(value = "text", alternate = ["pass"])
    var text = ""

    @SerializedName(value = "addtime", alternate = ["paytime"])
    var addtime = ""
}
