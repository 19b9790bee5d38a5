package com.valretro.app.net

import android.os.Handler

import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.AgreementBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookType
import com.valretro.app.bean.Chapter
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.User
import com.valretro.app.bean.UserPostsBean
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils

import okhttp3.MultipartBody

// Service calls that send requests to the server and pass each result, or failure,
// on to a response callback.
class ServiceImpl : ServiceInf {
    /**
     * Turns one server result into exactly one callback, either success or fail, and then closes
     * the client. Every request method below funnels both its result and its errors through here.
     */
    private fun <T> deal(resultBean: ResultBean<T>?, responseCallBack: ResponseCallBack<T>) {
        if (null != resultBean) {
            // Only code 1 counts as success. data is handed on as-is, so with a generic T it may
            // still be null if the server sent none.
            if (1 == resultBean.code) {

                responseCallBack.success(resultBean.data)
            } else {
                // -1: the session is no longer valid, so log the user out
                if (-1 == resultBean.code) {
                    // The stored user is replaced with an empty User before the cached login is
                    // cleared. Later reads of QUtils then see no signed-in user even while the
                    // logout is still being handled.
                    QUtils.setUser(User())
                    CatchUtils.logout()
                    // The "main" handler may not be registered, for example when that screen is
                    // not alive. In that case the local logout still happens but no message is
                    // sent.
                    if (null != QUtils.handlers["main"]) {
                        val handler = QUtils.handlers["main"] as Handler
                        // Message 1004 is posted to the "main" handler to report the forced
                        // logout. This happens before fail is called, so that screen is notified
                        // first.
                        handler.sendEmptyMessage(1004)
                    }
                }
                // Every code other than 1 ends here, including -1 after the logout and the -100
                // built from a thrown error. The server's msg is passed through as the failure
                // text.
                responseCallBack.fail(resultBean.msg)
            }
        } else {
            // A null result is treated as a connection problem rather than a server refusal. The
            // caller gets a fixed network-check message instead of a server msg.
            responseCallBack.fail("请检查网络")
        }
        // This runs after every outcome (success, server error, logout and null result), so each
        // request ends by closing RClient. Error handlers also route through deal so they close it
        // too.
        RClient.close()
    }

    override fun addFeedback(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<FeedbackBean>) {
        // Each call builds its service from RClient at the time of the request. RequestBean wraps
        // the caller's map, and its map property is what gets sent.
        val s = RClient.getService(ServiceApi::class.java)!!
        // Work is subscribed on one scheduler and observed on another, so deal and the callbacks
        // run on the observing one. A thrown error becomes a ResultBean with code -100 and the
        // error's message, so it shares the fail path.
        s.addFeedback(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun adsClick(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        // Unlike most calls here, this one uses getService1 instead of getService.
        val s = RClient.getService1(ServiceApi::class.java)!!
        s.adsClick(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun adsIndex(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<AdsIndexBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.adsIndex(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun adsShow(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        // Like adsClick, this uses getService1 rather than getService.
        val s = RClient.getService1(ServiceApi::class.java)!!
        s.adsShow(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun appInit(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<AgreementBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.appInit(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsAdd(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsAdd(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsAddHasImg(map: MutableMap<String, Any>, imgs: MutableList<MultipartBody.Part>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        // The image parts go as a separate argument next to the wrapped map. An empty list is
        // passed through unchanged.
        s.bbsAddHasImg(RequestBean(map).map, imgs)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsDataInfo(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<PostsBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataInfo(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsDataList(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<BaseBean<PostsBean>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataList(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsDataUser(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<UserPostsBean>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsDataUser(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bbsTags(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<BaseBean<PostsTagsBean>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bbsTags(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bookBuy(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookBuy(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bookData(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Book>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookData(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bookDir(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<BaseBean<Chapter>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookDir(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

    override fun bookIndex(map: MutableMap<String, Any>, responseCallBack: ResponseCallBack<BaseBean<BookType>>) {
        val s = RClient.getService(ServiceApi::class.java)!!
        s.bookIndex(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe({ deal(it, responseCallBack) }) { e ->
                    deal(ResultBean(-100, e.message!!), responseCallBack)
                }

    }

}
