package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.CommentBaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.bean.VipBaseBean

/*
 * Service calls for comments, exchange, and favourites; each one builds the
 * request, runs it on the network, and passes the result on to deal.
 */
class ServiceImpl : ServiceInf {
    /**
     * Every method in this class follows one pattern: wrap the caller's map in a RequestBean, send
     * its map to the matching ServiceApi call, and hand the outcome to deal with the same
     * callback. Success and failure both arrive through deal, so callers get no separate error
     * channel.
     */
    override fun getCommentBook(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<CommentBean>>) {
        // The !! means a null from RClient.getService throws here, on the calling thread, before
        // any request is sent, rather than reaching the callback.
        RClient.getService(ServiceApi::class.java)!!.getCommentBook(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * The callback type is Any, so whatever deal passes on for this call carries no typed body for
     * the caller to read.
     */
    override fun getCommentDel(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        // Failures are reported as a ResultBean with code -100 and the throwable's message. A
        // caller can only tell a transport error from a server reply by that code, so any server
        // code of -100 would look the same.
        RClient.getService(ServiceApi::class.java)!!.getCommentDel(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getCommentIndex(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<CommentBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentIndex(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getCommentMy(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<CommentBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentMy(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * Unlike the other comment list calls, this one expects a CommentBaseBean rather than a
     * BaseBean, so reply pages are parsed with their own wrapper.
     */
    override fun getCommentReply(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<CommentBaseBean<CommentBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReply(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getCommentReport(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReport(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * The report types come back as a BaseBean of plain strings, not beans.
     */
    override fun getCommentReportType(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<String>>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentReportType(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getCommentZan(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<Any>) {
        RClient.getService(ServiceApi::class.java)!!.getCommentZan(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * The exchange index uses a VipBaseBean wrapper, while the exchange list and vod calls below
     * use BaseBean. Changing the ServiceApi return type must keep these matched.
     */
    override fun getExchangeIndex(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<VipBaseBean<ExchangeBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeIndex(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getExchangeList(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeList(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * The send call returns a single ExchangeBean rather than a wrapped list.
     */
    override fun getExchangeSend(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<ExchangeBean>) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeSend(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getExchangeVod(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getExchangeVod(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * Adding and deleting favourites both expect a single VideoBean in return. Listing them
     * expects a BaseBean of VideoBean.
     */
    override fun getFavAdd(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!.getFavAdd(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    /**
     * Favourited posts are typed as PostsBean, not VideoBean, so this call and getFavMyopia cannot
     * share a callback.
     */
    override fun getFavBBs(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getFavBBs(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getFavDel(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!.getFavDel(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }

    override fun getFavMyopia(map: MutableMap<String, Any?>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        RClient.getService(ServiceApi::class.java)!!.getFavMyopia(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }, { deal(ResultBean(-100, it.message!!), responseCallBack) })
    }
}
