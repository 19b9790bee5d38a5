/*
 * Recharge screen with back and pay buttons. Paying sends a single type parameter to getPaySend
 * and closes with RESULT_OK on success.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import com.valretro.app.R
import com.valretro.app.bean.VipBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ToastUtils

/** VIP recharge (extra type): the pay button asks the server for a payment; on return the caller reloads. */
class VipPayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_pay)
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.tv_pay).setOnClickListener(MyClick())
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_pay -> {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                // A missing type extra falls back to vip.
                map["type"] = intent.getStringExtra("type") ?: "vip"
                RClient.getImpl(mActivity).getPaySend(map, object : ResponseCallBack<VipBean>() {
                    override fun success(resultBean: VipBean?) {
                        // The returned VipBean is not read here; only the result code reaches the
                        // caller.
                        setResult(RESULT_OK)
                        finish()
                    }

                    override fun fail(msg: String?) {
                        // On failure the screen stays open and shows the server's message, so the
                        // user can press pay again.
                        ToastUtils.showMessage(mActivity, msg.toString())
                    }
                })
            }
        }
    }
}
