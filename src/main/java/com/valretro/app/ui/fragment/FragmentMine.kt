/*
 * Builds the personal tab: a header showing the stored user and a four-column grid of entries,
 * each opening another screen. A grid position indexes options, and that option's type number, not
 * its position, picks the screen in itemClick. onResume draws the header through showUser;
 * onResume for a logged-in user and the handler message both call getUserInfo, which replaces the
 * stored user from the server and redraws the header. Logged-out users are sent to the login
 * screen from the header and from every entry except types 13 and 19.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valretro.app.R
import com.valretro.app.bean.SettingOption
import com.valretro.app.bean.User
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.AboutActivity
import com.valretro.app.ui.activity.BookCityActivity
import com.valretro.app.ui.activity.BookRankingActivity
import com.valretro.app.ui.activity.BuyRecordActivity
import com.valretro.app.ui.activity.CollectRecordActivity
import com.valretro.app.ui.activity.CamiloExchangeActivity
import com.valretro.app.ui.activity.ExchangeCenterActivity
import com.valretro.app.ui.activity.InviteFriendsActivity
import com.valretro.app.ui.activity.LoginActivity
import com.valretro.app.ui.activity.MineMonthlyActivity
import com.valretro.app.ui.activity.MyCommentListActivity
import com.valretro.app.ui.activity.SigninWelfareActivity
import com.valretro.app.ui.activity.UserInfoActivity
import com.valretro.app.ui.activity.VipRechargeRecordActivity
import com.valretro.app.ui.activity.WelfareActivity
import com.valretro.app.ui.activity.WatchHistoryActivity
import com.valretro.app.ui.activity.OpinionFeedbackActivity
import com.valretro.app.ui.activity.QrCodeActivity
import com.valretro.app.ui.adapter.MineAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils

/**
 * 我的: the user header and one entry per personal screen. MainActivity sends handler "mine"
 * CODE_MINE_UPDATE when the tab is shown again to a logged-in user.
 */
class FragmentMine : BaseFragment() {

    // type: the screen an entry opens, see click(position)
    private val options = listOf(
        SettingOption(R.drawable.mine_icon_buy, "购买记录", 3),
        SettingOption(R.drawable.mine_icon_recharge, "充值记录", 4),
        SettingOption(R.drawable.mine_icon_monthly, "我的月票", 5),
        SettingOption(R.drawable.mine_icon_gift, "打赏榜单", 6),
        SettingOption(R.drawable.mine_icon_setting, "设置", 12),
        SettingOption(R.drawable.mine_icon_about, "关于我们", 13),
        SettingOption(R.mipmap.icon_task_sign, "签到福利", 7),
        SettingOption(R.mipmap.icon_task_play, "福利任务", 8),
        SettingOption(R.mipmap.icon_vip_open, "兑换中心", 9),
        SettingOption(R.drawable.coins_icon_card, "卡密兑换", 10),
        SettingOption(R.mipmap.icon_task_invite, "邀请好友", 11),
        SettingOption(R.drawable.mine_icon_collect, "我的收藏", 2),
        SettingOption(R.mipmap.icon_det_comment, "我的评论", 14),
        SettingOption(R.drawable.mine_icon_history, "观看记录", 15),
        SettingOption(R.drawable.mine_icon_feedback, "我的反馈", 16),
        SettingOption(R.mipmap.icon_det_download, "我的下载", 17),
        SettingOption(R.drawable.mine_icon_scan, "扫一扫", 18),
        SettingOption(R.drawable.mine_icon_book, "小说漫画", 19)
    )

    override fun getLayout(): Int = R.layout.fragment_mine

    /**
     * Registers this fragment's handler under QConstant.H_MINE, and the CODE_MINE_UPDATE message
     * reaches dealMessage through it.
     */
    override fun addHandler(): String = QConstant.H_MINE

    override fun initView(rootView: View) {
        rootView.findViewById<View>(R.id.mine_header).setOnClickListener(MyClick())
        rootView.findViewById<RecyclerView>(R.id.mine_rv).run {
            // Four columns: the 18 options fill four full rows and two more cells.
            layoutManager = GridLayoutManager(mActivity, 4)
            adapter = MineAdapter(mActivity!!, options, itemClick)
        }
    }

    override fun onResume() {
        super.onResume()
        // The stored user is drawn first, so the header is filled at once. Only a logged-in user
        // then triggers a server refresh, which redraws the header when the answer comes.
        showUser()
        if (QUtils.user.isLogin) getUserInfo()
    }

    override fun dealMessage(msg: Message) {
        if (msg.what == QConstant.CODE_MINE_UPDATE) getUserInfo()
    }

    private fun showUser() {
        // A null rootView makes the method return without drawing anything.
        val root = rootView ?: return
        val user = QUtils.user
        val avatar = root.findViewById<ImageView>(R.id.mine_iv_avatar)
        if (user.isLogin) {
            QUtils.loadImage(avatar, user.pic, CircleCrop())
            root.findViewById<TextView>(R.id.mine_tv_name).text = user.nickname
            root.findViewById<TextView>(R.id.mine_tv_vip).text =
                if (user.vip == 1) "VIP会员 到期：${user.viptime}" else "未开通VIP"
            root.findViewById<TextView>(R.id.mine_tv_coin).text = "金币：${user.cion}"
        } else {
            // The logged-out branch resets every header field, so no data from a previous user
            // stays on screen.
            avatar.setImageResource(R.drawable.mine_icon_avatar)
            root.findViewById<TextView>(R.id.mine_tv_name).text = "点击登录"
            root.findViewById<TextView>(R.id.mine_tv_vip).text = "登录后查看会员信息"
            root.findViewById<TextView>(R.id.mine_tv_coin).text = ""
        }
    }

    /** Refreshes the stored user from the server, keeping its token, as the login screen does. */
    private fun getUserInfo() {
        RClient.getImpl(mActivity!!, false).userInfo(LinkedHashMap(), object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                // A null answer keeps the stored user as it is.
                if (resultBean == null) return
                // The token is read before the stored user is replaced and written back
                // afterwards, so the new object keeps the current token whatever the answer holds.
                // isLogin is forced to true in the same way.
                val token = QUtils.user.token
                QUtils.user = resultBean
                QUtils.user.token = token
                QUtils.user.isLogin = true
                QUtils.user.icon = CatchUtils.getIconFromTel(QUtils.user.id)
                showUser()
            }

            // A failed refresh is silent, and the header keeps showing the stored user.
            override fun fail(msg: String?) {
            }
        })
    }

    private val itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val type = options[position].type
            // For example, a logged-out tap on 购买记录 (type 3) opens the login screen, while a tap
            // on 关于我们 (13) or 小说漫画 (19) goes on to its own screen.
            if (!QUtils.user.isLogin && type != 13 && type != 19) {
                startActivity(Intent(mActivity, LoginActivity::class.java))
                return
            }
            // Type 13 has no branch of its own and reaches AboutActivity through else, as would
            // any type added to options without a branch here. Type 12 (设置) opens
            // UserInfoActivity.
            val screen = when (type) {
                2 -> CollectRecordActivity::class.java
                3 -> BuyRecordActivity::class.java
                4 -> VipRechargeRecordActivity::class.java
                5 -> MineMonthlyActivity::class.java
                6 -> BookRankingActivity::class.java
                7 -> SigninWelfareActivity::class.java
                8 -> WelfareActivity::class.java
                9 -> ExchangeCenterActivity::class.java
                10 -> CamiloExchangeActivity::class.java
                11 -> InviteFriendsActivity::class.java
                12 -> UserInfoActivity::class.java
                14 -> MyCommentListActivity::class.java
                15 -> WatchHistoryActivity::class.java
                16 -> OpinionFeedbackActivity::class.java
                17 -> DownloadActivity::class.java
                18 -> QrCodeActivity::class.java
                19 -> BookCityActivity::class.java
                else -> AboutActivity::class.java
            }
            val intent = Intent(mActivity, screen)
            // the card-key screen takes the page where keys are bought
            if (type == 10) intent.putExtra("data", Bundle().apply { putString("cardurl", QUtils.user.cardurl) })
            // the gift ranking belongs to one book: the books ranked by gifts lead to it
            if (type == 6) intent.putExtra("showIndex", 3)
            startActivity(intent)
        }
    }

    override fun click(v: View?, arg: Int) {
        if (v!!.id == R.id.mine_header) {
            // The header opens the user's details when logged in and the login screen otherwise.
            val screen = if (QUtils.user.isLogin) UserInfoActivity::class.java else LoginActivity::class.java
            startActivity(Intent(mActivity, screen))
        }
    }
}
