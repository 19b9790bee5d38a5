/*
 * Shows the profile from the shared QUtils.user and changes it in two ways. The nickname screen is
 * started for a result. The sex is sent to the server from a dialog and written locally only on
 * success. Both paths redraw through showUser.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valretro.app.R
import com.valretro.app.bean.User
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * 个人资料: the user's avatar, nickname (→ UpdateUserNameActivity) and sex (sexChangeDialog →
 * getUserSex). Any change sets RESULT_OK for UserInfoActivity.
 */
class UserUpdateDataActivity : BaseActivity() {
    /**
     * Request code that onActivityResult matches to know that the nickname screen returned.
     */
    private val CODE_NAME = 1002

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_update_data)
        findViewById<TextView>(R.id.top_title).text = "个人资料"
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_name).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_sex).setOnClickListener(MyClick())
        // The avatar is loaded once here; showUser redraws only the two text rows.
        QUtils.loadImage(findViewById<ImageView>(R.id.iv_icon), QUtils.user.pic, CircleCrop())
        showUser()
    }

    private fun showUser() {
        findViewById<TextView>(R.id.tv_name).text = "昵称：" + QUtils.user.nickname
        // Sex 1 shows 男 and 2 shows 女; any other value, such as 0, shows 未设置.
        findViewById<TextView>(R.id.tv_sex).text = "性别：" + when (QUtils.user.sex) {
            1 -> "男"
            2 -> "女"
            else -> "未设置"
        }
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_name -> startActivityForResult(Intent(mActivity, UpdateUserNameActivity::class.java), CODE_NAME)
            R.id.tv_sex -> GetDialog.sexChangeDialog(mActivity, object : GetDialog.OnClick {
                override fun click(position: Int) {
                    // The dialog's position is sent unchanged as the sex value.
                    updateSex(position)
                }
            })
        }
    }

    private fun updateSex(sex: Int) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["sex"] = sex
        RClient.getImpl(mActivity).getUserSex(params, object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                // The local user changes only after the server accepts, so a failure leaves the
                // old sex shown and only shows a toast.
                QUtils.user.sex = sex
                showUser()
                setResult(Activity.RESULT_OK)
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_NAME && resultCode == Activity.RESULT_OK) {
            // showUser re-reads QUtils.user, so the new nickname appears only if it was stored
            // there before returning.
            showUser()
            setResult(Activity.RESULT_OK)
        }
    }
}
