/*
 * Receives deep-link callbacks from the UMeng link SDK and stores invite parameters in
 * RequestBean. onLink copies inviterId and agentid when inviterId is present. onInstall logs its
 * parameters, and when the URI is not empty it passes the URI to MobclickLink.handleUMLinkURI with
 * this same listener. Errors are only printed.
 */
package com.valretro.app.ui.activity

import android.net.Uri

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.valretro.app.bean.RequestBean

//分享
class MainActivityUmlinkListener : UMLinkListener {

    /**
     * 通过URI正常打开的回调，回调参数：Params：
     *
     * path - 链接的唯一标识，QuerryParams - query参数。
     */
    override fun onLink(path: String, query_params: HashMap<String, String>) {
        println("onLink邀请： ")
        if (path.isNotEmpty()) println("${path}邀请..1..$query_params")
        if (query_params.isEmpty()) return
        // agentid is stored only together with inviterId, so a link that carries only agentid
        // leaves RequestBean unchanged.
        if (query_params["inviterId"] != null) {
            if (query_params["inviterId"] != null) RequestBean.inviterId = query_params["inviterId"]
            if (query_params["agentid"] != null) RequestBean.agentId = query_params["agentid"]
        }
    }

    /**
     * 未安装打开的回调，回调参数：
     *
     * Params： InstallParams - 同onLink回调中的Params。
     */
    override fun onInstall(install_params: HashMap<String, String>, uri: Uri) {
        println("${install_params.size}  ---  $uri  onInstall邀请： $install_params")
        for (entry in install_params) println("${entry.key}安装参数： ${entry.value}")
        // Returns only when both the map and the URI string are empty; with parameters but an
        // empty URI it still logs, but nothing is stored.
        if (install_params.isEmpty() && uri.toString().isEmpty()) return
        if (install_params.isNotEmpty()) println("邀请..2..$install_params")
        if (uri.toString().isNotEmpty()) MobclickLink.handleUMLinkURI(UMSLEnvelopeBuild.mContext, uri, this)
    }

    /**
     * 出错的回调，回调参数：
     *
     * error - 错误信息
     */
    override fun onError(error: String?) {
        println("onInstall邀请： $error")
    }
}
