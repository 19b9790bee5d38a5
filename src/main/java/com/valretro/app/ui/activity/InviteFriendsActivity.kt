/*
 * Loads the invite data once in onCreate through getUserShare. On success it fills the text views,
 * sets the invite list's adapter, and keeps the bean in mData. The share button reads share_text
 * and share_url from mData, so it has no effect until a load has succeeded.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.InviteFriendBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.InviteAwardAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

/**
 * 邀请好友: the user's invite link and its rules, how many friends joined through it with the VIP
 * days they earned, and the friends invited; the share button hands the link to the system share.
 */
class InviteFriendsActivity : BaseActivity() {
    /**
     * Null until a successful, non-null response.
     */
    private var mData: InviteFriendBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friends)
        findViewById<TextView>(R.id.top_title).text = "邀请好友"
        findViewById<View>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(R.id.tv_invite_share).setOnClickListener(MyClick())
        findViewById<RecyclerView>(R.id.rv_invite).layoutManager = LinearLayoutManager(mActivity)
        initData()
    }

    private fun initData() {
        RClient.getImpl(mActivity).getUserShare(LinkedHashMap(), object : ResponseCallBack<InviteFriendBean>() {
            override fun success(resultBean: InviteFriendBean?) {
                // A null response leaves every view and mData unchanged.
                val data = resultBean ?: return
                mData = data
                findViewById<TextView>(R.id.tv_invite_text).text = data.text
                // The numbers are shown as received, not computed. Example: nums 3, day 7, vipday
                // 21 gives 已邀请3人，每邀请1人奖励7天VIP，共获得21天VIP.
                findViewById<TextView>(R.id.tv_invite_num).text = "已邀请${data.nums}人，每邀请1人奖励${data.day}天VIP，共获得${data.vipday}天VIP"
                findViewById<TextView>(R.id.tv_invite_url).text = data.share_url
                // One rule per line; a null rules list shows empty text.
                findViewById<TextView>(R.id.tv_invite_rules).text = data.share_rules?.joinToString("\n") ?: ""
                // The layout manager was set in onCreate, so only the adapter is attached here,
                // built from data.my.
                findViewById<RecyclerView>(R.id.rv_invite).adapter = InviteAwardAdapter(mActivity, data.my)
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            // Before the data has loaded, mData is null and the tap is ignored.
            R.id.tv_invite_share -> mData?.let { ShareUtil.shareText(mActivity, it.share_text, it.share_url) }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }
}
