package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class VipBean {
    //  vip id
    @SerializedName("vip")
    var index = 0

    // vip天数
    var day = 0

    // vip 名字
    var name: String = ""

    // vip多少钱
    @SerializedName("rmb")
    var money: Int = 0

    // 赠送多少金币币
    var cion = 0

    /**
     * Maps JSON "ticket"; giveTicker is only the Kotlin name.
     */
    @SerializedName("ticket")
    var giveTicker = 0

    // 当前vip 跳转的地址
    var payurl: String = ""
}
