/*
 * Declares the requests the app can make, covering video listings, playback records, barrage,
 * gifts, comments, payment and exchange, tasks, stars, user accounts and login, novels and comics,
 * forum posts, feedback, messages and short videos. Each method takes a map of request parameters
 * and a ResponseCallBack typed with the bean the caller expects. Each method returns nothing, so
 * every result reaches the caller only through that callback. Two methods, bbsAddHasImg and
 * userUppic, also take a list of OkHttp multipart parts for uploading images. Implementations of
 * ServiceInf decide how the map becomes a request and how responses are turned into the declared
 * types.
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

import okhttp3.MultipartBody

/**
 * Every method here has the same shape: first a Map<String, Any?> of parameters, whose values may
 * be null by type, then a ResponseCallBack whose type argument fixes what the caller receives.
 * Several responses are wrapped in generic holders such as BaseBean, GiftBaseBean, VipBaseBean,
 * CommentBaseBean and TopicBaseBean, each parameterized by another bean. Methods typed
 * ResponseCallBack<Any> declare no payload type, so a caller that reads their result must check or
 * cast it itself. Adding a method here forces every implementing class to provide it.
 */
interface ServiceInf {
    /**
     * app初始
     */
    fun appInit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<AgreementBean>)

    /**
     * app初始 广告管理
     */
    fun adsIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<AdsIndexBean>)

    /**
     * app初始化
     */
    fun init(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InitBean>)

    /**
     * 初始化应用信息
     */
    fun getInitAbout(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InitBean>)

    /**
     * Delivers an EmailKeyDataBean, the same result type as getUserVerifytel, userPassCode and
     * userPicCode, even though it sits among the app-start calls next to init and getInitAbout.
     * Code that handles its result can reuse handling written for that bean.
     */
    fun getInitTime(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>)

    /**
     * app 初始广告统计 显示
     */
    fun adsShow(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * app 初始广告统计 点击
     */
    fun adsClick(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * app首页 配置
     */
    fun getVodIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HomeBean>)

    /**
     * 首页列表
     */
    fun getVodLists(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HomeBean>)

    /**
     * 获取vod栏目分类数据
     */
    fun getVodType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ClassifyTypeBean>)

    /**
     * 获取vod数据列表
     */
    fun getVodData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>)

    /**
     * 获取vod明细
     */
    fun getVodInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * 获取vod 搜索列表
     */
    fun getVodSearch(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SearchBean>)

    /**
     * 获取vod点赞列表
     */
    fun getVodLove(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>)

    /**
     * 获取vod播放记录删除
     */
    fun getWatchDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * 获取vod播放记录列表
     */
    fun getWatchIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    )

    /**
     * 获取vod播放记录
     */
    fun getWatchSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * 视频弹幕列表
     */
    fun getBarrageIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<BarrageBean>>
    )

    /**
     * 视频发弹幕
     */
    fun getBarrageSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BarrageBean>)

    /**
     * 视频购买
     */
    fun getVodBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * vod关注
     */
    fun getFavAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * vod删除关注
     */
    fun getFavDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>)

    /**
     * Declared alongside getFavAdd, but its callback is typed Any instead of VideoBean, so a
     * caller gets no typed video back. Choose between the two by whether a VideoBean result is
     * needed after the request.
     */
    fun favAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * Pairs with getFavDel the same way favAdd pairs with getFavAdd: getFavDel delivers a
     * VideoBean, while this call's callback is typed Any. Code that switches from one to the other
     * must stop reading the result as a video.
     */
    fun favDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * vod关注分类
     */
    fun getFavVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>)

    /**
     * vod关注小视频
     */
    fun getFavMyopia(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    )

    /**
     * vod关注帖子
     */
    fun getFavBBs(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>)

    /**
     * vod收藏专题
     */
    fun getFavTopic(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>)

    /**
     * vod栏目分类信息
     */
    fun getVodClassify(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<TypeBean>>
    )

    /**
     * vod观看时间记录
     */
    fun getRecordTime(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * Like getRecordTime, its callback is typed Any, so neither call gives the caller a typed
     * result. A caller can use what comes back only after checking its runtime type.
     */
    fun watchDuration(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * vod网页游戏上报
     */
    fun gameReport(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * The only method whose result is a ParsingUrlBean. Like the game report and whitelist calls
     * around it, it takes just the parameter map, so whatever is to be parsed has to travel inside
     * that map.
     */
    fun parsingUrl(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ParsingUrlBean>)

    /**
     * 白名单列表
     */
    fun whiteList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HostBean>)

    /**
     * 白名单添加
     */
    fun whiteListAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * vod专题列表
     */
    fun getTopicIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    )

    /**
     * vod专题详情
     */
    fun getTopicInfo(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<TopicBaseBean<VideoBean>>
    )

    /**
     * 我的礼物
     */
    fun getGiftMy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>)

    /**
     * 弹幕提交
     */
    fun getGiftTagsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>)

    /**
     * 弹幕列表
     */
    fun getGiftDanmu(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FlowTag>>)

    /**
     * 打赏排行
     */
    fun getGiftRewardHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    )

    /**
     * 月票提交
     */
    fun getGiftTicketAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>)

    /**
     * 月票列表
     */
    fun getGiftTicket(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>)

    /**
     * 月票排行
     */
    fun getGiftTicketHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    )

    /**
     * 打赏列表
     */
    fun getGiftReward(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>)

    /**
     * 打赏提交
     */
    fun getGiftRewardAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>)

    /**
     * 粉丝礼物排行
     */
    fun getGiftFansHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    )

    /**
     * 礼物中心
     */
    fun getGiftIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>)

    /**
     * 论坛搜索
     */
    fun getForumSearch(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<TypeBean>>)

    /**
     * 论坛发帖
     */
    fun getForumSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TypeBean>)

    /**
     * 评论回复
     */
    fun getCommentReply(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<CommentBaseBean<CommentBean>>
    )

    /**
     * 评论添加
     */
    fun getCommentAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 评论举报
     */
    fun getCommentReport(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 评论点赞
     */
    fun getCommentZan(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 评论删除
     */
    fun getCommentDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 评论我的记录
     */
    fun getCommentMy(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    )

    /**
     * 评论数据分类
     */
    fun getCommentIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    )

    /**
     * 评论分类评论
     */
    fun getCommentBook(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    )

    /**
     * 支付通道
     */
    fun getPayIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>)

    /**
     * 支付提交
     */
    fun getPaySend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBean>)

    /**
     * 查看订单
     */
    fun getPayLists(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>)

    /**
     * 兑换列表
     */
    fun getExchangeIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<VipBaseBean<ExchangeBean>>
    )

    /**
     * Delivers a single ExchangeBean, while getExchangeIndex delivers a VipBaseBean of
     * ExchangeBean and getExchangeList a BaseBean of them. A caller handling this result works
     * with the bare bean rather than unwrapping a holder.
     */
    fun getExchangeSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ExchangeBean>)

    /**
     * 兑换记录
     */
    fun getExchangeList(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    )

    /**
     * Shares its exact callback type, ResponseCallBack<BaseBean<ExchangeBean>>, with
     * getExchangeList, getPayLists and getPayCardList, so one callback object of that type can be
     * passed to any of the four.
     */
    fun getExchangeVod(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    )

    /**
     * 任务列表
     */
    fun getTaskIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TaskBean>)

    /**
     * 任务领取
     */
    fun getTaskSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TaskSendBean>)

    /**
     * 任务完成
     */
    fun getTaskVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 任务记录
     */
    fun getTaskLists(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RecordBean>>
    )

    /**
     *    聊天列表
     */
    fun chatList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<LiveChartBean>>)

    /**
     *   直播数据
     */
    fun getLiveDatas(map: Map<String, Any?>, responseCallBack: ResponseCallBack<LiveDataBean>)

    /**
     *    发送聊天
     */
    fun sendChat(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   明星信息
     */
    fun getStarInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<StarBean>)

    /**
     *   明星列表
     */
    fun getStarIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<StarListBean>>
    )

    /**
     *   明星视频
     */
    fun getStarVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>)

    /**
     *   明星分类
     */
    fun getStarData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<StarBean>>)

    /**
     * 用户注册
     */
    fun userRegister(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TokenBean>)

    /**
     * Has the same parameters as userRegister, but userRegister delivers a TokenBean and this one
     * a User. The signature does not fix the map's keys, so the two may expect different entries.
     */
    fun register(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户登录
     */
    fun getUserLogin(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * One of several calls that deliver a User. getUserLogin, loginCodelog, sendPhoneCode,
     * sendPhoneCodeByPass and userPass share this exact callback type, so one
     * ResponseCallBack<User> object can serve any of them.
     */
    fun login(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户设置
     */
    fun getUserEdit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 登录方式
     */
    fun getLoginType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<LoginCodeType>)

    /**
     * 用户登录 电话获取
     */
    fun sendPhoneCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户登录 检测是否需要验证码获取
     */
    fun sendPhoneCodeByPass(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户登录
     */
    fun loginCodelog(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户信息
     */
    fun userInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户更新电话
     */
    fun getUserEdittel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 邮箱更新
     */
    fun updateEmail(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 验证码请求
     */
    fun getUserVerifytel(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    )

    /**
     * 用户性别设置
     */
    fun getUserSex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 邀请人
     */
    fun userInvitatione(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 邀请好友
     */
    fun getUserShare(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InviteFriendBean>)

    /**
     * 注销用户
     */
    fun getUserCancel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 绑定账号
     */
    fun userBind(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 购买vip
     */
    fun getUserVip(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>)

    /**
     * 返呗领取
     */
    fun userFanbei(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 用户签到
     */
    fun userQuandao(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     * 数据搜索
     */
    fun getBookTags(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FlowTag>>)

    /**
     * 数据搜索提交
     */
    fun getBookTagsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FlowTag>)

    /**
     * 数据资源
     */
    fun bookSource(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SourceBean>)

    /**
     * 漫画首页
     */
    fun comicIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>)

    /**
     * 购买
     */
    fun comicBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   粉丝推荐
     */
    fun fansIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean>>
    )

    /**
     *  发送私信
     */
    fun fansSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   粉丝关注
     */
    fun fansFunco(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean>>
    )

    /**
     * Uses the same callback type as bookData, bookShelf, cartoonData and cartoonShelf,
     * ResponseCallBack<BaseBean<Book>>, so a handler written for those Book results can also be
     * passed here.
     */
    fun getBuyRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>)

    /**
     *   举报类型
     */
    fun getCommentReportType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<String>>)

    /**
     *   数据分类列表
     */
    fun bookIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>)

    /**
     *   数据分类列表
     */
    fun bookType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>)

    /**
     *   小说首页
     */
    fun bookData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>)

    /**
     *   小说信息
     */
    fun bookInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>)

    /**
     *   收藏列表
     */
    fun bookShelf(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>)

    /**
     *   添加收藏
     */
    fun shelfAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   删除收藏
     */
    fun shelfDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * Unlike shelfDel, whose callback is typed Any, this call delivers a Book. A caller can
     * therefore read a Book back after the request instead of casting an untyped result.
     */
    fun delStore(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>)

    /**
     *   小说目录
     */
    fun bookDir(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>)

    /**
     *   小说阅读
     */
    fun chapterRead(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Chapter>)

    /**
     *   购买
     */
    fun bookBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   阅读进度
     */
    fun saveRead(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>)

    /**
     *   漫画index
     */
    fun cartoonType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>)

    /**
     *   漫画data
     */
    fun cartoonData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>)

    /**
     *   漫画收藏
     */
    fun cartoonShelf(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>)

    /**
     *   漫画详情
     */
    fun cartoonDetails(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>)

    /**
     *   漫画目录
     */
    fun cartoonChapter(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>)

    /**
     *  漫画内容
     */
    fun cartoonChapterContent(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ComicBean>)

    /**
     *   漫画相关记录
     */
    fun cartoonRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookBean>>)

    /**
     *   漫画增加点击
     */
    fun cartoonAddhits(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)

    /**
     *   漫画更新解锁
     */
    fun cartoonStateSubmit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   帖子标签
     */
    fun bbsTags(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsTagsBean>>)

    /**
     *   发布文本
     */
    fun bbsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   发布文本图片
     */
    fun bbsAddHasImg(map: Map<String, Any?>, imgs: List<MultipartBody.Part>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   获取帖子数据列表
     */
    fun bbsDataList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>)

    /**
     *   帖子详情
     */
    fun bbsDataInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<PostsBean>)

    /**
     *   个人帖子
     */
    fun bbsDataUser(map: Map<String, Any?>, responseCallBack: ResponseCallBack<UserPostsBean>)

    /**
     *   个人图片上传
     */
    fun userUppic(
        map: Map<String, Any?>,
        imgs: List<MultipartBody.Part>,
        responseCallBack: ResponseCallBack<UserUppicBean>
    )

    /**
     *   反馈信息
     */
    fun feedbackShow(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>)

    /**
     *   回复列表
     */
    fun selectFeedback(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FeedbackBean>>)

    /**
     *   新建反馈
     */
    fun addFeedback(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>)

    /**
     * Delivers BaseBean<BookBean>, the same type as cartoonRecord, not the BaseBean<Book> that the
     * shelf and data calls use. BookBean and Book are distinct types, so check which one a handler
     * expects before reusing it here.
     */
    fun selectStoryRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookBean>>)

    /**
     *   反馈类型
     */
    fun getFeedbackType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>)

    /**
     *   消息列表
     */
    fun messageIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<MessageIndexBean>>
    )

    /**
     *   消息删除
     */
    fun messageDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   小视频随机数据
     */
    fun myopiaData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<SVideoBean>>)

    /**
     *   小视频-进入详情
     */
    fun myopiaInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SVideoBean>)

    /**
     *   小视频数据点赞
     */
    fun myopiaHits(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   小视频数据分享
     */
    fun myopiaShare(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     *   小视频-数据有误点击上报
     */
    fun myopiaError(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)

    /**
     * 小说初始化
     */
    fun bookInit(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any>
    )
    /**
    验证码
     */
    fun userPassCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>)
    /**
     * Has the same signature as userPassCode just above and also delivers an EmailKeyDataBean.
     * Both take only the parameter map, so any difference in what is sent lies in the map's
     * entries and in the implementation.
     */
    fun userPicCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>)

    /**
     * Its callback is typed Any, so unlike userPass, which delivers a User, a caller of this
     * method gets no typed account data back and must cast the result if it uses it.
     */
    fun userPassEdit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)
    /**
     * The first of three qrcode calls, all with a ResponseCallBack<Any>. None declares a payload
     * type, so any data a caller needs from them must be checked and cast at runtime. The
     * signatures impose no calling order among the three.
     */
    fun qrcodeInit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)
    /**
     * Has the same untyped callback as qrcodeInit. The map is the only way to pass request
     * details, so anything that links this call to an earlier qrcodeInit has to be carried in the
     * map's entries by the caller.
     */
    fun qrcodeLog(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)
    /**
     * The third qrcode call, again typed Any. A caller that only needs the request to run can pass
     * a callback that ignores its result.
     */
    fun qrcodeDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>)
    /**
     * Delivers a User, like login and getUserLogin, so it can share one ResponseCallBack<User>
     * with them. userPassEdit, declared just above, delivers Any instead.
     */
    fun userPass(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>)
    /**
     * 支付方式
     */
    fun getPayCion(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>)
    /**
     * 支付方式
     */
    fun getPayCardList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>)

}
