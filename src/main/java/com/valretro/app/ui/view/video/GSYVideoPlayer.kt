/*
 * Inflates video_layout_player, then buildViews looks up every control it uses and wires the
 * clicks. Most buttons only send an empty message to the handler that QUtils.handlers keeps under
 * H_VIDEO_DETAILS, so the screen that registered that handler does the work. The VIP button
 * instead posts a JUMP_AD event on the default EventBus, and the barrage button toggles the
 * barrage here. The fields are lateinit, so they must not be read before buildViews has run.
 */
package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.opendanmaku.DanmakuView
import com.valretro.app.R
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import org.greenrobot.eventbus.EventBus

/**
 * The app's player view: the standard controls plus the barrage layer and its input, the trial
 * hint, the charge layer of paid episodes, the picture ads, and the buttons that ask the details
 * screen (handler "video_details", messages 5000–5010) to pick an episode, change the speed, send
 * a barrage, collect, cast, share or play the next episode.
 */
open class GSYVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GSYBaseVideoPlayer(context, attrs, defStyleAttr) {
    /**
     * The barrage layer; the barrage button shows and hides it.
     */
    lateinit var mTank: DanmakuView
    lateinit var mTrySeek: TextView
    lateinit var mBarText: EditText
    lateinit var mSendBar: TextView
    lateinit var mBarrageButton: ImageView
    lateinit var mCollectButton: ImageView
    lateinit var mNextChapter: View
    lateinit var mChapter: View
    lateinit var mChangeSource: View
    lateinit var mChargeLayout: View
    lateinit var mCharge_2: TextView
    lateinit var mCharge_3: TextView
    lateinit var mVipButton: View
    lateinit var mVideoAdLayout: View
    lateinit var mAdLayout: View
    lateinit var mIvAd: ImageView
    lateinit var mTvTime: TextView
    lateinit var mVad: FrameLayout
    lateinit var mAdBanner: View
    lateinit var mAdImage: ImageView

    /** The barrage is shown. */
    var mBarrageOpen = true

    /** The barrage input is kept hidden (the small player has no room for it). */
    val mBarrageHidden: Boolean
        get() = !mIfCurrentIsFullscreen

    /**
     * collect and Q both return the same collect button.
     */
    val collect: ImageView
        get() = mCollectButton
    val Q: ImageView
        get() = mCollectButton
    /**
     * Returns the picture-ad image, the view found under iv_vad.
     */
    val h1: ImageView
        get() = mAdImage

    override fun getLayoutId(): Int = R.layout.video_layout_player

    /**
     * super.buildViews must run first, because it inflates the layout that the findViewById calls
     * below search.
     */
    override fun buildViews(context: Context) {
        super.buildViews(context)
        mTank = findViewById(R.id.danmaku_view)
        mTrySeek = findViewById(R.id.tv_try_seek)
        mBarText = findViewById(R.id.et_barrage)
        mSendBar = findViewById(R.id.tv_send_barrage)
        mBarrageButton = findViewById(R.id.iv_barrage)
        mCollectButton = findViewById(R.id.iv_collect)
        mNextChapter = findViewById(R.id.iv_next_chapter)
        mChapter = findViewById(R.id.tv_chapter)
        mChangeSource = findViewById(R.id.tv_change_source)
        mChargeLayout = findViewById(R.id.layout_charge)
        mCharge_2 = findViewById(R.id.tv_charge_2)
        mCharge_3 = findViewById(R.id.tv_charge_3)
        mVipButton = findViewById(R.id.tv_vip_skip)
        mVideoAdLayout = findViewById(R.id.layout_video_ad)
        mAdLayout = findViewById(R.id.layout_ad_click)
        mIvAd = findViewById(R.id.iv_player_ad)
        mTvTime = findViewById(R.id.tv_player_ad_time)
        mVad = findViewById(R.id.layout_vad)
        mAdBanner = findViewById(R.id.layout_ad_banner)
        mAdImage = findViewById(R.id.iv_vad)
        // Each call only binds a click to a message code. The two ad layouts share CODE_VIDEO_AD,
        // so the handler cannot tell which of them was tapped.
        send(R.id.tv_chapter, QConstant.CODE_CHANGE_SOURCE)
        send(R.id.tv_speed, QConstant.CODE_VIDEO_PLAY_SPEED)
        send(R.id.tv_send_barrage, QConstant.CODE_VIDEO_BARRAGE_SEND)
        send(R.id.iv_collect, QConstant.CODE_VIDEO_COLLECT)
        send(R.id.iv_screen, QConstant.CODE_VIDEO_SCREEN)
        send(R.id.iv_share, QConstant.CODE_VIDEO_SHARE)
        send(R.id.iv_next_chapter, QConstant.CODE_VIDEO_NEXT_CHAPTER)
        send(R.id.layout_ad_click, QConstant.CODE_VIDEO_AD)
        send(R.id.layout_ad_banner, QConstant.CODE_VIDEO_AD)
        send(R.id.iv_vad_close, QConstant.CODE_VIDEO_AD_CLOSE)
        // The event carries JUMP_AD with an empty text. Whoever receives it on the default
        // EventBus acts on it.
        mVipButton.setOnClickListener { EventBus.getDefault().post(MessageEventBase(QConstant.JUMP_AD, "")) }
        // Each tap flips mBarrageOpen and swaps the icon to match, then shows or hides the barrage
        // layer.
        mBarrageButton.setOnClickListener {
            mBarrageOpen = !mBarrageOpen
            mBarrageButton.setImageResource(if (mBarrageOpen) R.mipmap.icon_video_open_barrage else R.mipmap.icon_video_barrage)
            if (mBarrageOpen) mTank.show() else mTank.hide()
            // The input box and send button appear only while the barrage is open and the player
            // is full screen. For example, an open barrage on the small player still gets GONE.
            val input = if (mBarrageOpen && !mBarrageHidden) VISIBLE else GONE
            mBarText.visibility = input
            mSendBar.visibility = input
        }
    }

    /**
     * The handler is looked up at click time, not when the button is bound. If nothing is
     * registered under H_VIDEO_DETAILS, the click does nothing.
     */
    private fun send(id: Int, what: Int) {
        findViewById<View>(id).setOnClickListener {
            QUtils.handlers[QConstant.H_VIDEO_DETAILS]?.sendEmptyMessage(what)
        }
    }

    /**
     * Narrows the library's players to this class. A non-null player of another class makes the
     * cast throw a ClassCastException.
     */
    override fun getFullWindowPlayer(): GSYVideoPlayer? = super.getFullWindowPlayer() as GSYVideoPlayer?

    override fun getCurrentPlayer(): GSYVideoPlayer = super.getCurrentPlayer() as GSYVideoPlayer
}
