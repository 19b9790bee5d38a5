package com.valretro.app.net

import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ClassifyTypeBean
import com.valretro.app.bean.HomeBean
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.MessageIndexBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.bean.SearchBean
import com.valretro.app.bean.User
import com.valretro.app.bean.VideoBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every endpoint follows the same shape: build the Retrofit-style service, run the call on the IO
 * scheduler, deliver on the Android main thread, and funnel both outcomes through deal so
 * callbacks always run on the main thread.
 */
class ServiceImpl : ServiceInf {
      
    /**
     * Maps a server envelope onto the callback by its code. A null envelope is reported as an
     * error rather than dereferenced. SUCCESS passes data through unchanged, so data may itself be
     * null if the server sent none.
     */
    private fun <T : Any> deal(serviceBean: ResultBean<T>?, callBack: ResponseCallBack<T>) {
        if (serviceBean === null) {
            callBack.error("数据为空")
            return
        }

        val data = serviceBean.data
        when (serviceBean.code) {
            ResultBean.SUCCESS -> {
                callBack.success(data)
            }
            // On UPDATE the callback is never invoked, neither success nor error, so a caller
            // waiting on it to clear a loading state stays pending; the payload goes only to the
            // app-wide event.
            ResultBean.UPDATE -> {
                App.post(EventCode.UPDATE, data)
            }
            // Login failures do two things: the caller gets an error to end its own flow, and the
            // app-wide event lets a global listener react once regardless of which screen made the
            // request.
            ResultBean.NOLOGIN -> {
                callBack.error("未登录")
                App.post(EventCode.NO_LOGIN)
            }
            ResultBean.OTHER_LOGIN -> {
                callBack.error("别的地方登录")
                App.post(EventCode.OTHER_LOGIN)
            }
            else -> callBack.error(serviceBean.msg)
        }
    }
 

    override fun init(map: Map<String, Any>, responseCallBack: ResponseCallBack<InitBean>) {

        // The !! assumes RClient always returns a service for this interface; a null here throws
        // before any request is made and no callback is invoked.
        val service = RClient.getService(ServiceApi::class.java)!!

        // init is the only call that sends the raw map; every other endpoint wraps it in
        // RequestBean first, so any fields RequestBean adds are absent from this request.
        service.init(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each subscription's Disposable is discarded, so a request keeps running and its
                // callback still fires after the calling screen is gone.
                deal(it, responseCallBack)
            }, {
                // -100 is a locally invented code that matches none of the handled cases in deal,
                // so a transport failure reaches the callback through the else branch with the
                // throwable's message. The !! throws if that message is null, which happens for
                // some exceptions, and the crash then occurs inside the error consumer.
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun login(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        // RequestBean(map).map builds the body actually sent, so keys supplied by the caller may
        // be joined by or merged with what RequestBean contributes.
        service.login(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun loginCodelog(map: Map<String, Any>, responseCallBack: ResponseCallBack<User>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.loginCodelog(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun getVodType(map: Map<String, Any>, responseCallBack: ResponseCallBack<ClassifyTypeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodType(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun getVodLists(map: Map<String, Any>, responseCallBack: ResponseCallBack<HomeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodLists(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun getVodIndex(map: Map<String, Any>, responseCallBack: ResponseCallBack<HomeBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }


    override fun getVodSearch(map: Map<String, Any>, responseCallBack: ResponseCallBack<SearchBean>) {

        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodSearch(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    override fun getVodLove(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodLove(RequestBean(map).map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    deal(it, responseCallBack)
                }, {
                    deal(ResultBean(-100, it.message!!), responseCallBack)
                })
    }


    override fun getVodInfo(map: Map<String, Any>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodInfo(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    override fun getVodData(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getVodData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }
    override fun getWatchSend(map: Map<String, Any>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchSend(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    override fun getWatchDel(map: Map<String, Any>, responseCallBack: ResponseCallBack<VideoBean>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchDel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    override fun getWatchIndex(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<VideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.getWatchIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    override fun messageIndex(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<MessageIndexBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.messageIndex(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

    /**
     * With the result type Any, success delivers whatever data the server returned, possibly null,
     * and callers should rely only on success versus error.
     */
    override fun messageDel(map: Map<String, Any>, responseCallBack: ResponseCallBack<Any>) {
        val service = RClient.getService(ServiceApi::class.java)!!

        service.messageDel(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }
    override fun myopiaData(map: Map<String, Any>, responseCallBack: ResponseCallBack<BaseBean<SVideoBean>>) {
        val service = RClient.getService(ServiceApi::class.java)!!
        service.myopiaData(RequestBean(map).map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                deal(it, responseCallBack)
            }, {
                deal(ResultBean(-100, it.message!!), responseCallBack)
            })
    }

}
