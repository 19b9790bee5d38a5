package com.valretro.app.bean

/**
 * id, aid, url and pic come from the constructor; every other field starts at a default until
 * assigned.
 */
class PostsBean(id:String,aid:String,url:String,pic:String) {
    var id = id
    var ding = 0 //置顶 0不置顶  1置顶
    /**
     * reco is a String while ding is an Int, so compare it as text such as "1".
     */
    var reco = ""// 首页显示 0不显示  1显示
    var aid = aid//Q&A等ID
    var url = url
    var name = ""//帖子标题
    var text = ""//帖子内容
    var zan = 0
    var is_funco = 0//0未加红心  1 已加红心
    var pic = pic//头像
    var cname = ""//用户昵称
    var comment_num = ""//帖子评论条数
    var addtime = ""//时间
    var pics:MutableList<String>? = null//图片多张
    var share_url = ""//分享链接

    var is_zan = 0//0未赞 1 已赞
    var is_admin = 0//是否是管理员
    var user: PostsTagsBean? = null//发帖人信息
    var label: PostsTagsBean? = null//帖子标签
    //自定义属性
    var is_choose = false//是否编辑状态下选中
    var edit_state = false//是否编辑状态显示出来

    /**
     * aid, url, pic, share_url, label and the edit flags are left out of this string.
     */
    override fun toString(): String {
        return "PostsBean(id='$id', ding=$ding, reco='$reco', name='$name', text='$text', zan=$zan, cname='$cname', comment_num='$comment_num', addtime='$addtime', is_zan=$is_zan, is_funco=$is_funco, is_admin=$is_admin, user=$user, pics=$pics)"
    }


}
