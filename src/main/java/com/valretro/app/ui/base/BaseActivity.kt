/*
 * Base activity that gives subclasses an optional named main-thread handler kept in
 * QUtils.handlers, EventBus registration when the class carries BindEventBus, analytics
 * pause/resume calls, and a status-bar spacer sized on start. A subclass opts in to the handler by
 * returning a non-empty name from addHandler. onDestroy undoes the handler and EventBus setup
 * using the same checks that created them.
 */
package com.valretro.app.ui.base

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.umeng.analytics.MobclickAgent
import com.valretro.app.R
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.ui.view.MyAlertDialogFragment
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.StatusBarUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), MyAlertDialogFragment.ConfirmListener {
    lateinit var mActivity: Activity
        protected set
    private var handlerName = ""
    protected lateinit var handler: MyHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        // addHandler is read once here, so the name an instance registers under is fixed for its
        // lifetime; an empty name leaves handler unassigned.
        handlerName = addHandler()
        if (!handlerName.equals("")) {
            handler = MyHandler(this)
            // A second instance using the same name replaces this entry; an instance removes
            // it only while the entry is still its own handler.
            QUtils.handlers[handlerName] = handler
        }
        // The same annotation check in onDestroy keeps register and unregister paired for a given
        // class.
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
        StatusBarUtils.setStatusBar(true, this@BaseActivity)
    }

    protected open fun addHandler(): String {
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // The name test comes first, so the lateinit handler is read only when onCreate assigned
        // it.
        if (!handlerName.equals("") && QUtils.handlers[handlerName] === handler) {
            QUtils.handlers.remove(handlerName)
        }
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        /**
         * Holds the activity weakly so queued messages do not keep it in memory; once it is
         * collected, messages are dropped.
         */
        class MyHandler(activity: BaseActivity) : Handler(Looper.getMainLooper()) {
            private val reference: WeakReference<BaseActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val activity = reference.get()
                activity?.dealMessage(msg)
            }

        }

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // The dialog appears on every resume while getAppLock returns false and app_state is true.
        if (!CatchUtils.getAppLock())
            if (QUtils.app_state) {
                val myAlertDialogFragment = MyAlertDialogFragment()
                myAlertDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
                myAlertDialogFragment.show(supportFragmentManager, "")
            }
    }

    /*设置状态栏高度*/
    override fun onStart() {
        super.onStart()
        val stateView = getStateView()
        // A subclass with no spacer view returns null and nothing is resized.
        if (stateView != null)
            stateView.layoutParams.height = ScreenUtils.getStateHeight()
    }

    protected abstract fun getStateView(): View?


    protected open fun dealMessage(msg: Message) {}

    override fun onClickComplete(bool: Boolean) {

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    open fun back(v: View?) {
        onBackPressed()
    }

    override fun onStop() {
        super.onStop()
    }

    protected abstract fun click(v: View?, arg: Int)

    /**
     * Forwards its arg to click so one handler can tell views apart; arg defaults to 1.
     */
    inner class MyClick(var arg: Int = 1) : View.OnClickListener {
        override fun onClick(v: View?) {
            click(v, arg)
        }

    }

}
