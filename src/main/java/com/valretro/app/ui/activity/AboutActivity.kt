/*
 * Shows the About screen: the app version, contact details fetched from the server, and entries
 * for the user agreement and privacy pages. Tappable views get MyClick listeners. click then does
 * one of three things: copies a text view's content to the clipboard, copies the email cached at
 * creation, or opens NewWebView with a title and type bundle. The cached email comes from
 * QUtils.initBean, while the displayed QQ, email and site come from the getInitAbout response, so
 * the two emails can differ.
 */
package com.valretro.app.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.valretro.app.bean.InitBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import vipys.xcapp.apk.R

class AboutActivity : BaseActivity() {

    /**
     * A failed lookup throws, and so does a null versionName, which Kotlin rejects for the
     * non-null return type. The caller turns either case into "".
     */
    private fun getVersionName(): String {
        val packageManager = packageManager
        val packInfo = packageManager.getPackageInfo(packageName, 0)
        return packInfo.versionName
    }

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    /**
     * Set only when QUtils.initBean is non-null, which is why click checks isInitialized before
     * reading it.
     */
    private lateinit var email: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        val tv_title = findViewById<TextView>(R.id.top_title)
        tv_title.setText("关于我们")
        QUtils.initBean?.let {
            email = it.contactEmail
        }

        val version: String = try {
            getVersionName()
        } catch (ex: Exception) {
            ""
        }
        val aboutTvVersion = findViewById<TextView>(R.id.about_tv_version)
        // When the version lookup failed, the formatted string gets an empty version.
        aboutTvVersion.setText(resources.getString(R.string.about_version, version))
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_qq).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_email).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_site).setOnClickListener(MyClick())

        findViewById<ConstraintLayout>(R.id.about_layout_email).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_user_agreement).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(MyClick())

        initData()
    }

    fun initData() {
        // Sends an empty parameter map. On success, a null result throws at the !!. On failure,
        // the three views keep whatever the layout gave them.
        RClient.getImpl(mActivity).getInitAbout(LinkedHashMap(), object : ResponseCallBack<InitBean>() {
            override fun success(resultBean: InitBean?) {
                findViewById<TextView>(R.id.tv_email).text = resultBean!!.contactEmail
                findViewById<TextView>(R.id.tv_qq).text = resultBean.qq
                findViewById<TextView>(R.id.tv_site).text = resultBean.site
            }
            override fun fail(msg: String?) {
            }
        })
    }

    override fun click(v: View?, arg: Int) {
        // copy and intent start empty. Each branch fills at most one of them, and the code after
        // the when acts on whichever is set.
        var copy = ""
        var intent: Intent? = null
        var data: Bundle? = null;
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_qq -> {
                val tv_qq = findViewById<TextView>(R.id.tv_qq)
                // Copies what the view currently shows. For example, once initData sets tv_qq to
                // "12345", that string goes to the clipboard. A view that is still empty copies
                // nothing, because of the check below.
                copy = tv_qq.text.toString()
            }
            R.id.tv_email -> {
                val tvemail = findViewById<TextView>(R.id.tv_email)
                copy = tvemail.text.toString()
            }
            R.id.tv_site -> {
                val tv_site = findViewById<TextView>(R.id.tv_site)
                copy = tv_site.text.toString()
            }
            R.id.about_layout_email -> {
                // Returns early with no toast if initBean was null at creation or gave an empty
                // email.
                if (!::email.isInitialized || email.isEmpty()) return
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Label", email)
                cm.setPrimaryClip(mClipData)
                Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show()
            }
            R.id.tv_user_agreement -> {
                // NewWebView receives this bundle under the extra key "data", and the type value
                // "agreement" selects the page.
                data = Bundle()
                data.putString("title", "用户协议")
                data.putString("type", "agreement")
                intent = Intent(mActivity, NewWebView::class.java)
            }

            R.id.tv_privacy -> {
                data = Bundle()
                data.putString("title", "隐私条款")
                data.putString("type", "privacy")
                intent = Intent(mActivity, NewWebView::class.java)
            }
        }
        // Runs only for the three text views, since the email layout already copied its value in
        // its own branch.
        if (copy != "") {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("Label", copy)
            cm.setPrimaryClip(mClipData)
            Toast.makeText(mActivity, "复制成功", Toast.LENGTH_SHORT).show()
        }

        if (intent != null) {
            if (data != null) {
                intent.putExtra("data", data)
            }
            startActivity(intent)
        }
    }
}
