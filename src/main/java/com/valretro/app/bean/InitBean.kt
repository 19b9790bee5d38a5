/*
 * Holds a configuration payload as Gson-mapped properties and implements Serializable; annotated
 * fields take their JSON keys from @SerializedName, while unannotated ones such as is_game match
 * by property name.
 */
package com.valretro.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InitBean : Serializable {
    @SerializedName("share_url")
    var shareUrl: String = ""

    @SerializedName("share_text")
    var shareText: String = ""

    @SerializedName("ads_appid")
    var ads_appid: String = ""

    @SerializedName("stats_appkey")
    var statsAppKey: String = ""

    @SerializedName("email")
    var contactEmail: String = ""

    @SerializedName("qq")
    var qq: String = ""

    /**
     * The JSON key telegram fills the property named site.
     */
    @SerializedName("telegram")
    var site: String = ""

    /**
     * Nullable, so it stays null when the update key is absent.
     */
    @SerializedName("update")
    var updateBean: UpdateBean? = null

    //是否显示游戏
    var is_game: Int = 0
    var game_open: Int = 0

    /**
     * Nullable list, unlike the other lists, which default to empty.
     */
    var notice_pic: List<notice_picBean>? = null

    var writer_url: String = ""
    var privacy_url: String = ""
    var agreement_url: String = ""
    var game_url: String = ""
    var kefu_url: String = ""
    var notice: String = ""
    var jxtoken: String = ""
    var agent_url: String = ""

    //广告时间
    @SerializedName("ads_time")
    var adsTime: Int = 0

    //广告列表字段
    @SerializedName("ads_list")
    var adsList: AllAdvBean = AllAdvBean()

    //广告字段
    @SerializedName("ads")
    var ads: List<AdvBean> = arrayListOf()

    //线路字段
    var source: List<SourceBean> = arrayListOf()

    /**
     * Implements Serializable so it can sit inside a serialized InitBean.
     */
    class notice_picBean : Serializable {
        var url: String = ""
        var pic: String = ""
    }
}
