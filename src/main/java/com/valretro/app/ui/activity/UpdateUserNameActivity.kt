/*
 * Edits the user's nickname. The field is prefilled from the cached user, and while it is empty
 * the submit button is greyed and made unclickable. Submitting sends the name through RClient with
 * an UpdateNameCallback, which later writes it into QUtils.user and closes this screen with
 * RESULT_OK. Back and submit both reach click through MyClick.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valretro.app.net.RClient
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import vipys.xcapp.apk.R

class UpdateUserNameActivity:BaseActivity() {
    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            R.id.top_back->{
                finish()
            }
            R.id.tv_submit->{
                var name = findViewById<EditText>(com.valretro.app.R.id.et_name).text.toString()
                // A second guard besides the disabled button. A name made only of spaces is not
                // empty, so it is sent as it is.
                if (name==""){
                    ToastUtils.showMessage(mActivity,"昵称不能为空!")
                }else{
                    updateName(name)
                }
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(com.valretro.app.R.id.top_view_state)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.valretro.app.R.layout.update_name_activity)

        findViewById<TextView>(com.valretro.app.R.id.top_title).text="修改昵称"


        findViewById<TextView>(com.valretro.app.R.id.tv_submit).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.top_back).setOnClickListener(MyClick())

        // The watcher is added only after this prefill. The button therefore starts clickable and
        // in the theme colour, even when the cached nickname is empty.
        findViewById<EditText>(com.valretro.app.R.id.et_name).setText(QUtils.user.nickname)
        findViewById<TextView>(com.valretro.app.R.id.tv_submit).background=QUtils.getGradientDrawable(
                        mActivity,5,com.valretro.app.R.color.theme_color)


        findViewById<EditText>(com.valretro.app.R.id.et_name).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit. An empty field gets color_99 and refuses clicks, and any
            // other text restores the theme colour and clicks.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()){
                    findViewById<TextView>(com.valretro.app.R.id.tv_submit).isClickable=false
                    findViewById<TextView>(com.valretro.app.R.id.tv_submit).background=QUtils.getGradientDrawable(
                        mActivity,5,com.valretro.app.R.color.color_99)
                }else{
                    findViewById<TextView>(com.valretro.app.R.id.tv_submit).isClickable=true
                    findViewById<TextView>(com.valretro.app.R.id.tv_submit).background=QUtils.getGradientDrawable(
                        mActivity,5,com.valretro.app.R.color.theme_color)
                }
            }
        })

    }

    /**
     * Sends only the nickname field. The name is also kept in the callback, so it can be written
     * to the cached user once the server accepts it.
     */
    fun updateName(name:String){
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["nickname"] = name
        RClient.getImpl(mActivity).getUserEdit(params, UpdateNameCallback(this,name))

    }
}
