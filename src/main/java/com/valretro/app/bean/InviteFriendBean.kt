/*
 * Holds invite data with a nested InviteUser type for the list and my entries; share_rules is the
 * only nullable field.
 */
package com.valretro.app.bean

class InviteFriendBean {
    var text: String = ""
    var nums: Int = 0
    var day: Int = 0
    var vipday: Int = 0
    var share_rules: List<String>? = null
    var share_url: String = ""
    var share_pic: String = ""
    var share_text: String = ""
    var qrcode: String = ""
    var share_txt: String = ""
    var list: List<InviteUser> = mutableListOf()
    var my: List<InviteUser> = mutableListOf()

    /**
     * Includes only text, nums and day; the lists and share fields are omitted.
     */
    override fun toString(): String {
        return "InviteFriendBean(text='$text', nums=$nums, day='$day')"
    }

    class InviteUser {
        var nickname: String = ""
        var nums: Int = 0
        var vipday: Int = 0
    }
}
