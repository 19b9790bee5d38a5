/*
 * Receives link callbacks from MobclickLink. Install parameters are only printed, and a non-empty
 * install URI is passed back to MobclickLink with this same listener. onLink copies inviterId and
 * agentid into the static fields of RequestBean, where later requests can read them.
 */
package com.valretro.app.ui.activity

import android.net.Uri
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.valretro.app.bean.RequestBean

class UmlinkAdapter : UMLinkListener {
    override fun onError(s: String?) {
        println("onInstall邀请： $s")
    }

    override fun onInstall(info: HashMap<String,String>, uri: Uri) {
        println("${info.size}  ---  $uri  onInstall邀请： $info")
        for ( key in info.keys){
            println(key+"安装参数： "+info[key])
        }
        // When both the parameters and the URI are empty, there is nothing to print or resolve.
        if(info.isEmpty() && uri.toString().isEmpty()) {
            return
        }
        if (!info.isEmpty()) {
            println("邀请..2.."+ info)
        }
        if(uri.toString().isNotEmpty()) {
            // Hands this same listener back, so the resolved link reaches this object's callbacks
            // again.
            MobclickLink.handleUMLinkURI(UMSLEnvelopeBuild.mContext, uri, this)
        }
    }

    override fun onLink(path: String, query_params: HashMap<String, String>) {
        println("onLink邀请： ")
        if (path != "") {
            println("${path}邀请..1..$query_params")
        }
        // agentid is stored only when an inviterId is also present; a link that carries only
        // agentid leaves RequestBean unchanged.
        if (query_params.isNotEmpty() && query_params.get("inviterId") != null) {
            if (query_params.get("inviterId") != null) {
                RequestBean.inviterId = query_params.get("inviterId")
            }
            if (query_params.get("agentid") != null) {
                RequestBean.agentId = query_params.get("agentid")
            }
        }
    }

}
