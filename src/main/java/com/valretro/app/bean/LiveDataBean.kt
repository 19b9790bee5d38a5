/*
 * Holds one live-stream payload: a type and vid, an optional ad, and named channel groups whose
 * entries each carry a vid and play URL.
 */
package com.valretro.app.bean

class LiveDataBean(){
    var type:String = ""
    var vid:String = ""
    var ads: AdsIndexBean.AdsBean? = null
    var channel:MutableList<channelBean>? = null
    class channelBean{
        var name = ""
        var list:MutableList<childBean>? = null
        class childBean{
            var name = ""
            var is_choose = false//选中状态
            var vid = ""
            var playurl = ""//播放地址
        }
    }
}
