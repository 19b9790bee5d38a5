/*
 * Base activity for screens that want a named main-thread handler published in QUtils.handlers,
 * EventBus registration driven by the BindEventBus annotation, and analytics calls on pause and
 * resume. Setup happens in onCreate and is reversed in onDestroy under the same conditions.
 * Messages sent to the handler reach dealMessage while the activity is still reachable.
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
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity1 : AppCompatActivity(), MyAlertDialogFragment.ConfirmListener {
    lateinit var mActivity: Activity
        protected set
    private var handlerName = ""
    protected lateinit var handler: MyHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        // The name is captured once; an empty string means no handler is created or registered.
        handlerName = addHandler()
        if (!handlerName.equals("")) {
            handler = MyHandler(this)
            // A later instance with the same name overwrites this entry, and only the instance
            // whose handler is registered removes it in onDestroy.
            QUtils.handlers[handlerName] = handler
        }
        // The annotation is checked on the runtime subclass, so only subclasses annotated with
        // BindEventBus receive events.
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
    }

    protected open fun addHandler(): String {
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // handler is only compared when the name is non-empty, which is exactly when onCreate
        // initialized it.
        if (!handlerName.equals("") && QUtils.handlers[handlerName] === handler) {
            QUtils.handlers.remove(handlerName)
        }
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        class MyHandler(activity: BaseActivity1) : Handler(Looper.getMainLooper()) {
            /**
             * A weak reference lets the activity be collected even if messages are still queued on
             * the main looper.
             */
            private val reference: WeakReference<BaseActivity1> = WeakReference(activity)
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
        // Each resume re-checks both flags, so the full-screen dialog can be shown again after
        // returning from another screen.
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
        // getStateView may return null; otherwise its existing layout params receive the status
        // bar height.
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
     * arg defaults to 1 and is passed unchanged to click, letting subclasses share one listener
     * type across views.
     */
    protected inner class MyClick(var arg: Int = 1) : View.OnClickListener {
        override fun onClick(v: View?) {
            click(v, arg)
        }

    }

}
