/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Every call sends its
 * arguments as URL query parameters and returns an RxJava 3 Observable that wraps the decoded
 * payload in ResultBean, so nothing is sent until the Observable is subscribed. Most methods name
 * a path relative to the base URL. Methods with the path "." and a Domain-Name header instead name
 * a host key in that header, so the host they reach depends on how that key is resolved.
 * @JvmSuppressWildcards keeps the Map parameters free of wildcard types, which Retrofit rejects.
 * Some paths, such as user/reg, fav/add and fav/del, appear twice with different result types, so
 * the method a caller picks decides how the same reply is decoded.
 */
package com.valretro.app.net

import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.AgreementBean
import com.valretro.app.bean.BarrageBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.BookType
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ClassifyTypeBean
import com.valretro.app.bean.ComicBean
import com.valretro.app.bean.CommentBaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.bean.EmailKeyDataBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.bean.FlowTag
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.GiftBean
import com.valretro.app.bean.HomeBean
import com.valretro.app.bean.HostBean
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.InviteFriendBean
import com.valretro.app.bean.LiveChartBean
import com.valretro.app.bean.LiveDataBean
import com.valretro.app.bean.LoginCodeType
import com.valretro.app.bean.MessageIndexBean
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.bean.RankingBean
import com.valretro.app.bean.RecordBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.bean.SearchBean
import com.valretro.app.bean.SourceBean
import com.valretro.app.bean.StarBean
import com.valretro.app.bean.StarListBean
import com.valretro.app.bean.TaskBean
import com.valretro.app.bean.TaskSendBean
import com.valretro.app.bean.TokenBean
import com.valretro.app.bean.TopicBaseBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.bean.User
import com.valretro.app.bean.UserPostsBean
import com.valretro.app.bean.UserUppicBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.bean.VipBaseBean
import com.valretro.app.bean.VipBean

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * 网络请求结口
 * */
@JvmSuppressWildcards
interface ServiceApi {

    @GET(".")
    @Headers("Domain-Name: whitelist")
    fun whiteList(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<HostBean>>

    // 非默认域名
    @GET(".")
    @Headers("Domain-Name: whitelistAdd")
    fun whiteListAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * App初始化接口
     * */
    @GET("init/index")
    fun init(@QueryMap args: Map<String, Any?>):
            Observable<ResultBean<InitBean>>

    /**
     * 初始化时间
     * */
    @GET("init/time")
    fun getInitTime(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<EmailKeyDataBean>>

    /**
     * App用户登录
     * */
    @GET("user/passlog")
    fun login(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 登录类型
     * */
    @GET("init/regcode")
    fun getLoginType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<LoginCodeType>>

    /**
     * App验证码登录
     * */
    @GET("user/codelog")
    fun loginCodelog(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 发送手机验证码
     * */
    @GET("user/telcode")
    fun sendPhoneCode(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 找回密码发送手机验证码
     * */
    @GET("user/tel_code/pass")
    fun sendPhoneCodeByPass(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 二维码登录初始化
     * */
    @GET("user/qrcode_init")
    fun qrcodeInit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 二维码登录
     * */
    @GET("user/qrcode_log")
    fun qrcodeLog(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 删除二维码登录
     * */
    @GET("user/qrcode_del")
    fun qrcodeDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * App用户注册
     * */
    @GET("user/reg")
    fun register(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 游客模式
     * */
    @GET("user/reg")
    fun userRegister(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<TokenBean>>

    /**
     * 注册图形验证码
     * */
    @GET("user/pic_code")
    fun userPicCode(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<EmailKeyDataBean>>

    /**
     * 找回密码图形验证码
     * */
    @GET("user/pass_code")
    fun userPassCode(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<EmailKeyDataBean>>

    /**
     *修改密码
     * */
    @GET("user/editpass")
    fun userPass(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     *忘记密码/重置密码
     * */
    @GET("user/pass_edit")
    fun userPassEdit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 其它规约接口(协议、外链)
     * */
    @GET("init/about")
    fun getInitAbout(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<InitBean>>

    /**
     * 其它规约接口(协议、外链)
     * */
    @GET("init/txt")
    fun appInit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<AgreementBean>>

    /**
     * App发表评论
     * */
    @GET("comment/add")
    fun getCommentAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * App评论删除
     * */
    @GET("comment/del")
    fun getCommentDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * App评论类型说明
     * */
    @GET("comment/report_type")
    fun getCommentReportType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<String>>>

    /**
     * App举报评论
     * */
    @GET("comment/report")
    fun getCommentReport(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>
    /**
     * App评论点赞
     * */
    @GET("comment/zan")
    fun getCommentZan(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * App用户评论
     * */
    @GET("comment/my")
    fun getCommentMy(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<CommentBean>>>

    /**
     *评论列表(按照热点排序)
     * */
    @GET("comment/book")
    fun getCommentBook(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<CommentBean>>>

    /**
     * 评论列表
     * */
    @GET("comment/index")
    fun getCommentIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<CommentBean>>>

    /**
     * 评论列表(回复评论)
     * */
    @GET("comment/reply")
    fun getCommentReply(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<CommentBaseBean<CommentBean>>>

    /**
     * 小说标签列表
     * */
    @GET("book/tags")
    fun getBookTags(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<FlowTag>>>

    /**
     *添加小说标签
     * */
    @GET("book/tags_add")
    fun getBookTagsAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<FlowTag>>

    /**
     * 首页分类
     * */
    @GET("vod/type")
    fun getVodType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<ClassifyTypeBean>>

    /**
     * 首页
     * */
    @GET("vod/lists")
    fun getVodLists(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<HomeBean>>

    /**
     * 首页(Banner)
     * */
    @GET("vod/index")
    fun getVodIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<HomeBean>>

    /**
     * 影片详情
     * */
    @GET("vod/info")
    fun getVodInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 缓存影片解析
     * */
    @GET(".")
    @Headers("Domain-Name: parsing")
    fun parsingUrl(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<ParsingUrlBean>>

    /**
     * 喜欢影片
     * */
    @GET("vod/love")
    fun getVodLove(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 猜你喜欢
     * */
    @GET("vod/data")
    fun getVodData(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 影片购买
     * */
    @GET("vod/buy")
    fun getVodBuy(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 影片搜索
     * */
    @GET("vod/search")
    fun getVodSearch(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<SearchBean>>

    /**
     * 影片分类筛选(综合排序)
     * */
    @GET("vod/classify")
    fun getVodClassify(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<TypeBean>>>

    /**
     * 专题列表
     * */
    @GET("topic/index")
    fun getTopicIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 专题详情
     * */
    @GET("topic/info")
    fun getTopicInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<TopicBaseBean<VideoBean>>>

    /**
     * 弹幕列表
     * */
    @GET("barrage/index")
    fun getBarrageIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BarrageBean>>>

    /**
     *  发送弹幕
     * */
    @GET("barrage/send")
    fun getBarrageSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BarrageBean>>

    /**
     * VIP充值列表
     * */
    @GET("user/vip")
    fun getUserVip(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VipBaseBean<VipBean>>>

    /**
     * 充值卡兑换VIP
     * */
    @GET("exchange/index")
    fun getExchangeIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VipBaseBean<ExchangeBean>>>

    /**
     * 充值卡兑换VIP
     * */
    @GET("exchange/send")
    fun getExchangeSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<ExchangeBean>>

    /**
     * 监看兑换记录
     * */
    @GET("exchange/lists")
    fun getExchangeList(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<ExchangeBean>>>

    /**
     * App兑换影片分类
     * */
    @GET("exchange/vod")
    fun getExchangeVod(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<ExchangeBean>>>

    /**
     * 观看记录
     * */
    @GET("watch/index")
    fun getWatchIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 观看记录保存
     * */
    @GET("watch/send")
    fun getWatchSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 观看记录修改
     * */
    @GET("watch/del")
    fun getWatchDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 观影任务
     * */
    @GET("task/vod")
    fun getTaskVod(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 任务列表
     * */
    @GET("task/index")
    fun getTaskIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<TaskBean>>

    /**
     * 任务记录
     * */
    @GET("task/lists")
    fun getTaskLists(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBaseBean<RecordBean>>>

    /**
     * 提交任务
     * */
    @GET("task/send")
    fun getTaskSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<TaskSendBean>>

    /**
     * 明星影片
     * */
    @GET("star/vod")
    fun getStarVod(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 详情
     * */
    @GET("star/info")
    fun getStarInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<StarBean>>

    /**
     *明星类型
     * */
    @GET("star/data")
    fun getStarData(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<StarBean>>>

    /**
     * 明星列表(热门标签)
     * */
    @GET("star/index")
    fun getStarIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<StarListBean>>>

    /**
     * 邮件发送
     * */
    @GET("user/email")
    fun updateEmail(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 记录插入
     * */
    @GET("record/add")
    fun saveRead(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Book>>

    /**
     * 充值列表
     * */
    @GET("pay/lists")
    fun getPayLists(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<ExchangeBean>>>

    /**
     * 支付卡密列表
     * */
    @GET("pay/cardlist")
    fun getPayCardList(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<ExchangeBean>>>

    /**
     * 支付
     * */
    @GET("pay/index")
    fun getPayIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VipBaseBean<VipBean>>>

    /**
     * 金币充值
     * */
    @GET("pay/cion")
    fun getPayCion(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VipBaseBean<VipBean>>>

    /**
     * 提交支付
     * */
    @GET("pay/send")
    fun getPaySend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VipBean>>

    /**
     * 购买记录
     * */
    @GET("buy/index")
    fun getBuyRecord(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Book>>>

    /**
     * 阅读阅读时长
     * */
    @GET("record/readingtime")
    fun getRecordTime(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 查询当前聊天室服务器地址
     * */
    @GET(".")
    @Headers("Domain-Name: live_url")
    fun getLiveDatas(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<LiveDataBean>>

    /**
     * 查询聊天室列表
     * */
    @GET(".")
    @Headers("Domain-Name: live_url_lists")
    fun chatList(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<LiveChartBean>>>

    /**
     * 发送聊天
     * */
    @GET(".")
    @Headers("Domain-Name: live_url_send")
    fun sendChat(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 玩吧
     * */
    @GET(".")
    @Headers("Domain-Name: game_report_url")
    fun gameReport(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 粉丝列表
     * */
    @GET("fans/index")
    fun fansIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<UserPostsBean.UserBean>>>

    /**
     * 关注列表
     * */
    @GET("fans/funco")
    fun fansFunco(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<UserPostsBean.UserBean>>>

    /**
     * 关注
     * */
    @GET("fans/send")
    fun fansSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 发帖
     * */
    @GET("bbs/add")
    fun bbsAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 贴吧上传图片
     * */
    @Multipart
    @POST("bbs/add")
    fun bbsAddHasImg(
        @QueryMap args: Map<String, Any>,
        @Part imgs: List<MultipartBody.Part>
    ): Observable<ResultBean<Any>>

    /**
     * 贴吧
     * */
    @GET("bbs/data")
    fun bbsDataList(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<PostsBean>>>

    /**
     * 贴吧(个人)
     * */
    @GET("bbs/user")
    fun bbsDataUser(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<UserPostsBean>>

    /**
     * 帖子详情
     * */
    @GET("bbs/info")
    fun bbsDataInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<PostsBean>>

    /**
     * 帖子搜索
     * */
    @GET("forum/search")
    fun getForumSearch(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<TypeBean>>>

    /**
     * 发帖
     * */
    @GET("forum/send")
    fun getForumSend(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<TypeBean>>

    /**
     * 点赞与收藏列表
     * */
    @GET("fav/bbs")
    fun getFavBBs(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<PostsBean>>>

    /**
     * 收藏列表(短视频)
     * */
    @GET("fav/myopia")
    fun getFavMyopia(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 收藏列表(专题)
     * */
    @GET("fav/topic")
    fun getFavTopic(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 收藏列表(影片)
     * */
    @GET("fav/vod")
    fun getFavVod(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<VideoBean>>>

    /**
     * 粉丝热度排行
     * */
    @GET("gift/fans_hot")
    fun getGiftFansHot(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBaseBean<RankingBean>>>

    /**
     * 礼物分类
     * */
    @GET("gift/index")
    fun getGiftIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<GiftBean>>>

    /**
     * 我的礼物
     * */
    @GET("gift/my")
    fun getGiftMy(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<GiftBean>>>

    /**
     * 盲盒
     * */
    @GET("gift/reward")
    fun getGiftReward(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<GiftBean>>>

    /**
     * 盲盒赠送
     * */
    @GET("gift/reward_add")
    fun getGiftRewardAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBean>>

    /**
     * 盲盒赠送排行版
     * */
    @GET("gift/reward_hot")
    fun getGiftRewardHot(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBaseBean<RankingBean>>>

    /**
     * 礼物赠送
     * */
    @GET("gift/tags_add")
    fun getGiftTagsAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBean>>

    /**
     * 弹幕
     * */
    @GET("gift/danmu")
    fun getGiftDanmu(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<FlowTag>>>

    /**
     * 门票分类
     * */
    @GET("gift/ticket")
    fun getGiftTicket(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<GiftBean>>>

    /**
     * 门票赠送
     * */
    @GET("gift/ticket_add")
    fun getGiftTicketAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBean>>

    /**
     * 门票赠送排行版
     * */
    @GET("gift/ticket_hot")
    fun getGiftTicketHot(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<GiftBaseBean<RankingBean>>>

    /**
     * 帖子点赞、收藏
     * */
    @GET("fav/add")
    fun getFavAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 取消点赞、收藏
     * */
    @GET("fav/del")
    fun getFavDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<VideoBean>>

    /**
     * 收藏
     * */
    @GET("fav/add")
    fun favAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 取消收藏
     * */
    @GET("fav/del")
    fun favDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 个人中心
     * */
    @GET("user/index")
    fun userInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 个人中心状态
     * */
    @GET("user/backdd")
    fun getUserLogin(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>


    /**
     * 个人绑定取消
     * */
    @GET("user/bind")
    fun userBind(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 签到
     * */
    @GET("user/qiandao")
    fun userQuandao(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 个人性别
     * */
    @GET("user/edit/sex")
    fun getUserSex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 消息列表
     * */
    @GET("message/index")
    fun messageIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<MessageIndexBean>>>

    /**
     * 删除消息
     * */
    @GET("message/del")
    fun messageDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 个人中心资料
     * */
    @GET("user/edit")
    fun getUserEdit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 验证手机号
     * */
    @GET("user/verifytel")
    fun getUserVerifytel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<EmailKeyDataBean>>

    /**
     * 手机号修改
     * */
    @GET("user/edittel")
    fun getUserEdittel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 申请返佣
     * */
    @GET("user/fanbei")
    fun userFanbei(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 提交邀请码
     * */
    @GET("user/invitatione")
    fun userInvitatione(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 邀请好友
     * */
    @GET("share/index")
    fun getUserShare(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<InviteFriendBean>>

    /**
     * 注销账号
     * */
    @GET("user/cancel")
    fun getUserCancel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 更新用户头像
     * */
    @Multipart
    @POST("user/uppic")
    fun userUppic(
        @QueryMap args: Map<String, Any>,
        @Part imgs: List<MultipartBody.Part>
    ): Observable<ResultBean<UserUppicBean>>

    /**
     * 广告列表
     * */
    @GET("ads/index")
    fun adsIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<AdsIndexBean>>

    /**
     * 广告点击
     * */
    @GET(".")
    @Headers("Domain-Name: adsClick")
    fun adsClick(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 广告展示
     * */
    @GET(".")
    @Headers("Domain-Name: adsShow")
    fun adsShow(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 贴吧标签
     * */
    @GET("bbs/lists")
    fun bbsTags(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<PostsTagsBean>>>

    /**
     * 观看时长记录
     * */
    @GET("watch/duration")
    fun watchDuration(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 魔屏
     * */
    @GET("myopia/data")
    fun myopiaData(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<SVideoBean>>>

    /**
     * 视频详情
     * */
    @GET("myopia/info")
    fun myopiaInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<SVideoBean>>

    /**
     * 视频次数叠加
     * */
    @GET("myopia/hits")
    fun myopiaHits(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 视频分享
     * */
    @GET("myopia/share")
    fun myopiaShare(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 视频举报
     * */
    @GET("myopia/error")
    fun myopiaError(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 小说虚拟币充值列表
     * */
    @GET("book/init")
    fun bookInit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 小说首页
     * */
    @GET("book/index")
    fun bookIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookType>>>

    /**
     * 小说分类
     * */
    @GET("book/type")
    fun bookType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookType>>>

    /**
     * 小说列表
     * */
    @GET("book/data")
    fun bookData(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Book>>>

    /**
     * 小说详情
     * */
    @GET("book/info")
    fun bookInfo(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Book>>

    /**
     * 小说源
     * */
    @GET("book/source")
    fun bookSource(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<SourceBean>>

    /**
     * 小说目录
     * */
    @GET("book/dir")
    fun bookDir(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Chapter>>>

    /**
     * 小说阅读详情
     * */
    @GET("book/read")
    fun getChapterRead(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Chapter>>

    /**
     * 小说书架
     * */
    @GET("cases/book")
    fun shelfBook(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Book>>>

    /**
     * 小说购买
     * */
    @GET("book/buy")
    fun bookBuy(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 删除观看记录
     * */
    @GET("record/del")
    fun delStore(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Book>>

    /**
     * 增加漫画人气
     * */
    @GET("comic/addhits")
    fun cartoonAddhits(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<User>>

    /**
     * 漫画章节
     * */
    @GET("comic/dir")
    fun cartoonChapter(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Chapter>>>

    /**
     * 获取漫画章节内容
     * */
    @GET("comic/pic")
    fun cartoonChapterContent(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<ComicBean>>

    /**
     * 漫画列表
     * */
    @GET("comic/data")
    fun cartoonData(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Book>>>

    /**
     * 漫画详情
     * */
    @GET("comic/info")
    fun cartoonDetails(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Book>>

    /**
     * 漫画观看记录
     * */
    @GET("record/comic")
    fun cartoonRecord(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookBean>>>

    /**
     * 漫画书架
     * */
    @GET("cases/comic")
    fun cartoonShelf(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<Book>>>

    /**
     * 漫画阅读后设置状态
     * */
    @GET("comic/init")
    fun cartoonStateSubmit(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 漫画类型
     * */
    @GET("comic/type")
    fun cartoonType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookType>>>

    /**
     * 用户购买漫画
     * */
    @GET("comic/buy")
    fun comicBuy(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 删除漫画书架
     * */
    @GET("cases/del")
    fun shelfDel(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 添加漫画书架
     * */
    @GET("cases/add")
    fun shelfAdd(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<Any>>

    /**
     * 漫画首页
     * */
    @GET("comic/index")
    fun comicIndex(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookType>>>

    /**
     * 提交反馈
     * */
    @GET("feedback/send")
    fun addFeedback(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<FeedbackBean>>

    /**
     * 反馈详情
     * */
    @GET("feedback/info")
    fun feedbackShow(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<FeedbackBean>>

    /**
     * 反馈类型
     * */
    @GET("feedback/type")
    fun getFeedbackType(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<FeedbackBean>>

    /**
     * 反馈列表
     * */
    @GET("feedback/index")
    fun selectFeedback(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<FeedbackBean>>>

    /**
     * 小说阅读记录
     * */
    @GET("record/book")
    fun selectStoryRecord(@QueryMap args: Map<String, Any>):
            Observable<ResultBean<BaseBean<BookBean>>>

}
