/*
 * Pairs a nullable PostsBean list with a nullable UserBean, and both stay null until set. UserBean
 * keeps its id as a string.
 */
package com.valretro.app.bean

class UserPostsBean {
    var list: MutableList<PostsBean>? = null
    var user: UserBean? = null

    class UserBean {
        var id = ""
        var pic = ""
        var nickname = ""
        var vip = 0
        var fans_nums = 0
        var funco_nums = 0
        var zan_nums = 0
        var is_funco = 0
    }
}
