/*
 * Paged wrapper for gift or ticket responses. The list field carries items of type T. The other
 * fields carry the user's balance, totals and ranks, and each accepts alternate key names for the
 * gift and ticket variants.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class GiftBaseBean<T> {
    var page = 0
    var total = 0

    @SerializedName(value = "nams", alternate = ["cion"])//当前用户剩余阳光币
    var nums = 0

    @SerializedName(value = "gift_num", alternate = ["my_cion", "ticket_num"])//当前用户收到的阳光币
    var gift_num = 0

    @SerializedName(value = "my_gift_num", alternate = ["my_ticket_num"])
    var my_gift_num = ""

    //影片收到的阳光币贫富度数
    @SerializedName(value = "gift_poor", alternate = ["ticket_poor"])
    var gift_poor = ""

    //我对该影片赠送阳光币的贫富度
    @SerializedName(value = "my_gift_poor", alternate = ["my_ticket_poor"])
    var my_gift_poor = ""

    /**
     * Read only from the key pagejs, which has no alternate.
     */
    @SerializedName(value = "pagejs")
    var pageJs = 0

    @SerializedName(value = "my_rank", alternate = ["my_ticket_rank", "my_gift_rank"])
    var my_rank = 0

    @SerializedName(value = "gift_rank", alternate = ["ticket_rank"])
    var gift_rank = 0
    /**
     * Stays null if the response has no list. Gson needs the full parameterized type, such as a
     * TypeToken, to build T elements.
     */
    var list: MutableList<T>? = null
}
