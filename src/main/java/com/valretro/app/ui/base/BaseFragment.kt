/*
 * Base fragment on top of LazyLoadFragment that inflates its layout once and reuses that view when
 * the view is recreated. It can publish a named main-thread handler in QUtils.handlers and
 * registers on EventBus from onCreate to onDestroy when annotated with BindEventBus. initData is
 * deferred to the first-visible callback.
 */
package com.valretro.app.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.utils.QUtils
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

abstract class BaseFragment : LazyLoadFragment() {
    var mActivity: Activity? = null
        protected set
    private var handlerName = ""
    protected var rootView: View? = null
    protected var mInflater: LayoutInflater? = null
    protected lateinit var handler: MyHandler

    companion object {
        class MyHandler(fragment: BaseFragment) : Handler(Looper.getMainLooper()) {
            private val reference: WeakReference<BaseFragment> = WeakReference(fragment)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val fragment = reference.get()
                fragment?.dealMessage(msg)
            }

        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host context to be an Activity; onCreateView reassigns mActivity
        // from activity.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // This runs on every onCreateView, so a recreated view builds a new handler that replaces
        // the map entry under the same name.
        handlerName = addHandler()
        println("addHandler*************$handlerName")
        if (!handlerName.equals("")) {
            handler = MyHandler(this)
            QUtils.handlers[handlerName] = handler
        }
        mActivity = activity
        // initView runs only on first inflation; later calls detach the cached view from its old
        // parent, because adding a view that already has a parent throws.
        if (rootView == null) {
            rootView = getLayoutInflater().inflate(getLayout(), container, false)
            initView(rootView!!)
        } else {
            if (rootView!!.getParent() != null) {
                val parent = rootView!!.getParent()
                (parent as ViewGroup).removeView(rootView)
            }
        }
        return rootView
    }

    protected abstract fun getLayout(): Int


    /**
     * Data loading is tied to this callback rather than to view creation.
     */
    override fun onFragmentFirstVisible() {
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    open fun initView(rootView: View) {

    }

    protected open fun dealMessage(msg: Message) {

    }

    protected open fun addHandler(): String {
        return ""
    }

    open fun initData() {

    }

    protected abstract fun click(v: View?, arg: Int)

    /**
     * arg defaults to 1 and is handed to click unchanged.
     */
    inner class MyClick(var arg: Int = 1) : View.OnClickListener {
        override fun onClick(v: View?) {
            click(v, arg)
        }

    }


}
