/*
 * One ranking row deserialized by Gson.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class RankingBean {
    var pic = ""
    @SerializedName("vip")
    var vipGrade = 0//等级
    /**
     * Gson accepts either cion or nums when reading, but writes cion.
     */
    @SerializedName(value = "cion",alternate = ["nums"])
    var num = ""
    @SerializedName("nickname")
    var name = ""
    var index = 0
}
