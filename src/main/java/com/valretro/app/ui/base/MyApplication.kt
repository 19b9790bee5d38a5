/*
 * Sets up process-wide state when the application starts. It stores itself in a static field for
 * getInstance, initializes the utility singletons, and loads a font from assets. It then starts
 * the ad and analytics SDKs, tracks foreground and background changes, and configures the video
 * downloader. getInstance works only after onCreate has run, because instance is a lateinit
 * assigned there; an earlier call throws.
 */
package com.valretro.app.ui.base

import android.app.Application
import android.graphics.Typeface
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.utils.VideoStorageUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.valretro.app.read.page.ReaderConfig
import com.valretro.app.utils.AppFrontBackHelper
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.SqlDataUtils
import com.zj.zjsdk.ZjSdk
import java.io.File

class MyApplication : Application() {
    companion object {
        private lateinit var instance: MyApplication
        fun getInstance(): MyApplication {
            return instance
        }
    }

    /**
     * Loaded once in onCreate from din_condensed_bold.ttf and stays null until then.
     */
    var scoreTypeFace: Typeface? = null
    private var TAG = "MyApplication"

    /**
     * JvmName keeps this method from clashing on the JVM with the getter Kotlin generates for
     * scoreTypeFace, which would have the same name getScoreTypeFace.
     */
    @JvmName("getScoreTypeFace1")
    fun getScoreTypeFace(): Typeface? {
        return scoreTypeFace
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ScreenUtils.init(this)
        QUtils.init(this)
        CatchUtils.init(this)
        ReaderConfig.init(this)
        SqlDataUtils.init(this)
        scoreTypeFace = Typeface.createFromAsset(assets, "din_condensed_bold.ttf");
        ZjSdk.setIsDebug(true)
        ZjSdk.init(this, "YOUR_ZJ_APP_ID")
        // Analytics setup runs only when the app config read through CatchUtils holds a non-empty
        // statsAppKey; CatchUtils.init is called above, before this read.
        if (CatchUtils.getAppConfig().statsAppKey != "") {
            UMConfigure.setLogEnabled(true)
            UMConfigure.init(this, CatchUtils.getAppConfig().statsAppKey, null, 1, null)
            System.out.println("友盟初始化KEY: " + CatchUtils.getAppConfig().statsAppKey)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
        val helper = AppFrontBackHelper()
        helper.register(this,
                object : AppFrontBackHelper.OnAppStatusListener {
                    override fun onFront() {
                        // QUtils.app_state is true while the app is in the foreground and false
                        // after onBack.
                        QUtils.app_state = true
                        // tell the main screen that the app is in the foreground again
                        if (QUtils.handlers.get("main") != null) {
                            val handler = QUtils.handlers.get("main")!!
                            handler.sendEmptyMessage(2015)
                        }
                        Logger.i("AppFrontBackHelper", "onFront")
                    }

                    override fun onBack() {
                        QUtils.app_state = false
                        Logger.i("AppFrontBackHelper", "onBack")
                    }
                })
        // The cache directory is created if it is missing, before its path is given to the
        // downloader config.
        val downloadDir = VideoStorageUtils.getVideoCacheDir(this)
        if (!downloadDir.exists()) {
            downloadDir.mkdir()
        }
        // set up the video downloader with its cache directory
        val builder = VideoDownloadManager.Build(this)
        // Both timeouts are 120000 ms, at most 3 downloads run at once, certificate errors are not
        // ignored, and M3U8 downloads are not merged.
        val config =
            builder.setCacheRoot(downloadDir.absolutePath).setTimeOut(120000, 120000).setConcurrentCount(3)
                .setIgnoreCertErrors(false).setShouldM3U8Merged(false).buildConfig()
        VideoDownloadManager.getInstance().initConfig(config)
    }
}
