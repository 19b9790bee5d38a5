/*
 * Holds one comment record: its text and time, plus nullable nested objects for the commenting
 * user, the commented video and a related comment.
 */
package com.valretro.app.bean

class MessageIndexBean {
    var id = ""
    var comment: ContentBean? = null
    var data: InfoBean? = null
    var text = ""//评论内容
    var addtime = ""
    var sid = 0
    var user: MsgUserBean? = null

    class MsgUserBean{
        var id = ""
        var pic = ""
        var nickname = "" //评论人昵称
    }

    class InfoBean{
        var id = ""
        var name = "" //评论视频名称
    }

    class ContentBean {
        var id = ""
        var text = ""
    }
}
