package com.valretro.app.net

import com.valretro.app.bean.EmailKeyDataBean
import com.valretro.app.bean.HostBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.ResultBean
import com.valretro.app.bean.TokenBean
import com.valretro.app.bean.User
import com.valretro.app.bean.UserUppicBean

import okhttp3.MultipartBody

/**
 * Every method here follows one shape: the raw map is wrapped in RequestBean and sent as its map,
 * and both outcomes go through deal. A thrown error is turned into a ResultBean with code -100 and
 * the throwable's message, so callers see transport failures through the same callback as server
 * replies and can tell them apart only by that code.
 */
class ServiceImpl : ServiceInf {
    /**
     * Uses getService1, like whiteList, while every other call here uses getService. Keep the host
     * and whitelist calls on getService1 when editing.
     */
    override fun whiteListAdd(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        // 网站host添加
        RClient.getService1(ServiceApi::class.java)!!.whiteListAdd(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t: ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * Result is typed HostBean. Like whiteListAdd, it goes through getService1 rather than
     * getService.
     */
    override fun whiteList(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<HostBean>
    ) {
        //请求HOST信息和白名单
        RClient.getService1(ServiceApi::class.java)!!.whiteList(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<HostBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * The reply body is typed Any, so the callback can rely only on the code and message that deal
     * passes on, not on a typed payload.
     */
    override fun watchDuration(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        //提交观影时长
        RClient.getService(ServiceApi::class.java)!!.watchDuration(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * The image parts go out as a separate argument beside the wrapped map. The parts list is
     * handed on unchanged, so an empty list is sent as no images rather than being rejected here.
     */
    override fun userUppic(
        map: Map<String, Any>,
        imgs: List<MultipartBody.Part>,
        responseCallBack: ResponseCallBack<UserUppicBean>
    ) {
        //用户头像上传
        RClient.getService(ServiceApi::class.java)!!
                .userUppic(RequestBean(map).map,imgs)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<UserUppicBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * A successful reply carries a TokenBean. Whatever stores the token must do so inside the
     * callback, because this method returns before the request finishes.
     */
    override fun userRegister(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<TokenBean>
    ) {
        //注册
        RClient.getService(ServiceApi::class.java)!!
                .userRegister(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<TokenBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * The updated User comes back in the reply, so the caller can refresh its state from the
     * callback without a second userInfo request.
     */
    override fun userQuandao(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //签到
        RClient.getService(ServiceApi::class.java)!!.userQuandao(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
    /**
     * The reply shares EmailKeyDataBean with userPassCode. Changing that bean affects both
     * requests.
     */
    override fun userPicCode(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    ) {
        //获取图片验证码
        RClient.getService(ServiceApi::class.java)!!.userPicCode(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<EmailKeyDataBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
    /**
     * The reply is typed Any. Only the code and message reach the callback, with no user data.
     */
    override fun userPassEdit(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        //密码修改
        RClient.getService(ServiceApi::class.java)!!.userPassEdit(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
    /**
     * Returns the same EmailKeyDataBean type as userPicCode.
     */
    override fun userPassCode(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<EmailKeyDataBean>
    ) {
        //发送验证码获取
        RClient.getService(ServiceApi::class.java)!!.userPassCode(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<EmailKeyDataBean> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
    /**
     * Unlike userPassEdit, this reply is typed User, so the two password calls hand different
     * payloads to their callbacks.
     */
    override fun userPass(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //修改密码-密码修改
        RClient.getService(ServiceApi::class.java)!!.userPass(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
    /**
     * Reply typed Any. Only success or failure reaches the caller.
     */
    override fun userInvitatione(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        //绑定邀请码
        RClient.getService(ServiceApi::class.java)!!.userInvitatione(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * Returns the updated User in the reply.
     */
    override fun userFanbei(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //翻倍
        RClient.getService(ServiceApi::class.java)!!
                .userFanbei(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })

    }

    /**
     * Each call subscribes afresh and keeps no Disposable, so a caller cannot cancel it. The
     * callback may still fire after the caller has gone.
     */
    override fun userInfo(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //用户信息
        RClient.getService(ServiceApi::class.java)!!.userInfo(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * Returns the User after binding. The fields that are sent depend entirely on the map the
     * caller builds.
     */
    override fun userBind(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //绑定邮箱手机号
        RClient.getService(ServiceApi::class.java)!!.userBind(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * Returns the User after the email change.
     */
    override fun updateEmail(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<User>
    ) {
        //修改绑定邮箱
        RClient.getService(ServiceApi::class.java)!!.updateEmail(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<User> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }

    /**
     * Reply typed Any. The map is forwarded as built by the caller, with no check here that it is
     * non-empty.
     */
    override fun shelfDel(
        map: Map<String, Any>,
        responseCallBack: ResponseCallBack<Any>
    ) {
        //清空书架
        RClient.getService(ServiceApi::class.java)!!.shelfDel(RequestBean(map).map)
                .subscribeOn(h.a.a.j.b.e())
                .observeOn(h.a.a.a.e.b.d())
                .subscribe ({ t:ResultBean<Any> ->
                    deal(t, responseCallBack)
                },{ t:Throwable ->
                    deal(ResultBean(-100,t.message!!),responseCallBack)
                })
    }
}
