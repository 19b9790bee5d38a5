/*
 * One gift entry. The fields cion, name and pic accept alternate JSON keys, and data holds the
 * gifted book's name, picture and author.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class GiftBean {
    var id = 0
    var vip = 0

    var did = 0

    @SerializedName(value = "cion", alternate = ["nums"])
    var cion = 0

    var text = ""
    var num = 0

    @SerializedName(value = "name", alternate = ["user_nickname", "nickname"])
    var name = ""

    @SerializedName(value = "pic", alternate = ["user_pic"])
    var pic = ""

    @SerializedName(value = "gift_name")
    var giftName = ""
    var addtime = ""
    /**
     * Starts as an empty GiveBook, so its fields can be read even when the key is absent.
     */
    var data = GiveBook()

    class GiveBook {
        var name = ""
        var pic = ""
        var author = ""
    }
}
