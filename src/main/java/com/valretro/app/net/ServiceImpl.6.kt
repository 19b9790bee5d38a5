package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.EmailKeyDataBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.LiveDataBean
import com.valretro.app.bean.LoginCodeType
import com.valretro.app.bean.RankingBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.StarBean
import com.valretro.app.bean.StarListBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.bean.VipBaseBean
import com.valretro.app.bean.VipBean

/**
 * Implements each ServiceInf call the same way. It builds a service proxy, sends the caller's map
 * wrapped in RequestBean, and hands both outcomes to deal with the caller's callback. Success and
 * failure therefore reach the callback through one path.
 */
class ServiceImpl : ServiceInf {


    /**
     * The ResultBean type argument in the error branch must equal the callback's type. Otherwise
     * deal cannot match it against this responseCallBack.
     */
    override fun getGiftTicketHot(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<GiftBaseBean<RankingBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        // The raw map is not sent as is. It goes through RequestBean first, and its map property
        // is what reaches the endpoint. Any fields RequestBean adds or changes apply to every call
        // in this class.
        service!!.getGiftTicketHot(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                // The server's result object is passed to deal unchanged. Any status checks happen
                // there, not here.
                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<GiftBaseBean<RankingBean>>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getInitAbout(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<InitBean>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getInitAbout(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<InitBean>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getInitTime(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getInitTime(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<EmailKeyDataBean>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getLiveDatas(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<LiveDataBean>
    ) {
        // This is the only call here that obtains its proxy from RClient.getService1. Every other
        // call uses RClient.getService, so moving getLiveDatas onto the shared proxy would change
        // which client sends it.
        val service1 = RClient.getService1(ServiceApi::class.java)
        service1!!.getLiveDatas(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<LiveDataBean>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getLoginType(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<LoginCodeType>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getLoginType(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<LoginCodeType>(-100, it.message!!), responseCallBack)
            })
    }

    /**
     * This shares BaseBean<ExchangeBean> with getPayLists. A change to that bean affects both
     * screens that read these calls.
     */
    override fun getPayCardList(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayCardList(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<ExchangeBean>>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getPayCion(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayCion(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBaseBean<VipBean>>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getPayIndex(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<VipBaseBean<VipBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayIndex(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBaseBean<VipBean>>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getPayLists(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<ExchangeBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPayLists(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<ExchangeBean>>(-100, it.message!!), responseCallBack)
            })
    }

    /**
     * The result type is a bare VipBean here. getPayCion and getPayIndex wrap it in VipBaseBean,
     * so the generic argument must match what getPaySend declares in ServiceApi.
     */
    override fun getPaySend(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<VipBean>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getPaySend(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<VipBean>(-100, it.message!!), responseCallBack)
            })
    }

    /**
     * The callback is typed Any because no specific body type is bound for this endpoint. Callers
     * must cast or ignore the payload themselves.
     */
    override fun getRecordTime(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getRecordTime(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<Any>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getStarData(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<StarBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarData(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<StarBean>>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getStarIndex(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<StarListBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarIndex(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<StarListBean>>(-100, it.message!!), responseCallBack)
            })
    }

    /**
     * This returns a single StarBean. getStarData returns the same bean inside BaseBean, so the
     * two calls are not interchangeable for the same callback.
     */
    override fun getStarInfo(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<StarBean>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarInfo(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<StarBean>(-100, it.message!!), responseCallBack)
            })
    }

    override fun getStarVod(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<BaseBean<VideoBean>>
    ) {
        val service = RClient.getService(ServiceApi::class.java)
        service!!.getStarVod(RequestBean(map).map)
            .subscribeOn(h.a.a.j.b.e())
            .observeOn(h.a.a.a.e.b.d())
            .subscribe({

                deal(it, responseCallBack)
            }, { it ->
                deal(ResultBean<BaseBean<VideoBean>>(-100, it.message!!), responseCallBack)
            })
    }

}
