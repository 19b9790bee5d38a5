package com.valretro.app.bean

import java.io.Serializable

/**
 * One class holds both user and board fields; fields that do not apply keep their defaults.
 */
class PostsTagsBean:Serializable{
    /**
     * 用户字段： id 用户ID  pic 头像 vip 等级  nickname 昵称
     *  板块字段：id 板块ID  name 标签名
     */
    var id = ""
    var pic = ""
    var vip = 0
    var nickname = ""
    var name = ""
}
