/*
 * Models ad data parsed with Gson as four optional lists of AdsBean entries, each a flat record of
 * string fields plus one integer time.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName

class AdsIndexBean {

    var heng: List<AdsBean>? = null
    var start: List<AdsBean>? = null
    var player: List<AdsBean>? = null
    var banner: List<AdsBean>? = null

    class AdsBean {
        var url: String = ""
        var vod: String = ""
        var pic: String = ""
        var text: String = ""
        var time: Int = 0

        /**
         * Gson fills id from either an "id" or an "aid" key.
         */
        @SerializedName(value = "id", alternate = ["aid"])
        var id: String = ""
        var type: String = ""

        override fun toString(): String {
            return "AdsBean(url='$url', vod='$vod', pic='$pic', text='$text', time=$time, id='$id', type='$type')"
        }


    }
}
