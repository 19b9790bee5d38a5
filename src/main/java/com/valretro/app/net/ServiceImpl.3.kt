package com.valretro.app.net

import com.valretro.app.bean.BarrageBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.BookType
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.bean.FlowTag
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.UserPostsBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import java.text.ParseException

/**
 * Each method repeats one pipeline: build params with RequestBean, call the matching ServiceApi
 * endpoint, run it on the scheduler from h.a.a.j.b.e(), switch to the Android main thread, then
 * hand either the result or a synthetic error result to deal. The private constructor means
 * instances are only created from inside this class.
 */
class ServiceImpl private constructor() :
    ServiceInf {
    override fun gameReport(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        // The !! assumes RClient always returns a service for ServiceApi. A null here throws on
        // the calling thread before any request is made, so it never reaches the error consumer.
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        // This is the only call that passes true as the second RequestBean argument. All other
        // methods use the one-argument form, so the params for gameReport are built differently
        // from the rest.
        val params: Map<String, Any?> = RequestBean(map, true).params
        // subscribeOn moves the request off the caller's thread, and observeOn makes both
        // consumers run on the main thread. That lets deal and the callback touch UI state.
        // Dropping observeOn would run them on the worker thread instead.
        service.gameReport(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                // The ParseException declaration on the consumers says deal may throw it. A throw
                // from the success consumer is routed by RxJava to the error consumer below, so
                // one response can reach deal twice: once as data and once as a -100 result.
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    // A null bean is passed through unchanged, so deal is the only place that
                    // handles a missing body.
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                // The error consumer is the end of the chain. If deal throws here, RxJava has no
                // further handler and reports it through its global error hook.
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // Transport and parsing failures are turned into a ResultBean with code -100,
                    // so callers see every outcome through the same deal path. The !! throws here
                    // when the Throwable has no message, which can happen with some exceptions,
                    // and that throw happens inside the error consumer itself.
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun comicBuy(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        // From here on, requests use the one-argument RequestBean form. Only gameReport passes the
        // extra true flag.
        val params: Map<String, Any?> = RequestBean(map).params
        service.comicBuy(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // This is the same -100 mapping as in gameReport. Keep the code consistent
                    // across methods so callers can treat it as one local-failure signal.
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun comicIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<BookType>>
    ) {
        // The service is fetched again on every call instead of being held in a field. Any caching
        // therefore depends on RClient.
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.comicIndex(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BookType>>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<BookType>>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun delStore(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<com.valretro.app.bean.Book?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.delStore(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<com.valretro.app.bean.Book?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<com.valretro.app.bean.Book?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun fansFunco(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean?>?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.fansFunco(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<UserPostsBean.UserBean?>?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<UserPostsBean.UserBean?>?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun fansIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<UserPostsBean.UserBean?>?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.fansIndex(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<UserPostsBean.UserBean?>?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<UserPostsBean.UserBean?>?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun fansSend(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // The subscription is not kept, so the request cannot be cancelled. The callback may still
        // fire on the main thread after the screen that started it is gone.
        service.fansSend(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun favAdd(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // favAdd and favDel take Any? results. Callers should rely on the status inside
        // ResultBean, not on the data.
        service.favAdd(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun favDel(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.favDel(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun feedbackShow(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<FeedbackBean?>
    ) {
        val service: ServiceApi = RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // The result type is a bare FeedbackBean, not a BaseBean wrapper, unlike the list-style
        // endpoints.
        service.feedbackShow(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<FeedbackBean?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<FeedbackBean?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getBookTags(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<FlowTag?>?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // The list result comes wrapped in BaseBean<FlowTag?>, while getBookTagsAdd below returns
        // a single FlowTag.
        service.getBookTags(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<FlowTag?>?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<FlowTag?>?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getBookTagsAdd(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<FlowTag?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.getBookTagsAdd(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<FlowTag?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<FlowTag?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getBuyRecord(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<com.valretro.app.bean.Book?>?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // Like comicIndex, this returns a BaseBean wrapper of Book items. The paging parameters
        // come only from the caller's map.
        service.getBuyRecord(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<com.valretro.app.bean.Book?>?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<com.valretro.app.bean.Book?>?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getBarrageIndex(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BaseBean<BarrageBean?>?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // getBarrageIndex returns a BaseBean list, while getBarrageSend returns a single
        // BarrageBean for the item that was sent.
        service.getBarrageIndex(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BaseBean<BarrageBean?>?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BaseBean<BarrageBean?>?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getBarrageSend(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<BarrageBean?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        service.getBarrageSend(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<BarrageBean?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<BarrageBean?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

    override fun getCommentAdd(
        map: Map<String, Any?>,
        responseCallBack: ResponseCallBack<Any?>
    ) {
        val service: ServiceApi =
            RClient.getService<ServiceApi>(ServiceApi::class.java)!!
        val params: Map<String, Any?> = RequestBean(map).params
        // The comment payload is typed Any?, so only the status fields in ResultBean say whether
        // the post succeeded.
        service.getCommentAdd(params).subscribeOn(h.a.a.j.b.e())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ResultBean<Any?>?> {
                @Throws(ParseException::class)
                override fun accept(bean: ResultBean<Any?>?) {
                    deal(bean, responseCallBack)
                }
            }, object : Consumer<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean(-100,throwable.message!!), responseCallBack)
                }
            })
    }

}
