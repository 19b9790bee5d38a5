package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.EmailKeyDataBean
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.InviteFriendBean
import com.valretro.app.bean.RecordBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.TaskBean
import com.valretro.app.bean.TaskSendBean
import com.valretro.app.bean.TopicBaseBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.bean.User
import com.valretro.app.bean.VideoBean
import com.valretro.app.bean.VipBaseBean
import com.valretro.app.bean.VipBean

import h.a.a.d.g_2

import java.text.ParseException

/**
 * Each override sends one request built from the caller's map and reports through the given
 * callback. Success and failure both go through deal, so a callback gets a single entry point
 * whatever the outcome.
 */
class ServiceImpl : ServiceInf {

    /**
     * Takes the task index parameters in map and reports a TaskBean result to responseCallBack.
     */
    override fun getTaskIndex(map: Map<String, Any>, responseCallBack: ResponseCallBack<TaskBean>) {
        // The !! turns a null service from RClient into an immediate exception on the calling
        // thread, before any request starts.
        RClient.getService(ServiceApi::class.java)!!
            .getTaskIndex(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<TaskBean>> {
                // The @Throws annotation declares ParseException for callers that read this method
                // as Java. Keep it while deal can raise that exception.
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TaskBean>) {
                    // The server's ResultBean is passed on unchanged, so any code and message
                    // checks happen inside deal.
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // A failed call becomes a ResultBean with code -100 and the throwable's
                    // message. Callbacks can then treat transport errors like a server reply with
                    // that code. Any code that checks for -100 relies on this value.
                    deal(ResultBean<TaskBean>(-100, throwable.message!!), responseCallBack)
                }
            })
    }


    /**
     * Requests the paged task records, with the same success and failure paths as getTaskIndex.
     */
    override fun getTaskLists(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RecordBean>>
    ) {
        // RequestBean(map).map is used instead of map, so the request carries whatever RequestBean
        // builds from the caller's entries.
        RClient.getService(ServiceApi::class.java)!!
            .getTaskLists(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<GiftBaseBean<RecordBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<GiftBaseBean<RecordBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    // The failure result carries the full generic type so that deal can match this
                    // callback's type parameter.
                    deal(
                        ResultBean<GiftBaseBean<RecordBean>>(
                            -100,
                            throwable.message!!
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Sends a task submission and reports a TaskSendBean result.
     */
    override fun getTaskSend(map: Map<String, Any>, responseCallBack: ResponseCallBack<TaskSendBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskSend(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<TaskSendBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TaskSendBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<TaskSendBean>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Reports the result as a User, so the callback receives the user data from this task call.
     */
    override fun getTaskVod(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getTaskVod(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Fetches the topic index as a BaseBean of VideoBean entries.
     */
    override fun getTopicIndex(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getTopicIndex(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<BaseBean<VideoBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<BaseBean<VideoBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<BaseBean<VideoBean>>(-100, throwable.message!!),
                        responseCallBack
                    )
                }
            })
    }

    /**
     * Fetches one topic's details as a TopicBaseBean of VideoBean entries. The topic to fetch
     * comes from map.
     */
    override fun getTopicInfo(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<TopicBaseBean<VideoBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getTopicInfo(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<TopicBaseBean<VideoBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<TopicBaseBean<VideoBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<TopicBaseBean<VideoBean>>(
                            -100,
                            throwable.message!!
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Reports the cancel request's result as a User, through the same -100 path on failure.
     */
    override fun getUserCancel(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserCancel(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Sends the profile edit fields in map and reports the resulting User.
     */
    override fun getUserEdit(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserEdit(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Sends the phone change fields in map and reports the resulting User.
     */
    override fun getUserEdittel(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserEdittel(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Login parameters go to the server inside the RequestBean wrapper. The reply, or a -100
     * result on failure, reaches responseCallBack as a User.
     */
    override fun getUserLogin(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserLogin(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Sends the sex setting in map and reports the resulting User.
     */
    override fun getUserSex(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserSex(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<User>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<User>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<User>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Fetches the invite-friend data as an InviteFriendBean.
     */
    override fun getUserShare(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<InviteFriendBean>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserShare(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<InviteFriendBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<InviteFriendBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<InviteFriendBean>(
                            -100,
                            throwable.message!!
                        ), responseCallBack
                    )
                }
            })
    }

    /**
     * Requests phone verification and reports an EmailKeyDataBean. On failure the callback gets
     * code -100 instead of data.
     */
    override fun getUserVerifytel(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserVerifytel(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<EmailKeyDataBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<EmailKeyDataBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<EmailKeyDataBean>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Fetches the VIP listing as a VipBaseBean of VipBean.
     */
    override fun getUserVip(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>
    ) {
        RClient.getService(ServiceApi::class.java)!!
            .getUserVip(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<VipBaseBean<VipBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<VipBaseBean<VipBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<VipBaseBean<VipBean>>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Sends a purchase request for a video and reports the resulting VideoBean.
     */
    override fun getVodBuy(map: Map<String, Any>, responseCallBack: ResponseCallBack<VideoBean>) {
        RClient.getService(ServiceApi::class.java)!!
            .getVodBuy(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<VideoBean>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<VideoBean>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(ResultBean<VideoBean>(-100, throwable.message!!), responseCallBack)
                }
            })
    }

    /**
     * Fetches the video categories as a BaseBean of TypeBean entries.
     */
    override fun getVodClassify(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<TypeBean>>
    ) {
        // Each method repeats the same chain: get the service, call the endpoint, set the two
        // schedulers and subscribe. A new endpoint should follow this order so that its callbacks
        // behave like the others.
        RClient.getService(ServiceApi::class.java)!!
            .getVodClassify(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe(object : g_2<ResultBean<BaseBean<TypeBean>>> {
                @Throws(ParseException::class)
                override fun accept(resultBean: ResultBean<BaseBean<TypeBean>>) {
                    deal(resultBean, responseCallBack)
                }
            }, object : g_2<Throwable> {
                @Throws(ParseException::class)
                override fun accept(throwable: Throwable) {
                    deal(
                        ResultBean<BaseBean<TypeBean>>(
                            -100,
                            throwable.message!!
                        ), responseCallBack
                    )
                }
            })
    }
}
