/*
 * Handles the landscape VIP button. Guests go to login, non-VIP users go to the VIP purchase
 * screen, and existing VIPs end the countdown.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.view.View

import com.valretro.app.utils.QUtils

/**
 * @Description: VIP 充值
 */
internal class VipClickListener(private val host: BindLandscapeControlsTask): View.OnClickListener {
    override fun onClick(v: View?) {
        if (QUtils.user.isLogin) {
            if (QUtils.user.vip == 1) { // 已经是VIP
                // Setting countdown to -1 makes CountDownRunnable leave its loop and complete.
                host.activity.countdown = -1
            } else {
                val intent: Intent =
                    Intent(host.activity.mActivity, VipPayActivity::class.java)
                intent.putExtra("type", "vip")
                host.activity.startActivityForResult(intent, host.activity.CODE_VIP)
            }
        } else {
            // Login results return under request code 123, separate from CODE_VIP.
            host.activity.startActivityForResult(Intent(host.activity.mActivity, LoginActivity::class.java), 123)
        }
    }
}
