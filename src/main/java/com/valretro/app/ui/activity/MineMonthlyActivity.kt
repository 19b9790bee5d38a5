/*
 * Shows the user's ticket count from QUtils.user.ticket on a monthly screen. The back arrow and
 * the vote-record text both register MyClick(), but click acts only on the iv_back id, which
 * finishes the activity.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils

import vipys.xcapp.apk.R

class MineMonthlyActivity : BaseActivity() {

    override fun click(v: View?, arg: Int) {
        if (v!!.id == R.id.iv_back) {
            finish()
        }
    }

    override fun getStateView(): View? {
        return findViewById(com.valretro.app.R.id.top_view_state)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.valretro.app.R.layout.mine_monthly_layout)
        findViewById<ImageView>(com.valretro.app.R.id.iv_back).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.tv_vote_record).setOnClickListener(MyClick())

        // The count is read once in onCreate and is not refreshed while the screen stays open.
        findViewById<TextView>(com.valretro.app.R.id.monthly_num).setText(QUtils.user.ticket.toString())
    }
}
