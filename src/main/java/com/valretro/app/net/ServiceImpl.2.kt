package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.BookType
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.ComicBean
import com.valretro.app.bean.LiveChartBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.SourceBean
import com.valretro.app.bean.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Each method sends one request through the ServiceApi call of the same or a similar name. It
 * passes the result to its callback through deal, on the main thread, for success and for failure
 * alike.
 */
class ServiceImpl : ServiceInf{

    /* 小说详细信息 */
    override fun bookInfo(map: Map<String, Any>, responseCallBack: ResponseCallBack<Book>) {
        // The network call runs on the io scheduler, and the result is observed on the Android
        // main thread. Because of this order, both consumers below may touch views, but the
        // callback must not block.
        RClient.getService(ServiceApi::class.java)!!
            .bookInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Book>> {
                // A reply that reached the client is passed on whole; deal decides from its
                // contents what the callback receives.
                override fun accept(resultBean: ResultBean<Book>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                // Any error in the request or the stream, such as a network failure or a parse
                // error, becomes a ResultBean with code -100 and the error's message. The callback
                // then takes the same deal path as a server reply, so one handler covers both
                // cases.
                override fun accept(throwable: Throwable) {
                    // The -100 code is set only here, on the client side, so deal and the callback
                    // can tell a local failure apart from whatever code the server sent back.
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * The payload type is Any, so the callback gets no typed data. A caller can only act on the
     * outcome as deal reports it.
     */
    override fun bookInit(map: Map<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!
            .bookInit(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>> {
                override fun accept(resultBean: ResultBean<Any>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                // The failure path is the same as in bookInfo, with code -100 and the error's
                // message.
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 我的书架 */
    override fun bookShelf(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        // The Kotlin name bookShelf maps to the ServiceApi call shelfBook, so the two names do not
        // line up.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 换源 */
    override fun bookSource(map: Map<String, Any>, responseCallBack: ResponseCallBack<SourceBean>) {
        // The reply for changing the source is one SourceBean, not a list.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 小说分类 */
    override fun bookType(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        // Novel categories use the same BaseBean<BookType> shape as cartoonType, so one callback
        // type serves both kinds of category list.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 阅读记录点击量添加 */
    override fun cartoonAddhits(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 章节目录 */
    override fun cartoonChapter(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>) {
        // The chapter list comes back as a BaseBean of Chapter, and each chapter in it has the
        // same type that chapterRead returns one at a time.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 漫画阅读内容 */
    override fun cartoonChapterContent(map: Map<String, Any>, responseCallBack: ResponseCallBack<ComicBean>) {
        // The page content comes back as one ComicBean for the chapter named in the map.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 漫画 */
    override fun cartoonData(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        // This call has the same reply type as bookShelf and cartoonShelf, BaseBean<Book>, so one
        // list adapter can take any of the three.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 查询漫画详情信息 */
    override fun cartoonDetails(map: Map<String, Any>, responseCallBack: ResponseCallBack<Book>) {
        // The details reply is one Book, the same type bookInfo uses for novels.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 漫画阅读记录 */
    override fun cartoonRecord(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<BookBean>>) {
        // The reading history uses BookBean, not Book, unlike the shelf calls.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 漫画书架 */
    override fun cartoonShelf(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * This submit call has a payload of type Any, and only the outcome as deal reports it matters
     * to the caller.
     */
    override fun cartoonStateSubmit(map: Map<String, Any>, responseCallBack: ResponseCallBack<Any>) {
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Comic categories share the BookType shape with bookType.
     */
    override fun cartoonType(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 小说章节内容详情 */
    override fun chapterRead(map: Map<String, Any>, responseCallBack: ResponseCallBack<Chapter>) {
        // The Kotlin name chapterRead maps to the ServiceApi call getChapterRead.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /* 聊天内容 */
    override fun chatList(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<LiveChartBean>>) {
        // Chat lines come back as a BaseBean of LiveChartBean. The request parameters go through
        // RequestBean in the same way as every other call here.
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
                    deal(ResultBean(-100, throwable.message!!), responseCallBack)
                }
            })
    }
}
