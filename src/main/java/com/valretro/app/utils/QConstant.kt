/*
 * Gathers shared integer codes and string keys used across screens. The integers serve as request
 * and result codes for startActivityForResult and as what-values for Handler messages. The strings
 * are keys for looking up handlers and page data. For example, H5ClickUtils starts login with
 * USER_LOGIN_CODE, finishes with CODE_REFRESH as the result and posts CODE_SELECT to the handler
 * stored under H_SHELF_CARTOON. These are const values, so callers inline them, and changing one
 * needs a rebuild of every user.
 */
package com.valretro.app.utils

class QConstant {
    companion object{
        /**
         * 界面操作状态值编辑
         */
        const val CODE_SHELF_MANAGER = 1001 //书架管理
        const val CODE_CANCEL_MANAGER = 1002 //书架退出管理功能
        const val CODE_CHAPTER = 1003       //书籍目录
        const val CODE_LOGIN = 1004         //用户登陆
        const val CHANGE_MENU = 1005   //阅读页面修改隐藏
        const val CHANGE_SHELF_DATA = 1006  //切换数据源
        const val CODE_MINE_UPDATE = 1007    //用户修改头像
        const val CODE_INSTALL = 1012        //安装应用刷新
        const val CODE_FINISH = 1013        //关闭应用校验
        const val CODE_HOME_CHANGE_PAGE = 1014 //切换顶部栏目
        const val CODE_SHELF_UPDATE = 1000    //书架数据动态更新

/**
         * 书架状态种类
         */
        const val H_SHELF = "shelf"   //书架总页面
        /**
         * H5ClickUtils uses this key to look up a handler in QUtils.handlers; that handler
         * receives the messages for the H5 "fav" and "suanxin" actions.
         */
        const val H_SHELF_CARTOON = "shelf_cartoon"
        const val H_SHELF_BOOK = "shelf_book"

        /**
         * 首页数据状态
         */
        const val H_MAIN = "main" //首页

        /**
         * Sent for the H5 "fav" action as an empty message, so the receiving handler gets only
         * this what-value and no data.
         */
        const val CODE_SELECT = 3000  //截图分享操作
        const val CODE_UPDATE = 3001    //底部手机刷新操作
        const val CODE_DELETE = 3002    //软件退出操作
        const val CODE_REQUEST_H5 = 3003   //客户登出刷新
        /**
         * Sent for the H5 "suanxin" action in the same way as CODE_SELECT, to the same handler.
         */
        const val CODE_PARAMS_REQ_H5 = 3004 //参数初始化检测
        /**
         * Used as a result code in setResult, so it arrives in the opener's onActivityResult as
         * resultCode, not requestCode.
         */
        const val CODE_REFRESH = 3005    //阅读刷新
        const val CODE_LOGIN_RESULT = 3006 //漫画书架地址更新
        const val CODE_UPDATE_MENU = 3007    //修改底部菜单
        /**
         * Has the same value as CODE_UPDATE_MENU, so a when on the number cannot tell the two
         * apart, and the first matching branch wins.
         */
        const val CODE_CHAPTER_DOWNLOAD = 3007 //缓存页面回调
        const val CODE_VIDEO_SUSPEND = 3008   //悬浮框判断

        /**
         * 漫画主页数据
         */
        const val H_CITY = "city"
        const val H_COMMUNITY = "community"
        const val H_SPECIAL = "special"
        const val H_WELFARE = "welfare"
        const val H_MINE = "mine"
        const val H_WEB = "h5web" //H5页面
        const val DEFAULT_URL = "http://api.example/index.php/apiv1/"
        const val H_MINE_RECORD = "record"
        const val H_MINE_RECORD_CARTOON = "record_cartoon" //漫画历史记录
        const val H_MINE_RECORD_BOOK = "record_book"     //章节历史记录
        const val H_MINE_DOWNLOAD_COMIC = "download_comic" //漫画下载界面
        const val H_MINE_DOWNLOAD_VIDEO = "download_video"  //视频下载界面
        const val H_MINE_DOWNLOAD_BOOK = "download_book"    //章节下载界面
        const val H_MINE_DOWNLOAD_DETAILS = "download_details"   //下载详情页面
        const val H_MINE_COLLECT = "mine_collect"  //章节收藏列表

        /**
         * 小说阅读
         */
        const val H_READ = "read"
        const val H_VIDEO_DETAILS = "video_details" //视频详情数据
        const val H_LISTEN = "listen" //酷我听书
        const val H_CLASSIFY_SCREEN = "classify_screen"  //筛选界面数据
        const val H_CITY_CARTOON = "city_cartoon"  //漫画url
        const val H_CITY_BOOK = "city_book"  //小说数据url
        const val H_CITY_BOOK_RECOMMEND = "city_book_Recommend"  //书籍推荐看了还看

        /**
         * 修改提交url 使用默认广播进行处理
         *
         */
        const val USER_LOGIN_CODE = 2001 //用户登录
        const val USER_VIP_CODE = 2002 //开通VIP
        const val USER_TO_READ = 2003 //跳转阅读
        /**
         * UPDATE_APP at 2000 and the request codes after it, up to 2088, all fit within the 16
         * bits FragmentActivity allows for request codes.
         */
        const val UPDATE_APP = 2000   //更新应用
        /**
         * Request code for every H5WebView started from the last branch of
         * H5ClickUtils.fragmentH5Click.
         */
        const val PAGE_TO_H5 = 2004   //跳转H5界面
        const val CODE_READ_RESULT = 2005  //h5阅读界面章节完成进度
        const val CODE_ADD_SHELF = 2006  //添加到书架
        const val CODE_SELECT_HEAD = 2007  //更换头像
        const val CODE_READ_END = 2008    //看完结点跳转H5界面

        const val CODE_IMG_SCREENSHOT = 2010    //图片截屏功能
        const val CODE_READ_CHAPTER_UPDATE = 2011  //小说章节目录点击跳转
        const val CODE_LISTEN_START = 2012   //酷我播放锁屏通知
        /**
         * Shares 2008 with CODE_READ_END, so the two cannot be told apart by value.
         */
        const val CODE_TO_APP_LOCK = 2008    //返回原生界面开启程序锁设置
        const val CODE_VIDEO_RESULT = 2013   //小说看完标记
        const val CODE_IMPORT_TEXT = 2014   //炸书导入
        const val CODE_HOME_AD_CLICK = 2088  //首页广告启动和点击

        /**
         *  目录操作离线缓存
         */

        const val CODE_OPEN_LISTEN = 2009
        /**
         * Shares 2013 with CODE_VIDEO_RESULT, so code that matches on 2013 receives both.
         */
        const val CODE_COMMENT = 2013  //点赞
        const val APP_FRONT_BACK = 2015 //前后台切换

        /**
         * 语音合成跳转页面
         *
         */
        const val VOICE_TIMING = "voice_timing"   //定时退出语音
        const val VOICE_TYPE = "voice_type"       //语音类型
        const val VOICE_SPEED = "voice_speed"       //播放速度
        const val VOICE_SOUND = "voice_sound"       //音调
        const val VOICE_VOLUME = "voice_volume"       //音量大小
        const val VOICE_LISTEN_INDEX = "listen_index"  //酷我索引标记
        const val LISTEN_PLAY = "listenPlay"   //酷我播放操作

        const val CODE_READ_VOICE = 4000    //阅读页呼叫准备语音参数

        const val CODE_VOICE_RESULT = 4001  //语音界面初始化
        const val CODE_VOICE_EXIT = 4002   //语音停止功能


        /**
         *  短视频播放页面
         */
        const val JUMP_AD = 5037  //跳转指定位置操作
        /**
         * At 69 this value lies outside the 5000 block it is grouped with, so it cannot clash with
         * the other video codes.
         */
        const val CMD_ADVERTISING = 69
        const val CODE_VIDEO_PLAY_SPEED = 5001  //视频播放页面操作
        const val CODE_VIDEO_BARRAGE_SEND = 5002  //弹幕发送
        const val CODE_VIDEO_COLLECT = 5003      //视频收藏
        const val CODE_VIDEO_SCREEN = 5004     //视频全屏
        const val CODE_VIDEO_SHARE = 5005      //视频分享
        const val CODE_VIDEO_NEXT_CHAPTER = 5006   //切换下一集
        const val CODE_VIDEO_PLAY_STATE = 5007  //暂停或播放
        const val CODE_VIDEO_AD = 5009    //视频广告操作
        const val CODE_VIDEO_AD_CLOSE = 5010  //关闭广告页面结束流程
        const val CODE_SVIDEO_PLAY = 5011  //短视频播放
        const val CODE_SVIDEO_STOP = 5022  //短视频播放暂停

        const val CODE_SOCKET_DANMU = 5035  //websocket 弹幕数据
        const val CODE_SOCKET_S_AD = 5034  //websocket 基本类型
        const val CODE_SOCKET_S_VIDEO_AD = 5036  //短视频播放中广告 Handler
        const val CODE_SOCKET_S_VOD_AD = 5038 //视频播放暂停广告 Handler
        const val CODE_SVIDEO_SEND_COMMENT = 5033 //短视频评论弹框
        const val CODE_CHANGE_SOURCE = 5000  //短视频分享

        const val CODE_LIVE_CHART = 5044   //直播聊天
        const val CODE_LIVE_START = 5045   //直播开始
        const val CODE_LIVE_STOP = 5046   //直播结束
        const val CODE_LIVE_RETURN = 5047   //直播返回

        const val CODE_BBS_REFRESH = 5050   //帖子刷新
    }
}
