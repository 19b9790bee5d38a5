/*
 * Lists media renderers found by DLNA discovery and casts the URL passed in the intent to the one
 * the user picks. onCreate wires the clicks and the device adapter, then starts a search. The
 * discovery listener stores each non-empty device list in the OxDlnaDv singleton; when discovery
 * finishes, that list is read back into deviceList, which is shown either as the device list or as
 * an empty state. A connect tap sets mCurDevice and calls startPlay, whose monitor swaps the
 * device list for the casting panel on play and swaps back on stop. search_layout, rv_device and
 * v_device act as three screens switched only by visibility.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dcloud.oxeplayer.DLNADeviceManager
import com.dcloud.oxeplayer.IController
import com.dcloud.oxeplayer.MultiPointController
import com.dcloud.oxeplayer.OxDlnaDv
import com.dcloud.oxeplayer.upnp.upnp.Device
import com.valretro.app.ui.adapter.DeviceAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

import vipys.xcapp.apk.R

class MiracastActivity : BaseActivity() {
    var deviceAtapter: DeviceAdapter? = null
    /**
     * Holds the devices behind the adapter rows; item positions from the adapter index into this
     * list, so it must be replaced together with the adapter data.
     */
    private var deviceList: MutableList<Device> = ArrayList()
    /**
     * Stays null until a connect button is tapped, and the stop button passes it to the controller
     * as it is.
     */
    private var mCurDevice: Device? = null
    /**
     * One controller serves every device picked while this activity lives, so each startPlay call
     * reuses it.
     */
    private val mController: IController = MultiPointController()
    var url: String = ""

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.miracast_layout)
        // If the extra is absent, toString on the null value gives the text "null", so url is
        // never a Kotlin null.
        url = intent.getStringExtra("url").toString()
        findViewById<TextView>(R.id.tv_show_2).setBackground(
            QUtils.getGradientDrawable(
                mActivity, 18, R.color.color_ffc4
            )
        )
        findViewById<TextView>(R.id.top_title).setText("投屏")
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_show_2).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_stop).setOnClickListener(MyClick()) //stop
        findViewById<RecyclerView>(R.id.rv_device).setLayoutManager(LinearLayoutManager(mActivity))
        deviceAtapter = DeviceAdapter()
        if (deviceAtapter != null) {
            // Registers the row's connect button so that taps on it reach the child click listener
            // set below.
            deviceAtapter!!.addChildClickViewIds(R.id.btn_connect)
        }
        findViewById<RecyclerView>(R.id.rv_device).setAdapter(deviceAtapter)
        deviceAtapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id === R.id.btn_connect) {
                    // The position matches deviceList because onFinished gives the adapter this
                    // same list; for example, a tap on the second row picks deviceList[1].
                    mCurDevice = deviceList.get(position)
                    Logger.i("PlayerMonitor", mCurDevice?.getFriendlyName())
                    startPlay(mCurDevice!!, url)
                }
            }
        })
        // Discovery starts as soon as the screen opens, without waiting for the retry button.
        searchDevice()

    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }

            R.id.tv_show_2 -> {
                // Shows the spinner and the searching message before restarting discovery;
                // onStarted then hides the retry button again.
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_show_1).setText("正在搜索可投屏设备~")
                searchDevice()
            }

            R.id.tv_stop -> {
                // Before any device has been connected, this passes null to the controller.
                mController.stop(mCurDevice)
            }
        }
    }

    fun searchDevice() {
        DLNADeviceManager.getInstance()
            .startDiscovery(object : DLNADeviceManager.MediaRenderDeviceChangeListener {
                override fun onStarted() {
                    // Empties the list the adapter was given, while the hidden views below keep
                    // stale rows off screen until onFinished refreshes them.
                    deviceList.clear()
                    findViewById<TextView>(R.id.tv_show_2).setVisibility(View.GONE)
                    findViewById<RecyclerView>(R.id.rv_device).setVisibility(View.GONE)
                    findViewById<RelativeLayout>(R.id.v_device).setVisibility(View.GONE)
                }

                override fun onDeviceListChanged(list: List<Device>) {
                    // Empty updates are ignored, so the singleton keeps the last non-empty result;
                    // if discovery reports 2 devices and then 0, onFinished still shows the 2.
                    if (list.size > 0) {
                        OxDlnaDv.getInstance().setmMultiData(list)

                    }
                }
                override fun onFinished() {
                    // The list shown comes from the singleton rather than from the listener
                    // arguments, and it also replaces the field that row taps index into.
                    deviceList = OxDlnaDv.getInstance().getmMultiData()
                    if (deviceList.size > 0) {
                        Logger.i("deviceList", deviceList.size.toString() + "----" + deviceList.toString())
                        findViewById<LinearLayout>(R.id.search_layout).setVisibility(View.GONE)
                        findViewById<RecyclerView>(R.id.rv_device).setVisibility(View.VISIBLE)
                        findViewById<RelativeLayout>(R.id.v_device).setVisibility(View.GONE)
                        if (deviceAtapter != null) {
                            // setList hands the rows to the adapter; the explicit notify that
                            // follows makes the adapter redraw them.
                            deviceAtapter!!.setList(deviceList)
                        }
                        if (deviceAtapter != null) {
                            deviceAtapter!!.notifyDataSetChanged()
                        }
                    } else {
                        Logger.i("deviceList", "----")
                        findViewById<RecyclerView>(R.id.rv_device).setVisibility(View.GONE)
                        findViewById<RelativeLayout>(R.id.v_device).setVisibility(View.GONE)
                        findViewById<LinearLayout>(R.id.search_layout).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_show_2).setVisibility(View.VISIBLE)
                        findViewById<ProgressBar>(R.id.progress_bar).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_show_1).setText("未搜索到可投屏设备~")
                    }
                }
            })
    }

    /**
     * The parameter mCurDevice shadows the field of the same name, and the monitor below captures
     * this parameter.
     */
    fun startPlay(mCurDevice: Device, url: String) {
        mController.getTransportState(mCurDevice)
        Logger.i("PlayerMonitor", url)
        // play is called before the monitor is set, so the monitor is attached only after playback
        // has been requested.
        mController.play(mCurDevice, url)
        mController.setPlayMonitor(object : IController.PlayerMonitor {
            override fun onPlay() {
                Logger.i("PlayerMonitor", "onPlay")
                findViewById<LinearLayout>(R.id.search_layout).setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.rv_device).setVisibility(View.GONE)
                findViewById<RelativeLayout>(R.id.v_device).setVisibility(View.VISIBLE)
                // post queues the text change on the view's UI message queue instead of setting
                // the text at once.
                findViewById<TextView>(R.id.tv_device1).post(
                    object : Runnable {
                        override fun run() {
                            // Appends the casting suffix to the chosen device's friendly name.
                            findViewById<TextView>(R.id.tv_device1).setText(mCurDevice.friendlyName + " 投屏中")
                        }
                    })

            }

            override fun onPause() {
                Logger.i("PlayerMonitor", "onPause")
            }

            // Returns to the device list so that another device can be chosen.
            override fun onStop() {
                Logger.i("PlayerMonitor", "onStop")
                findViewById<LinearLayout>(R.id.search_layout).setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.rv_device).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.v_device).setVisibility(View.GONE)
            }

            // The remaining callbacks only log and leave the layout as it is.
            override fun onComplete() {
                Logger.i("PlayerMonitor", "onComplete")
            }

            override fun onError() {
                Logger.i("PlayerMonitor", "onError")
            }

            override fun onProgressUpdated(elapsedSeconds: Int) {
                Logger.i("PlayerMonitor", "onProgressUpdated")
            }

            override fun onPlayItemChanged() {
                Logger.i("PlayerMonitor", "onPlayItemChanged")
            }

            override fun onPreparing() {
                Logger.i("PlayerMonitor", "onPreparing")
            }

            override fun onSeekComplete() {
                Logger.i("PlayerMonitor", "onSeekComplete")
            }


            override fun onVolumeChanged(volume: Int) {
                Logger.i("PlayerMonitor", "onVolumeChanged")
            }

            override fun onMuteStatusChanged(mute: Boolean) {
                Logger.i("PlayerMonitor", "onMuteStatusChanged" + mute)
            }

            override fun onGetMediaDuration(duration: Int) {
                Logger.i("PlayerMonitor", "onGetMediaDuration" + duration)
            }

            override fun onGetMaxVolume(maxVolume: Int) {
                Logger.i("PlayerMonitor", "onGetMaxVolume" + maxVolume)
            }
        })
    }

}
