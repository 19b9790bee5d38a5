package com.valretro.app.bean

class ReadBook {
    var chapterId = 0//章节ID
    var bookId = 0//书籍ID
    var name = ""//书籍名
    var is_tags = ""//标签
    var pic = ""//封面图
    var tkey = ""
    /**
     * readTime is a Long, so assign it Long values.
     */
    var readTime = 0L//阅读时间
    var readState = 1//0完结/1连载中
    var pay = 0//书籍价格
    /**
     * Defaults to 1, meaning chapters start in ascending order.
     */
    var chapterSort = 1//是否章节正序排序，1正序，0倒序
    var chapterIndex = 0//章节索引
    var pageIndex = 0//页面索引
    var fav = 0//0未收藏、1收藏
    var isBuy = false//是否需要购买
    var isMenuShow = false//是否显示底部计费选项

    var content: MutableList<String>? = null
    var chapter: Chapter? = null//目录
    /**
     * source starts as an empty list rather than null, so it can be appended to at once.
     */
    var source: MutableList<SourceBean> = mutableListOf()//多资源

    var listenFlipOver = false//翻页中
    var listenUpdate =false//章节是否更新
    var voice_under = false//上下页听书用
    var voice_start = false//是否开始听书模式
    var voice_idnex = 0//听书时候，文本分割后的听书集合索引

    /**
     * These two indexes mark the span of the split listening text that belongs to the current
     * page.
     */
    var listen_stare_index = 0//当前播放纸张的听书开始索引
    var listen_end_index = 0//当前播放纸张的听书结束索引
    var error_site = 0//错误重播位置索引
}
