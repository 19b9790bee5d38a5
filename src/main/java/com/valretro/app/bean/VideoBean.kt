/*
 * Holds one video's details as read from JSON by Gson and, being Serializable, can be written out
 * whole as Java serialized bytes. Nested classes group the user, proved, ad and watch data, and
 * each play source carries its own list of VideoChapterBean episodes, while lovelist nests more
 * VideoBean objects of the same shape.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoBean : Serializable {
    /**
     * Gson fills vid from any of the keys id, vid or tid; if a response holds more than one of
     * them, the value read last wins.
     */
    @SerializedName(value = "id", alternate = ["vid", "tid"])
    var vid = 0
    var aid: String = ""
    var pic: String = ""
    var picx: String = ""
    var name: String = ""
    var actor: String = ""
    var director: String = ""
    var score: String = ""
    /**
     * Keys missing from the JSON keep these defaults, because Gson builds the object with its
     * no-arg constructor before setting fields.
     */
    var tags: MutableList<String> = ArrayList()
    var year: String = ""
    var state: String = ""
    var hits: String = ""
    var addtime: String = ""
    var user: VideoUser = VideoUser()
    var zan: Int = 0
    var is_zan: Int = 0
    var down: Int = 0
    var pay: Int = 0
    var fav: Int = 0
    var text: String = ""
    var proved: ProvedBean = ProvedBean()
    var type: String = ""

    //剧集信息
    var play: MutableList<SourceList> = ArrayList()

    var ads: VideoAd = VideoAd()
    /**
     * Typed Any? so Gson takes whatever JSON type arrives here: a number becomes a Double, an
     * object a map.
     */
    var duration: Any? = null
    var lovelist: List<VideoBean> = ArrayList()

    //分享文字
    var share_text: String = ""

    var share_url: String = ""
    var watch: WatchBean = WatchBean()
    //相关明星
    var starlist: MutableList<StarListBean.Module> = ArrayList()


    class VideoUser : Serializable {
        var id: Int = 0
        var vip: Int = 0
        var cion: Int = 0
    }

    class ProvedBean : Serializable {
        var init: Int = 0
        var time: Int = 0
        var nums: Int = 0
    }

    class SourceList : Serializable {
        var id: Int = 0
        var name: String = ""
        var type: String = ""
        var ji: MutableList<VideoChapterBean> = ArrayList()
    }

    class VideoAd : Serializable {
        var player: MutableList<VideoAdItem> = ArrayList()
        var heng: MutableList<VideoAdItem> = ArrayList()
    }

    class VideoAdItem : Serializable {
        var time: Int = 0
        var pic: String = ""
        var url: String = ""
    }

    //观看历史信息
    class WatchBean : Serializable {
        var jid: Int = 0 //剧集id
        var duration: Long = 0//时长
        var zid: Int = 0//专辑id
    }

    var is_choose: Boolean = false
    var edit_state: Boolean = false
}
