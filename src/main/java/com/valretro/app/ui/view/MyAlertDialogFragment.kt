/*
 * Full-screen, non-cancelable dialog that asks for the app lock password. onCreateView inflates
 * the layout, drops the title bar and turns off dismissal by back press or outside touch. onResume
 * stretches the window over the screen, and onViewCreated wires the password field and the submit
 * button. Half a second after the view is created, the field takes focus and the soft keyboard is
 * toggled. A non-empty password that CatchUtils.getAppLock accepts notifies the hosting activity
 * with true, clears QUtils.app_state and dismisses the dialog. Any other input shows a toast and
 * empties the field. The host activity must implement ConfirmListener, since it is cast to that
 * type.
 */
package com.valretro.app.ui.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.valretro.app.R
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.ToastUtils

class MyAlertDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Pan mode shifts the window instead of resizing it, so the focused password field stays
        // visible above the keyboard.
        getActivity()!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val view = inflater.inflate(R.layout.dialog_app_lock, container, false)
        // The title feature has to be requested before the dialog's content view is set, and here
        // that happens while the view is still being created.
        getDialog()!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancel turned off, the only dismiss in this class is the one after a correct
        // password.
        setCancelable(false)
        return view
    }

    override fun onResume() {
        val window = dialog!!.window
        val params = window!!.attributes
        // The dialog's attributes are replaced before super.onResume, so the window opens at the
        // full size.
        params.width = ScreenUtils.getDmWidth()
        // The status bar height is added to ScreenUtils.getHeight. For example, 2000 plus 80 gives
        // a 2080-pixel window that also covers the status bar area.
        params.height =
            ScreenUtils.getHeight(getActivity()!!) + ScreenUtils.getStateHeight()
        dialog!!.window!!.setAttributes(params)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val button = view.findViewById<Button>(vipys.xcapp.apk.R.id.bt_submit)
        val ed_pwd = view.findViewById<EditText>(vipys.xcapp.apk.R.id.et_app_pwd)
        button.background = QUtils.getGradientDrawable(getActivity()!!, 8, R.color.theme_color)

        //设置点击弹出软键盘
        val imm =
            getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //使用Runnable来实现延迟展示键盘
        button.postDelayed(object : Runnable {
            override fun run() {
                // The 500 ms delay lets the dialog window show before focus is requested and the
                // keyboard is toggled open.
                ed_pwd.requestFocus()
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }, 500)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val text = ed_pwd!!.text.toString()
                // An empty entry is rejected without calling getAppLock. The cast on the next line
                // needs the activity to implement ConfirmListener.
                if (text.length > 0 && CatchUtils.getAppLock(text)) {
                    // A second toggle hides the keyboard that the delayed runnable opened.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    (getActivity() as ConfirmListener?)!!.onClickComplete(true)
                    // The activity is told true first, and only then is app_state set to false and
                    // the dialog dismissed.
                    QUtils.app_state = false
                    dialog!!.dismiss()
                } else {
                    ToastUtils.showMessage(getActivity()!!, "密码不正确!")
                    // The field is cleared so that the next attempt starts from empty.
                    ed_pwd.setText("")
                }
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    interface ConfirmListener {
        fun onClickComplete(bool: Boolean)
    }
}
