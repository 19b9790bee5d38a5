package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.bean.FlowTag
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.GiftBean
import com.valretro.app.bean.RankingBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.bean.VideoBean

/*
 * Each method sends a request through the API and passes the result, or an
 * error, to the given callback.
 */
class ServiceImpl : ServiceInf {

    /**
     * Builds the parameter map through RequestBean and sends that map, not the caller's raw map.
     * Work is subscribed on the scheduler from h.a.a.j.b.e() and observed on the one from
     * h.a.a.a.e.b.d(), so the callback runs on the second. A failure reaches the same deal path as
     * a ResultBean with code -100 and the throwable's message, so the callback handles both
     * outcomes in one place.
     */
    override fun getFavVod(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        // getService must return a non-null ServiceApi here, or this call throws before any
        // request is sent.
        RClient.getService(ServiceApi::class.java)!!
            .getFavVod(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the feedback types. It uses the same request, scheduler and error steps as
     * getFavVod, and failures arrive as code -100.
     */
    override fun getFeedbackType(map: Map<String, Any>, responseCallBack: ResponseCallBack<FeedbackBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getFeedbackType(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Runs a forum search and returns a BaseBean of TypeBean. Failures arrive as code -100.
     */
    override fun getForumSearch(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<TypeBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getForumSearch(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Sends a forum post. The single TypeBean result goes to deal unchanged.
     */
    override fun getForumSend(map: Map<String, Any>, responseCallBack: ResponseCallBack<TypeBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getForumSend(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches FlowTag entries wrapped in a BaseBean. Failures arrive as code -100.
     */
    override fun getGiftDanmu(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<FlowTag>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftDanmu(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the fans ranking as a GiftBaseBean of RankingBean, unlike the BaseBean lists used
     * elsewhere.
     */
    override fun getGiftFansHot(map: Map<String, Any>, responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftFansHot(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the gift index list. Failures arrive as code -100.
     */
    override fun getGiftIndex(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftIndex(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the current user's gift list, wrapped in a BaseBean of GiftBean.
     */
    override fun getGiftMy(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftMy(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the reward list. getGiftRewardAdd is the matching call that adds to it.
     */
    override fun getGiftReward(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftReward(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Adds a reward. The result is a single GiftBean rather than a list.
     */
    override fun getGiftRewardAdd(map: Map<String, Any>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftRewardAdd(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the reward ranking, using the same GiftBaseBean shape as getGiftFansHot.
     */
    override fun getGiftRewardHot(map: Map<String, Any>, responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftRewardHot(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Adds tags. The result is a single GiftBean.
     */
    override fun getGiftTagsAdd(map: Map<String, Any>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTagsAdd(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches the ticket list. getGiftTicketAdd is the matching call that adds to it.
     */
    override fun getGiftTicket(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<GiftBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTicket(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Adds a ticket. The result is a single GiftBean.
     */
    override fun getGiftTicketAdd(map: Map<String, Any>, responseCallBack: ResponseCallBack<GiftBean>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getGiftTicketAdd(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

    /**
     * Fetches favourite topics, using the same BaseBean of VideoBean shape as getFavVod.
     */
    override fun getFavTopic(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val requestBean = RequestBean(map)
        val payParams = requestBean.map
        RClient.getService(ServiceApi::class.java)!!
            .getFavTopic(payParams)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({ bean -> deal(bean, responseCallBack) }) { e -> deal(ResultBean(-100, e.message!!), responseCallBack) }
    }

}
