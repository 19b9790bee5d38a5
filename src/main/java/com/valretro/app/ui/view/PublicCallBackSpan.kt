/*
 * Clickable text span that opens NewWebView2 with a title and a type extra chosen by flag. Flag 1
 * gives the user agreement and flag 2 the privacy agreement. Flag 3 gives a third-party privacy
 * page and also passes its url. Flag 4 takes its title from string resources and sets type yinsi
 * only when isSplashYinsi is true. Any other flag opens NewWebView2 with no extras.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.valretro.app.R
import com.valretro.app.ui.activity.NewWebView2

class PublicCallBackSpan(private val activity: Activity, private val flag: Int) : ClickableSpan() {
    /**
     * This is read only for flag 4, when the intent is built at click time, so it can be set any
     * time before the tap.
     */
    var isSplashYinsi = false //区分是否是启动页弹出的隐私政策

    override fun onClick(view: View) {
        val intent = Intent(activity, NewWebView2::class.java)
        when (flag) {
            1 -> {
                intent.putExtra("title", "用户协议")
                intent.putExtra("type", "copyright")
            }
            2 -> {
                intent.putExtra("title", "隐私协议")
                intent.putExtra("type", "privacy")
            }
            3 -> {
                intent.putExtra("title", "友盟隐私政策")
                intent.putExtra("type", "youmeng")
                intent.putExtra("url", "https://www.umeng.com/page/policy")
            }
            4 -> {
                intent.putExtra(
                    "title",
                    activity.resources.getString(R.string.AboutActivity_VIPFUWUXIEYI)
                )
                intent.setClass(activity, NewWebView2::class.java)
                // With isSplashYinsi false, a null String is stored under type.
                intent.putExtra("type", if (isSplashYinsi) "yinsi" else null)
            }
        }
        activity.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
            // Without the super call the span keeps its normal text colour instead of the link
            // colour, and the underline stays off.
            ds.isUnderlineText = false
    }
}
