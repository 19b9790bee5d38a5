/*
 * Base fragment that inflates getLayoutId, passes the view to viewCreated and then calls initDate.
 * It stays registered on the default EventBus from attach to detach, delivering events to
 * onMessageEvent on the main thread.
 */
package com.valretro.app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valretro.app.eventbus.MessageEventBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment1 : Fragment() {

    /**
     * 获取布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 设置标题
     */
    abstract fun setTitle(): String

    /**
     * 是否需要显示返回图标
     */
    open fun needBackIcon(): Boolean {
        return false
    }


    /**
     * 获取视图
     */
    abstract fun viewCreated(view: View)

    /**
     * 是否需要显示右侧图标
     */
    open fun needRightIcon(): Boolean {
        return false
    }


    /**
     * 消息接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    abstract fun onMessageEvent(event: MessageEventBase<Any>?)


    /**
     * 初始化数据
     */
    abstract fun initDate()


    lateinit var eventBus: EventBus


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view)
        // eventBus is assigned here, so reading it before onViewCreated throws.
        eventBus = EventBus.getDefault()
        initDate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The isRegistered check prevents a second registration if the fragment is attached again
        // while still registered, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }


}
