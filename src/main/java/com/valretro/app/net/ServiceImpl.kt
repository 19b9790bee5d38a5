/*
 * Sends each ServiceInf call to a ServiceApi service obtained from RClient and reports the outcome
 * to a ResponseCallBack. Every method follows the same route. The caller's map is wrapped in
 * RequestBean, except in init. The stream is subscribed on the Schedulers.io() scheduler and
 * observed on the Android main thread, and both the reply and any thrown error are handed to the
 * private deal method. deal decides the outcome: only code 1 counts as success, and code -1 also
 * resets the stored user and posts a message to the "main" handler. Each branch of deal then calls
 * RClient.close(). Transport errors are wrapped as a ResultBean with code -100, so they reach fail
 * the same way as any other code that is not 1.
 */
package com.valretro.app.net

import android.os.Handler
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
import com.valretro.app.bean.RequestBean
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
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.ParseException
import okhttp3.MultipartBody

// Service calls that send requests to the server and pass each result, or failure,
// on to a response callback.
class ServiceImpl : ServiceInf {
    /**
     * Every request in this class ends here, whether it succeeded or failed. A non-null result
     * with code 1 calls success with its data. Any other code calls fail with the result's msg. A
     * null result calls fail with a fixed network message. Examples: code 1 with data d gives
     * success(d); code 0 with msg "m" gives fail("m"); a timeout wrapped as code -100 with message
     * "timeout" gives fail("timeout"). Because of observeOn, deal, both callbacks, the handler
     * message and RClient.close() all run on the main thread.
     */
    private fun <T> deal(resultBean: ResultBean<T>?, responseCallBack: ResponseCallBack<T>) {
        // A null result skips all code checks and goes straight to the fixed message in the else
        // branch.
        if (null != resultBean) {
            // Only the exact value 1 means success. Codes 0, 2, -100 and every other value fall
            // through to the failure branch, so a new success code from the server would be
            // reported as a failure.
            if (1 == resultBean.code) {

                // The data is handed over unchanged and is not checked here, so a code-1 reply
                // whose data field is empty reaches success with that same value.
                responseCallBack.success(resultBean.data)
            } else {
                // -1: the session is no longer valid, so log the user out
                if (-1 == resultBean.code) {
                    // QUtils.user is replaced with a fresh User() before anything else happens.
                    // Any code that reads QUtils.user afterwards, including the fail callback
                    // below, sees a default User instead of the old session's object.
                    QUtils.user = User()
                    // CatchUtils.logout() runs right after the in-memory reset and before the
                    // handler message and the callback. Keep this order if more logout steps are
                    // added.
                    CatchUtils.logout()
                    // When nothing is registered under "main", the user reset and
                    // CatchUtils.logout() still take effect, but no screen is told through a
                    // message.
                    if (null != QUtils.handlers["main"]) {
                        // The entry is cast with as, so whatever is stored under "main" in
                        // QUtils.handlers must be an android.os.Handler or the cast throws.
                        val handler = QUtils.handlers["main"] as Handler
                        // Message CODE_LOGIN is posted to the "main" handler to report the forced
                        // logout. This happens before fail is called, so that screen is notified
                        // first.
                        handler.sendEmptyMessage(QConstant.CODE_LOGIN)
                    }
                }
                // For code -1 this runs after the logout steps, so the callback already sees the
                // cleared user. For every other non-1 code it is the only action. msg is passed
                // unchanged, including the throwable text carried by a synthetic -100 result.
                responseCallBack.fail(resultBean.msg)
            }
        } else {
            // Reached only when deal is given null. The message is fixed text and does not depend
            // on which request failed.
            responseCallBack.fail("请检查网络")
        }
        // This is called after whichever callback ran, on each branch, so the callbacks finish
        // their work before RClient.close(). If a callback throws, execution leaves deal before
        // this call.
        RClient.close()
    }

    /**
     * Sends RequestBean(map).map to ServiceApi.addFeedback through RClient.getService, and success
     * receives a FeedbackBean. feedbackShow and getFeedbackType deliver the same type, but
     * feedbackShow sends RequestBean's params instead of map.
     */
    override fun addFeedback(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>) {
        // The `!!` throws a NullPointerException on the caller's thread if getService returns
        // null. In that case no request is made and neither callback is called.
        val s = RClient.getService(ServiceApi::class.java)!!
        // Nothing is sent until subscribe runs. The Disposable it returns is not kept, so nothing
        // here can cancel the request, and deal runs whenever the reply or error arrives, even if
        // the calling screen has gone.
        s.addFeedback(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Goes through RClient.getService1 rather than getService. The reply data is typed Any, so the
     * caller can only tell success from failure and gets no typed payload.
     */
    override fun adsClick(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        // adsShow, getLiveDatas, parsingUrl, whiteListAdd and whiteList also use getService1.
        // Every other method in this class uses getService.
        val s = RClient.getService1(ServiceApi::class.java)!!
        s.adsClick(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Fetches an AdsIndexBean through getService. On code 1 that bean reaches success. An
     * exception with message "timeout" arrives instead as fail("timeout") by way of the -100
     * wrapper.
     */
    override fun adsIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<AdsIndexBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.adsIndex(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Pairs with adsClick: both use getService1 and return Any. A code of 1 calls success with
     * whatever data came back, and any other code calls fail with the msg.
     */
    override fun adsShow(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService1(ServiceApi::class.java)!!
        s.adsShow(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Calls ServiceApi.appInit and delivers an AgreementBean, the only method here using that
     * type. It is separate from init, which returns InitBean and sends the map without
     * RequestBean.
     */
    override fun appInit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<AgreementBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.appInit(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Posts the wrapped map to ServiceApi.bbsAdd with no attachments. bbsAddHasImg is the variant
     * that also passes image parts. Success data is Any.
     */
    override fun bbsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsAdd(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * imgs is handed unchanged and unchecked to ServiceApi.bbsAddHasImg, next to the wrapped map.
     * An empty list is passed through as it is. Building the MultipartBody.Part entries is up to
     * the caller.
     */
    override fun bbsAddHasImg(map: Map<String, Any?>, imgs: List<MultipartBody.Part>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsAddHasImg(RequestBean(map).map, imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers a single PostsBean. bbsDataList and getFavBBs deliver a BaseBean wrapper of
     * PostsBean items instead.
     */
    override fun bbsDataInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<PostsBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataInfo(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers BaseBean<PostsBean>. This method does not touch whatever the caller puts in map;
     * only RequestBean sits between map and the request.
     */
    override fun bbsDataList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataList(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers a UserPostsBean. Its nested UserBean is the item type that fansFunco and fansIndex
     * use.
     */
    override fun bbsDataUser(map: Map<String, Any?>, responseCallBack: ResponseCallBack<UserPostsBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataUser(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers a BaseBean list of PostsTagsBean through getService, using the same route as the
     * other bbs methods.
     */
    override fun bbsTags(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsTagsBean>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsTags(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Result data is Any, so only the code matters to the caller: 1 calls success and anything
     * else calls fail with the server's msg.
     */
    override fun bookBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookBuy(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers BaseBean<Book>, the same result type as bookShelf, cartoonData, cartoonShelf and
     * getBuyRecord.
     */
    override fun bookData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookData(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers BaseBean<Chapter>, the same type as cartoonChapter. chapterRead returns a single
     * Chapter instead.
     */
    override fun bookDir(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookDir(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }

    /**
     * Delivers BaseBean<BookType>, as bookType, cartoonType and comicIndex also do. Of those, only
     * comicIndex sends RequestBean's params instead of map.
     */
    override fun bookIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookIndex(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack)
                }

    }



    /* 小说详细信息 */
    override fun bookInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>) {
        // bookInfo asks ServiceApi.bookInfo for one Book. From here to chatList both consumers are
        // written as anonymous Consumer objects rather than lambdas. They behave the same way:
        // each only forwards to deal.
        RClient.getService(ServiceApi::class.java)!!
            .bookInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Book>> {
                // This is the onNext path. It runs on the main thread because of observeOn and
                // hands the reply to deal untouched.
                override fun accept(resultBean: ResultBean<Book>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                // This is the onError path. When an exception has no message, its toString(), such
                // as "java.net.SocketTimeoutException", becomes the text passed to fail.
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Sends the wrapped map to ServiceApi.bookInit. The data is typed Any, so the caller only
     * learns whether the code was 1.
     */
    override fun bookInit(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .bookInit(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>> {
                override fun accept(resultBean: ResultBean<Any>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 我的书架 */
    override fun bookShelf(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        // The interface method is bookShelf, but the endpoint called is ServiceApi.shelfBook. Look
        // for shelfBook when tracing this call into ServiceApi.
        RClient.getService(ServiceApi::class.java)!!
            .shelfBook(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<Book>>> {
                override fun accept(resultBean: ResultBean<BaseBean<Book>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 换源 */
    override fun bookSource(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SourceBean>) {
        // Calls ServiceApi.bookSource, and success receives a SourceBean. No other method here
        // uses that type.
        RClient.getService(ServiceApi::class.java)!!
            .bookSource(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<SourceBean>> {
                override fun accept(resultBean: ResultBean<SourceBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 小说分类 */
    override fun bookType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        // Calls ServiceApi.bookType with the wrapped map. The result type is the same
        // BaseBean<BookType> as bookIndex, so the same adapter code on the caller side can serve
        // both.
        RClient.getService(ServiceApi::class.java)!!
            .bookType(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BookType>>> {
                override fun accept(resultBean: ResultBean<BaseBean<BookType>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 阅读记录点击量添加 */
    override fun cartoonAddhits(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        // The reply is typed ResultBean<User>, so success receives a User object. A -1 code from
        // this call also resets QUtils.user through deal.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonAddhits(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 章节目录 */
    override fun cartoonChapter(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>) {
        // Calls ServiceApi.cartoonChapter and delivers BaseBean<Chapter>, the same type as
        // bookDir.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonChapter(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<Chapter>>> {
                override fun accept(resultBean: ResultBean<BaseBean<Chapter>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 漫画阅读内容 */
    override fun cartoonChapterContent(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ComicBean>) {
        // Delivers a ComicBean; no other method here returns that type. An error still arrives as
        // a -100 result, whose data is left to ResultBean's two-argument constructor.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonChapterContent(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<ComicBean>> {
                override fun accept(resultBean: ResultBean<ComicBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 漫画 */
    override fun cartoonData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        // Calls ServiceApi.cartoonData and delivers BaseBean<Book>, the same shape used by the
        // shelf and buy-record methods.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<Book>>> {
                override fun accept(resultBean: ResultBean<BaseBean<Book>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 查询漫画详情信息 */
    override fun cartoonDetails(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>) {
        // Delivers a single Book, the same type as bookInfo, delStore and saveRead.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonDetails(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Book>> {
                override fun accept(resultBean: ResultBean<Book>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 漫画阅读记录 */
    override fun cartoonRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookBean>>) {
        // Delivers BaseBean<BookBean>, the same type as selectStoryRecord, which takes the lambda
        // style further down.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonRecord(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BookBean>>> {
                override fun accept(resultBean: ResultBean<BaseBean<BookBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 漫画书架 */
    override fun cartoonShelf(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        // Delivers BaseBean<Book>. Unlike bookShelf, the endpoint name here matches the method
        // name.
        RClient.getService(ServiceApi::class.java)!!
            .cartoonShelf(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<Book>>> {
                override fun accept(resultBean: ResultBean<BaseBean<Book>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Submits the wrapped map to ServiceApi.cartoonStateSubmit. The data is Any, so success
     * carries no typed payload.
     */
    override fun cartoonStateSubmit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!
            .cartoonStateSubmit(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>> {
                override fun accept(resultBean: ResultBean<Any>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Calls ServiceApi.cartoonType and delivers BaseBean<BookType>.
     */
    override fun cartoonType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        RClient.getService(ServiceApi::class.java)!!
            .cartoonType(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BookType>>> {
                override fun accept(resultBean: ResultBean<BaseBean<BookType>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 小说章节内容详情 */
    override fun chapterRead(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Chapter>) {
        // The endpoint called is getChapterRead, not chapterRead. The reply is a single Chapter
        // rather than a BaseBean list.
        RClient.getService(ServiceApi::class.java)!!
            .getChapterRead(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Chapter>> {
                override fun accept(resultBean: ResultBean<Chapter>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /* 聊天内容 */
    override fun chatList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<LiveChartBean>>) {
        // Delivers BaseBean<LiveChartBean>, the only method using that type. sendChat posts to a
        // separate endpoint and returns Any.
        RClient.getService(ServiceApi::class.java)!!
            .chatList(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<LiveChartBean>>> {
                override fun accept(resultBean: ResultBean<BaseBean<LiveChartBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Each method repeats one pipeline: build params with RequestBean, call the matching ServiceApi
     * endpoint, run it on the scheduler from Schedulers.io(), switch to the Android main thread, then
     * hand either the result or a synthetic error result to deal. The private constructor means
     * instances are only created from inside this class.
     */
    override fun gameReport(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        // service is typed ServiceApi explicitly, but the `!!` still throws before any callback if
        // getService returns null.
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        // Only gameReport builds RequestBean with a second argument, true. It sends the params
        // property, not map. What that flag changes is decided inside RequestBean, so keep both
        // when editing this call.
        val params: Map<String, Any> = RequestBean(map, true).params
        // The request runs on an io thread, but deal and the callback run on the main thread
        // because of the observeOn that follows.
        service.gameReport(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                // @Throws only adds a throws clause that Java callers can see. It does not catch
                // or convert any exception here.
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    // The consumer's type argument is nullable, so if a null ever arrived, deal
                    // would report it through its fixed network message.
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // Transport and parsing failures are turned into a ResultBean with code -100,
                    // so callers see every outcome through the same deal path. A Throwable with no
                    // message, which can happen with some exceptions, passes its toString instead.
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Sends RequestBean(map).params, without the true flag, to ServiceApi.comicBuy. Every method
     * from here through getCommentAdd sends params, while most others send map.
     */
    override fun comicBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.comicBuy(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<BookType> like bookIndex, but its request carries RequestBean's params
     * instead of map.
     */
    override fun comicIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.comicIndex(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BookType>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<BookType>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a Book. The consumer below writes out com.valretro.app.bean.Book in full, which is
     * the same class as the imported Book.
     */
    override fun delStore(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.delStore(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<com.valretro.app.bean.Book>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<com.valretro.app.bean.Book>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<UserPostsBean.UserBean> using params. The nested UserBean is the same
     * class that appears inside bbsDataUser's UserPostsBean.
     */
    override fun fansFunco(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean>>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.fansFunco(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<UserPostsBean.UserBean>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<UserPostsBean.UserBean>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Has the same types and parameter handling as fansFunco; only the ServiceApi endpoint
     * differs.
     */
    override fun fansIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean>>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.fansIndex(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<UserPostsBean.UserBean>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<UserPostsBean.UserBean>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Sends params to ServiceApi.fansSend and returns Any, so the caller only sees success or the
     * server's msg.
     */
    override fun fansSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.fansSend(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Returns Any and sends params. getFavAdd below is a separate endpoint that sends map and
     * delivers a VideoBean.
     */
    override fun favAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.favAdd(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Returns Any and sends params. Its separate counterpart, getFavDel, sends map and delivers a
     * VideoBean.
     */
    override fun favDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.favDel(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a FeedbackBean from params. addFeedback and getFeedbackType return the same type
     * but send map.
     */
    override fun feedbackShow(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.feedbackShow(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<FeedbackBean>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<FeedbackBean>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<FlowTag>, the same type as getGiftDanmu, which sends map instead of
     * params.
     */
    override fun getBookTags(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FlowTag>>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getBookTags(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<FlowTag>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<FlowTag>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a single FlowTag, while getBookTags delivers a list wrapper of them.
     */
    override fun getBookTagsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FlowTag>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getBookTagsAdd(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<FlowTag>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<FlowTag>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<Book>. The consumer spells out the fully qualified Book, which is the same
     * imported class.
     */
    override fun getBuyRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getBuyRecord(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<com.valretro.app.bean.Book>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<com.valretro.app.bean.Book>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<BarrageBean> using params. getBarrageSend returns a single BarrageBean.
     */
    override fun getBarrageIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<BarrageBean>>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getBarrageIndex(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BarrageBean>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<BarrageBean>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers one BarrageBean. An error is wrapped as -100, so the caller's fail receives the
     * exception text.
     */
    override fun getBarrageSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BarrageBean>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getBarrageSend(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BarrageBean>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BarrageBean>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * This is the last method that sends RequestBean's params. Its data is Any.
     */
    override fun getCommentAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any> = RequestBean(map).params
        service.getCommentAdd(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }


    /*
     * Service calls for comments, exchange, and favourites; each one builds the
     * request, runs it on the network, and passes the result on to deal.
     */
    override fun getCommentBook(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    ) {
        // getCommentBook chains everything into one expression. From here to getFavMyopia both
        // handlers are lambdas: it is the reply in the first and the Throwable in the second. The
        // result is BaseBean<CommentBean>.
        RClient.getService(ServiceApi::class.java)!!.getCommentBook(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Calls ServiceApi.getCommentDel with the wrapped map. Data is Any, so code 1 alone means
     * success.
     */
    override fun getCommentDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentDel(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<CommentBean>, the same type as getCommentBook and getCommentMy.
     */
    override fun getCommentIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getCommentIndex(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<CommentBean> through the getCommentMy endpoint.
     */
    override fun getCommentMy(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<CommentBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getCommentMy(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers CommentBaseBean<CommentBean>, a different outer wrapper from the BaseBean the other
     * comment lists use. No other method here uses CommentBaseBean.
     */
    override fun getCommentReply(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<CommentBaseBean<CommentBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReply(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Calls ServiceApi.getCommentReport. Data is Any.
     */
    override fun getCommentReport(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReport(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<String>, so the list items reach the caller as plain strings.
     */
    override fun getCommentReportType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<String>>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReportType(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Calls ServiceApi.getCommentZan. Data is Any, so callers check only success or fail.
     */
    override fun getCommentZan(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentZan(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers VipBaseBean<ExchangeBean>, a different outer wrapper from getExchangeList's
     * BaseBean.
     */
    override fun getExchangeIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<VipBaseBean<ExchangeBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeIndex(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<ExchangeBean>, as getExchangeVod, getPayCardList and getPayLists also do.
     */
    override fun getExchangeList(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeList(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers a single ExchangeBean from ServiceApi.getExchangeSend.
     */
    override fun getExchangeSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ExchangeBean>) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeSend(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<ExchangeBean> through the getExchangeVod endpoint.
     */
    override fun getExchangeVod(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeVod(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers a VideoBean and sends map. It is distinct from favAdd, which sends params and
     * returns Any.
     */
    override fun getFavAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!.getFavAdd(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<PostsBean>, the same type as bbsDataList.
     */
    override fun getFavBBs(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getFavBBs(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers a VideoBean and sends map. It is distinct from favDel, which sends params and
     * returns Any.
     */
    override fun getFavDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!.getFavDel(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getFavMyopia endpoint.
     */
    override fun getFavMyopia(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.getFavMyopia(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack) })
    }

    /*
     * Each method sends a request through the API and passes the result, or an
     * error, to the given callback.
     */

    /**
     * Builds the parameter map through RequestBean and sends that map, not the caller's raw map.
     * Work is subscribed on the scheduler from Schedulers.io() and observed on the one from
     * AndroidSchedulers.mainThread(), so the callback runs on the second. A failure reaches the same deal path as
     * a ResultBean with code -100 and the throwable's message, so the callback handles both
     * outcomes in one place.
     */
    override fun getFavVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        // requestBean and payParams are locals that only split the chain into steps. payParams is
        // RequestBean's map, the same value the other methods pass inline. The same layout runs
        // through getFavTopic.
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getFavVod(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers a FeedbackBean from ServiceApi.getFeedbackType, using the same local-variable
     * layout as getFavVod.
     */
    override fun getFeedbackType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<FeedbackBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getFeedbackType(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<TypeBean>, the same type as getVodClassify.
     */
    override fun getForumSearch(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<TypeBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getForumSearch(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers a single TypeBean from ServiceApi.getForumSend.
     */
    override fun getForumSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TypeBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getForumSend(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<FlowTag>, the same type as getBookTags.
     */
    override fun getGiftDanmu(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FlowTag>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftDanmu(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers GiftBaseBean<RankingBean>, as getGiftRewardHot and getGiftTicketHot also do.
     */
    override fun getGiftFansHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    ) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftFansHot(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<GiftBean>, the same type as getGiftMy, getGiftReward and getGiftTicket.
     */
    override fun getGiftIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftIndex(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<GiftBean> through the getGiftMy endpoint.
     */
    override fun getGiftMy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftMy(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<GiftBean> through the getGiftReward endpoint.
     */
    override fun getGiftReward(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftReward(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers a single GiftBean, as getGiftTagsAdd and getGiftTicketAdd also do.
     */
    override fun getGiftRewardAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftRewardAdd(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers GiftBaseBean<RankingBean> through the getGiftRewardHot endpoint.
     */
    override fun getGiftRewardHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    ) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftRewardHot(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers a single GiftBean from ServiceApi.getGiftTagsAdd.
     */
    override fun getGiftTagsAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTagsAdd(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<GiftBean> through the getGiftTicket endpoint.
     */
    override fun getGiftTicket(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTicket(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers a single GiftBean from ServiceApi.getGiftTicketAdd.
     */
    override fun getGiftTicketAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTicketAdd(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }

    /**
     * Delivers BaseBean<VideoBean>, although it sits among the gift methods. Its endpoint is
     * getFavTopic.
     */
    override fun getFavTopic(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getFavTopic(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message ?: e.toString()), responseCallBack) }
    }




    /**
     * Delivers GiftBaseBean<RankingBean>. From here to getStarVod the error lambda writes the
     * ResultBean type argument out in full rather than leaving it to inference.
     */
    override fun getGiftTicketHot(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    ) {
        // service is nullable here and is dereferenced with `!!` on the next line. The
        // NullPointerException therefore comes one statement later than in other methods, before
        // any request or callback.
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getGiftTicketHot(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<GiftBaseBean<RankingBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers an InitBean, the same type as init, but through getService with the wrapped map.
     */
    override fun getInitAbout(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InitBean>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getInitAbout(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<InitBean>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers an EmailKeyDataBean, as getUserVerifytel, userPicCode and userPassCode also do.
     */
    override fun getInitTime(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getInitTime(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<EmailKeyDataBean>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Uses getService1 and delivers a LiveDataBean, the only method returning that type.
     */
    override fun getLiveDatas(map: Map<String, Any?>, responseCallBack: ResponseCallBack<LiveDataBean>) {
        // The variable name follows the getService1 factory it comes from. The `!!` on the next
        // line throws if that factory returns null.
        val service1 = RClient.getService1(ServiceApi::class.java)
        service1!!.getLiveDatas(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<LiveDataBean>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers a LoginCodeType from ServiceApi.getLoginType; no other method here uses that type.
     */
    override fun getLoginType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<LoginCodeType>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getLoginType(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<LoginCodeType>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<ExchangeBean>, the same type as getPayLists.
     */
    override fun getPayCardList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayCardList(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<ExchangeBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers VipBaseBean<VipBean>, as getPayIndex and getUserVip also do.
     */
    override fun getPayCion(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayCion(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBaseBean<VipBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers VipBaseBean<VipBean> through the getPayIndex endpoint.
     */
    override fun getPayIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBaseBean<VipBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<ExchangeBean> through the getPayLists endpoint.
     */
    override fun getPayLists(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayLists(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<ExchangeBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers a single VipBean from ServiceApi.getPaySend.
     */
    override fun getPaySend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBean>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPaySend(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBean>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Calls ServiceApi.getRecordTime. Data is Any, so only the code decides the outcome.
     */
    override fun getRecordTime(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getRecordTime(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<Any>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<StarBean>. getStarInfo returns a single StarBean.
     */
    override fun getStarData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<StarBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<StarBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<StarListBean>, the only method using StarListBean.
     */
    override fun getStarIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<StarListBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<StarListBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers a single StarBean from ServiceApi.getStarInfo.
     */
    override fun getStarInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<StarBean>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<StarBean>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getStarVod endpoint.
     */
    override fun getStarVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarVod(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<VideoBean>>(-100, it.message ?: it.toString()), responseCallBack)
            })
    }



    override fun getTaskIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TaskBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<TaskBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TaskBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // The TaskBean type argument is written out so the synthetic -100 result
                    // matches the callback's type. With message "refused", fail receives
                    // "refused".
                    deal(ResultBean<TaskBean>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }


    /**
     * Delivers GiftBaseBean<RecordBean>, the only method pairing GiftBaseBean with RecordBean.
     */
    override fun getTaskLists(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RecordBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskLists(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<GiftBaseBean<RecordBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<GiftBaseBean<RecordBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<GiftBaseBean<RecordBean>>(
                            -100,
                            throwable.message ?: throwable.toString()
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Delivers a TaskSendBean from ServiceApi.getTaskSend.
     */
    override fun getTaskSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TaskSendBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskSend(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<TaskSendBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TaskSendBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<TaskSendBean>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a User. As with every User-returning call, a -1 code resets QUtils.user before fail
     * runs.
     */
    override fun getTaskVod(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskVod(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getTopicIndex endpoint.
     */
    override fun getTopicIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getTopicIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<VideoBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<BaseBean<VideoBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<BaseBean<VideoBean>>(-100, throwable.message ?: throwable.toString()),
                        responseCallBack
                    )
                }
            })
    }

    /**
     * Delivers TopicBaseBean<VideoBean>, the only method using the TopicBaseBean wrapper.
     */
    override fun getTopicInfo(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<TopicBaseBean<VideoBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getTopicInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<TopicBaseBean<VideoBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TopicBaseBean<VideoBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<TopicBaseBean<VideoBean>>(
                            -100,
                            throwable.message ?: throwable.toString()
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Delivers a User from ServiceApi.getUserCancel. On code 1, deal does not clear QUtils.user;
     * only code -1 does.
     */
    override fun getUserCancel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserCancel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a User from ServiceApi.getUserEdit. Storing the returned User is left to the
     * callback.
     */
    override fun getUserEdit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserEdit(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a User from the getUserEdittel endpoint, using the same path as getUserEdit.
     */
    override fun getUserEdittel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserEdittel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a User. login and loginCodelog also return User but call different endpoints with
     * the lambda style.
     */
    override fun getUserLogin(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserLogin(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a User from ServiceApi.getUserSex.
     */
    override fun getUserSex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserSex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers an InviteFriendBean, the only method returning that type.
     */
    override fun getUserShare(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InviteFriendBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserShare(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<InviteFriendBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<InviteFriendBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<InviteFriendBean>(
                            -100,
                            throwable.message ?: throwable.toString()
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Delivers an EmailKeyDataBean, the same type as getInitTime.
     */
    override fun getUserVerifytel(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserVerifytel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<EmailKeyDataBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<EmailKeyDataBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<EmailKeyDataBean>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers VipBaseBean<VipBean>, the same type as getPayCion and getPayIndex.
     */
    override fun getUserVip(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserVip(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<VipBaseBean<VipBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<VipBaseBean<VipBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<VipBaseBean<VipBean>>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers a VideoBean from ServiceApi.getVodBuy.
     */
    override fun getVodBuy(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getVodBuy(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<VideoBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<VideoBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<VideoBean>(-100, throwable.message ?: throwable.toString()), responseCallBack)
                }
            })
    }

    /**
     * Delivers BaseBean<TypeBean>, the same type as getForumSearch.
     */
    override fun getVodClassify(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<TypeBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getVodClassify(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<TypeBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<BaseBean<TypeBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<BaseBean<TypeBean>>(
                            -100,
                            throwable.message ?: throwable.toString()
                        ), responseCallBack
                    )
                }
            })
    }

      
 

    /**
     * The only method that sends the caller's map as given, without wrapping it in RequestBean.
     * Whatever RequestBean.map would produce for other requests is not applied to this one.
     */
    override fun init(map: Map<String, Any?>, responseCallBack: ResponseCallBack<InitBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        // map, typed Map<String, Any?>, goes straight to ServiceApi.init. Any entries the endpoint
        // needs must already be in it.
        service.init(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a User from ServiceApi.login. Saving that user is the callback's job; deal only
     * reads the code.
     */
    override fun login(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.login(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a User from the loginCodelog endpoint, using the same handling as login.
     */
    override fun loginCodelog(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.loginCodelog(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a ClassifyTypeBean, the only method using that type.
     */
    override fun getVodType(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ClassifyTypeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodType(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a HomeBean, the same type as getVodIndex.
     */
    override fun getVodLists(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HomeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodLists(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a HomeBean through the getVodIndex endpoint.
     */
    override fun getVodIndex(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HomeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /**
     * Delivers a SearchBean, the only method returning that type.
     */
    override fun getVodSearch(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SearchBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodSearch(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getVodLove endpoint.
     */
    override fun getVodLove(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodLove(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deal(it, responseCallBack)
                }, {
                    deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
                })
    }


    /**
     * Delivers a single VideoBean from ServiceApi.getVodInfo.
     */
    override fun getVodInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getVodData endpoint.
     */
    override fun getVodData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }
    /**
     * Delivers a VideoBean from ServiceApi.getWatchSend.
     */
    override fun getWatchSend(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchSend(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers a VideoBean from ServiceApi.getWatchDel.
     */
    override fun getWatchDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchDel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<VideoBean> through the getWatchIndex endpoint.
     */
    override fun getWatchIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Delivers BaseBean<MessageIndexBean>, the only method using that item type.
     */
    override fun messageIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<MessageIndexBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.messageIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }

    /**
     * Calls ServiceApi.messageDel. Data is Any.
     */
    override fun messageDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.messageDel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }
    /**
     * Delivers BaseBean<SVideoBean>. myopiaInfo returns a single SVideoBean.
     */
    override fun myopiaData(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<SVideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!
        service.myopiaData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
            })
    }


    /*
     * Overrides that send requests to the server and pass each result on to a callback.
     * A failed request is passed on as a result with code -100 and the error's message.
     */

    override fun myopiaError(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        // myopiaError calls its endpoint with the wrapped map, and the data is Any. From here to
        // shelfAdd, each method chains getService, or for parsingUrl getService1, straight into
        // the endpoint call.
        RClient.getService(ServiceApi::class.java)!!.myopiaError(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.myopiaHits. Data is Any.
     */
    override fun myopiaHits(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.myopiaHits(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers a single SVideoBean from ServiceApi.myopiaInfo.
     */
    override fun myopiaInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<SVideoBean>) {
        RClient.getService(ServiceApi::class.java)!!.myopiaInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.myopiaShare. Data is Any.
     */
    override fun myopiaShare(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.myopiaShare(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Uses getService1 and delivers a ParsingUrlBean, the only method returning that type.
     */
    override fun parsingUrl(map: Map<String, Any?>, responseCallBack: ResponseCallBack<ParsingUrlBean>) {
        RClient.getService1(ServiceApi::class.java)!!.parsingUrl(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.qrcodeDel. Data is Any.
     */
    override fun qrcodeDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeDel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.qrcodeInit. Data is Any.
     */
    override fun qrcodeInit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeInit(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.qrcodeLog. Data is Any.
     */
    override fun qrcodeLog(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeLog(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers a User. userRegister calls a different endpoint and returns a TokenBean instead.
     */
    override fun register(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!.register(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers a Book from ServiceApi.saveRead.
     */
    override fun saveRead(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Book>) {
        RClient.getService(ServiceApi::class.java)!!.saveRead(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers BaseBean<FeedbackBean>, a list form of the FeedbackBean other methods return
     * singly.
     */
    override fun selectFeedback(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<FeedbackBean>>) {
        RClient.getService(ServiceApi::class.java)!!.selectFeedback(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers BaseBean<BookBean>, the same type as cartoonRecord.
     */
    override fun selectStoryRecord(map: Map<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<BookBean>>) {
        RClient.getService(ServiceApi::class.java)!!.selectStoryRecord(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.sendChat. Data is Any. chatList is the method that fetches LiveChartBean
     * lists.
     */
    override fun sendChat(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.sendChat(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers a User from ServiceApi.sendPhoneCode.
     */
    override fun sendPhoneCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!.sendPhoneCode(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Delivers a User from the sendPhoneCodeByPass endpoint.
     */
    override fun sendPhoneCodeByPass(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!.sendPhoneCodeByPass(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }

    /**
     * Calls ServiceApi.shelfAdd. Data is Any. shelfDel is the matching removal call at the end of
     * the class.
     */
    override fun shelfAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.shelfAdd(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message ?: it.toString()), responseCallBack)
        })
    }


    /**
     * Uses getService1. From here to the end, the lambdas name their parameter t with an explicit
     * type, which only documents the type; deal behaves the same.
     */
    override fun whiteListAdd(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        // 网站host添加
        RClient.getService1(ServiceApi::class.java)!!.whiteListAdd(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t: ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Uses getService1 and delivers a HostBean, the only method using that type.
     */
    override fun whiteList(map: Map<String, Any?>, responseCallBack: ResponseCallBack<HostBean>) {
        //请求HOST信息和白名单
        RClient.getService1(ServiceApi::class.java)!!.whiteList(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<HostBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Uses getService, not getService1, even though it sits next to the whiteList calls. Data is
     * Any.
     */
    override fun watchDuration(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        //提交观影时长
        RClient.getService(ServiceApi::class.java)!!.watchDuration(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * imgs is passed unchanged to ServiceApi.userUppic next to the wrapped map, as bbsAddHasImg
     * does. Success delivers a UserUppicBean.
     */
    override fun userUppic(
        map: Map<String, Any?>,
        imgs: List<MultipartBody.Part>,
        responseCallBack: ResponseCallBack<UserUppicBean>
    ) {
        //用户头像上传
        RClient.getService(ServiceApi::class.java)!!
                .userUppic(RequestBean(map).map,imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<UserUppicBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Delivers a TokenBean, the only method returning that type. register returns a User instead.
     */
    override fun userRegister(map: Map<String, Any?>, responseCallBack: ResponseCallBack<TokenBean>) {
        //注册
        RClient.getService(ServiceApi::class.java)!!
                .userRegister(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<TokenBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Delivers a User from ServiceApi.userQuandao.
     */
    override fun userQuandao(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //签到
        RClient.getService(ServiceApi::class.java)!!.userQuandao(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
    /**
     * Delivers an EmailKeyDataBean, the same type as userPassCode.
     */
    override fun userPicCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>) {
        //获取图片验证码
        RClient.getService(ServiceApi::class.java)!!.userPicCode(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<EmailKeyDataBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
    /**
     * Calls ServiceApi.userPassEdit. Data is Any, so only the code tells the caller whether it
     * worked.
     */
    override fun userPassEdit(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        //密码修改
        RClient.getService(ServiceApi::class.java)!!.userPassEdit(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
    /**
     * Delivers an EmailKeyDataBean from ServiceApi.userPassCode.
     */
    override fun userPassCode(map: Map<String, Any?>, responseCallBack: ResponseCallBack<EmailKeyDataBean>) {
        //发送验证码获取
        RClient.getService(ServiceApi::class.java)!!.userPassCode(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<EmailKeyDataBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
    /**
     * Delivers a User from ServiceApi.userPass. Unlike userPassEdit, this call returns a typed
     * payload.
     */
    override fun userPass(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //修改密码-密码修改
        RClient.getService(ServiceApi::class.java)!!.userPass(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
    /**
     * Calls ServiceApi.userInvitatione. Data is Any.
     */
    override fun userInvitatione(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        //绑定邀请码
        RClient.getService(ServiceApi::class.java)!!.userInvitatione(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Delivers a User from ServiceApi.userFanbei.
     */
    override fun userFanbei(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //翻倍
        RClient.getService(ServiceApi::class.java)!!
                .userFanbei(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })

    }

    /**
     * Delivers a User from ServiceApi.userInfo. A -1 reply here resets QUtils.user and posts
     * CODE_LOGIN like any other call.
     */
    override fun userInfo(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //用户信息
        RClient.getService(ServiceApi::class.java)!!.userInfo(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Delivers a User from ServiceApi.userBind.
     */
    override fun userBind(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //绑定邮箱手机号
        RClient.getService(ServiceApi::class.java)!!.userBind(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Delivers a User from ServiceApi.updateEmail.
     */
    override fun updateEmail(map: Map<String, Any?>, responseCallBack: ResponseCallBack<User>) {
        //修改绑定邮箱
        RClient.getService(ServiceApi::class.java)!!.updateEmail(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }

    /**
     * Calls ServiceApi.shelfDel. Data is Any, and RClient.close() runs in deal after the callback,
     * as it does for every other method.
     */
    override fun shelfDel(map: Map<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        //清空书架
        RClient.getService(ServiceApi::class.java)!!.shelfDel(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message ?: t.toString()),responseCallBack)
                })
    }
}
