/*
 * Gson-mapped comment record. SerializedName renames several JSON keys onto differently named
 * fields. Nested replies reuse this same class recursively, and the attached book is mapped by the
 * inner ComBook class.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class CommentBean {
    var bid = 0

    @SerializedName(value = "id")
    var cid = 0

    var uid = 0
    var did = 0
    var vid = 0
    var vip = 0

    @SerializedName(value = "nickname")
    var username = ""

    @SerializedName(value = "upic")
    var pic = ""

    @SerializedName(value = "addtime")
    var time = ""

    @SerializedName(value = "uvip")
    var vipIndex = 0

    @SerializedName(value = "text")
    var replyContent = ""

    @SerializedName(value = "book")
    var replyBook = ComBook()

    var vname = ""
    /**
     * Child comments of the same shape. The list starts empty rather than null, so it can be
     * iterated when the JSON omits the key.
     */
    var reply = mutableListOf<CommentBean>()
    var reply_num = 0
    var is_zan = 0
    var is_del = 0

    @SerializedName(value = "zan")
    var zanNUm = 0

    class ComBook {
        @SerializedName(value = "pic")
        var bookPic = ""

        @SerializedName(value = "name")
        var bookName = ""
        var author = ""
    }

    /**
     * Prints every field except bid. The reply list is printed by calling each child's toString in
     * turn.
     */
    override fun toString(): String {
        return "CommentBean(cid=$cid, uid=$uid, did=$did, vid=$vid, vip=$vip, username='$username', pic='$pic', time='$time', vipIndex=$vipIndex, replyContent='$replyContent', replyBook=$replyBook, vname='$vname', reply_num=$reply_num, is_zan=$is_zan, is_del=$is_del, zanNUm=$zanNUm, reply=$reply)"
    }
}
