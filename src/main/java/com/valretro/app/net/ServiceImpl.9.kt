package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.bean.ParsingUrlBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.bean.User
import com.valretro.app.bean.RequestBean

/*
 * Overrides that send requests to the server and pass each result on to a callback.
 * A failed request is passed on as a result with code -100 and the error's message.
 */
class ServiceImpl : ServiceInf {

    /**
     * Sends a myopiaError request. The callback takes Any, so the body of a successful reply is
     * not given a fixed type here.
     */
    override fun myopiaError(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        // The map is wrapped in a RequestBean and its map property is what gets sent, so any keys
        // RequestBean adds or changes travel with the caller's entries. The subscribeOn and
        // observeOn schedulers decide where the request runs and where deal runs. Each method
        // below repeats this same chain.
        RClient.getService(ServiceApi::class.java)!!.myopiaError(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            // Failures reach the same deal path as successful replies, wrapped as a ResultBean
            // with code -100. Callbacks therefore tell a transport error apart from a server reply
            // by that code, not by a separate error method.
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun myopiaHits(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.myopiaHits(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a myopiaInfo request. This is the only myopia call whose callback is typed, receiving
     * an SVideoBean.
     */
    override fun myopiaInfo(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<SVideoBean>
    ) {
        RClient.getService(ServiceApi::class.java)!!.myopiaInfo(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun myopiaShare(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.myopiaShare(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a parsingUrl request and hands the reply on as a ParsingUrlBean.
     */
    override fun parsingUrl(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<ParsingUrlBean>
    ) {
        // Unlike every other request in this class, this one is built from getService1 rather than
        // getService. Both results are dereferenced with !!, so a null service throws before any
        // request is made.
        RClient.getService1(ServiceApi::class.java)!!.parsingUrl(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun qrcodeDel(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeDel(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun qrcodeInit(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeInit(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun qrcodeLog(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.qrcodeLog(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a register request. The callback is typed to User, the same type used by both
     * phone-code calls below.
     */
    override fun register(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        RClient.getService(ServiceApi::class.java)!!.register(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a saveRead request. The callback is typed to Book rather than BookBean, unlike
     * selectStoryRecord.
     */
    override fun saveRead(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Book>
    ) {
        RClient.getService(ServiceApi::class.java)!!.saveRead(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a selectFeedback request. The callback receives FeedbackBean items wrapped in BaseBean
     * rather than a bare bean.
     */
    override fun selectFeedback(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<FeedbackBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.selectFeedback(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a selectStoryRecord request. The callback receives BookBean items wrapped in BaseBean.
     */
    override fun selectStoryRecord(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<BookBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!.selectStoryRecord(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    override fun sendChat(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.sendChat(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a sendPhoneCode request. Both this and sendPhoneCodeByPass report through a User-typed
     * callback, so success and failure arrive in the same shape.
     */
    override fun sendPhoneCode(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        RClient.getService(ServiceApi::class.java)!!.sendPhoneCode(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Same request shape and callback type as sendPhoneCode, but sent to a different ServiceApi
     * method.
     */
    override fun sendPhoneCodeByPass(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        RClient.getService(ServiceApi::class.java)!!.sendPhoneCodeByPass(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

    /**
     * Sends a shelfAdd request. The callback takes Any, as with the other calls that return no
     * typed body.
     */
    override fun shelfAdd(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        RClient.getService(ServiceApi::class.java)!!.shelfAdd(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({
            deal(it, responseCallBack)
        }, {
            deal(ResultBean(-100, it.message!!), responseCallBack)
        })
    }

}
