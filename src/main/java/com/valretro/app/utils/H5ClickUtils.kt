/*
 * Turns an action string sent from web page script into a native step. Fixed keywords share, log
 * in, close, refresh, open the pay page, favourite or like, and any other value is opened as a
 * link in H5WebView. openBrowser hands a URL to an outside viewer and shows a toast when no app
 * can take it.
 */
package com.valretro.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.valretro.app.ui.activity.H5WebView
import com.valretro.app.ui.activity.LoginActivity
import com.valretro.app.ui.activity.NewWebView

class H5ClickUtils {
    companion object {
        fun fragmentH5Click(mActivity: Activity, title: String, url: String) {
            println(title+ "********************** JS   ***********************************"+url)
            // A call is dropped only when both values are empty; an empty url with a title falls
            // through to the last branch and opens H5WebView.
            if (title == "" && url == "") return
            if (url == "share") { //分享操作
                // Both fields come from QUtils.initBean, which must be set before a share call or
                // the !! throws NullPointerException.
                ShareUtil.shareText(mActivity, QUtils.initBean!!.shareText, QUtils.initBean!!.shareUrl)
            } else if (url == "login") {  //跳转登陆页面
                val intent =
                    Intent(
                        mActivity,
                        LoginActivity::class.java
                    )
                // The login screen's outcome comes back to this activity's onActivityResult with
                // request code USER_LOGIN_CODE.
                mActivity.startActivityForResult(intent, QConstant.USER_LOGIN_CODE)
            }
            else if (url=="back"){
                mActivity.finish()
            }
            else if (url=="refresh"){
                // The result code is set before finish, so the opener's onActivityResult receives
                // CODE_REFRESH as its resultCode.
                mActivity.setResult(QConstant.CODE_REFRESH)
                QUtils.handlers[QConstant.H_SHELF_CARTOON]
                mActivity.finish()
            }
            else if (url=="pay"){
                //跳转支付界面
                val bd_1 =  Bundle()
                bd_1.putString("url",QUtils.user.payurl)
                bd_1.putString("title", "开通VIP")
                bd_1.putString("type", "vip")
                val intent_1 = Intent(mActivity, NewWebView::class.java)
                intent_1.putExtra("data", bd_1)
                // The pay page is started with request code 100, which the caller's
                // onActivityResult has to match.
                mActivity.startActivityForResult(intent_1, 100)
            }
            else if (url=="fav"){  //h5 内收藏
                    // The message is sent only when a handler is registered under H_SHELF_CARTOON;
                    // without one the action has no effect.
                    if (QUtils.handlers[QConstant.H_SHELF_CARTOON] != null) {
                        QUtils.handlers[QConstant.H_SHELF_CARTOON]!!.sendEmptyMessage(QConstant.CODE_SELECT)
                    }
            }
            else if (url=="suanxin"){  //点赞操作
                    if (QUtils.handlers[QConstant.H_SHELF_CARTOON] != null) {
                        QUtils.handlers[QConstant.H_SHELF_CARTOON]!!.sendEmptyMessage(QConstant.CODE_PARAMS_REQ_H5)
                    }
            }
            else { //跳转H5界面
                // The user's h5key goes only to the host of the page the H5 screen was opened with.
                val pageUrl = mActivity.intent.getBundleExtra("data")?.getString("url") ?: ""
                val link = if (QUtils.user.h5key != "" && Uri.parse(url).host == Uri.parse(pageUrl).host) {
                    "$url?h5key=${QUtils.user.h5key}"
                } else {
                    url
                }
                val intent = Intent(mActivity, H5WebView::class.java)
                val bundle = Bundle()
                bundle.putString("url", link)
                // With an empty title the key is left out of the bundle rather than set to an
                // empty string.
                if (title != "") {
                    bundle.putString("title", title)
                }
                intent.putExtra("data", bundle)
                mActivity.startActivityForResult(intent, QConstant.PAGE_TO_H5)
            }
        }

        fun openBrowser(context: Context, url: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW; // 系统内置的查看网页的通用Action
            intent.data = Uri.parse(url); // 将字符串url网址转换为URI对象后再传入
            // resolveActivity returns null when no installed app handles ACTION_VIEW for this URI;
            // that case shows the toast instead of starting an activity.
            if (intent.resolveActivity(context.packageManager) != null) {
                val component = intent.resolveActivity(context.packageManager)
                Logger.i("h5Click","suyan = ${component.className}")
                context.startActivity(Intent.createChooser(intent,"请选择浏览器"))
            }else{
                ToastUtils.showMessage(context, "链接错误或无浏览器")
            }
        }
    }
}
