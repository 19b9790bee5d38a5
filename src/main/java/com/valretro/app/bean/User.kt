/*
 * Mutable user record that Gson fills, with annotations renaming addtime, logtime and watch onto
 * Kotlin properties. The three-argument constructor sets token, id and vip. The empty constructor
 * delegates to it with blank and zero values, so every other field keeps its initializer. SingIn
 * is the element type of qdlist.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 */
class User {
    var token = ""
    var id = 0
    var vip = 0

    /**
     * Builds a string from most of the fields. bbs_nums, message_nums, funco_nums, fans_nums and
     * cardurl are not included.
     */
    override fun toString(): String {
        return "User(token='$token', id=$id, vip=$vip, tel='$tel', email='$email', name='$name', nickname='$nickname', pass='$pass', cion='$cion', ticket='$ticket', reading_time='$reading_time', sex=$sex, addTime='$addTime', logTime='$logTime', isLogin=$isLogin, icon=$icon, pic='$pic', year_vip=$year_vip, viptime='$viptime', payurl='$payurl', h5key='$h5key', shareurl='$shareurl', qdlist=$qdlist, qdnum=$qdnum, qdznum=$qdznum, qdday=$qdday, vipGrade=$vipGrade, fansNum=$fansNum, watchList=$watchList)"
    }

    var tel = ""
    var email = ""
    @SerializedName(value = "name")
    var name = ""
    var nickname = ""
    var pass = ""
    var cion = ""
    var ticket = ""
    var reading_time = ""
    var sex = 0
    @SerializedName(value = "addtime")
    var addTime = ""
    @SerializedName(value = "logtime")
    var logTime = ""
    var isLogin = false
    var icon = 0
    var pic = ""
    var year_vip = 0
    var viptime = ""
    var payurl = ""
    var h5key = ""
    var shareurl = ""
    /**
     * Unlike watchList, this is nullable and starts as null rather than as an empty list.
     */
    var qdlist: MutableList<SingIn>? = null
    var qdnum = 0
    var qdznum = 0
    var qdday = 0
    var vipGrade = 0
    var fansNum = 0
    var bbs_nums = 0
    var message_nums = 0
    var funco_nums = 0
    var fans_nums = 0

    constructor(token: String, id: Int, vip: Int) {
        this.token = token
        this.id = id
        this.vip = vip
    }

    constructor() : this("", 0, 0)

    @SerializedName(value = "watch")
    var watchList: MutableList<VideoBean> = mutableListOf()
    var cardurl = ""

    class SingIn {
        var day = 0
        var cion = 0
    }

}
