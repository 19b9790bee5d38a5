/*
 * Holds a short-video entry parsed by Gson. Most counts are Strings, while comment_num and is_zan
 * are Ints.
 */
package com.valretro.app.bean

import androidx.annotation.Keep

@Keep
class SVideoBean{



    var id: String=""
    var nickname: String=""
    var upic: String=""
    var cid: String=""
    var pic: String=""
    var text: String=""
    //视频地址
    var playurl: String=""

    /**
     * Stays 0 unless the JSON supplies type.
     */
    var type=0

    //点赞量
    var zan: String=""
    var hits: String=""
    //分享量
    var share_num: String=""
    var comment_num=0

    /**
     * An Int flag, not a Boolean.
     */
    var is_zan=0

    var addtime: String=""
    var adsurl: String=""
    var share_url: String=""

    /**
     * Stays null when the JSON has no topic object, so readers must null-check it.
     */
    var topic:topicBean ?=null

    /**
     * Stays false unless set from JSON or in code.
     */
    var is_choose=false

   /**
    * Nested topic model, also kept for Gson.
    */
   @Keep
    class  topicBean{
       var id=0
       var vid=0
       var num=0
       var name=""
    }

    override fun toString(): String {
        return "SVideoBean(id='$id', nickname='$nickname', upic='$upic', cid='$cid', pic='$pic', text='$text', playurl='$playurl', type=$type, zan='$zan', hits='$hits', share_num='$share_num', comment_num=$comment_num, is_zan=$is_zan, addtime='$addtime', adsurl='$adsurl', share_url='$share_url', topic=$topic, is_choose=$is_choose)"
    }


}
