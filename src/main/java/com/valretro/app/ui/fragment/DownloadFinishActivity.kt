/*
 * Shows the finished downloads of one group, named by the "groupName" intent extra, as a list that
 * can be switched into a multi-select edit mode. onCreate reads the group name, and initView wires
 * the header, the click handlers and the adapter, then calls getDatas to fill groupListDown from
 * the download manager. Each later action (select, select all, edit toggle) changes the items in
 * groupListDown and hands the same list back to the adapter. Deleting goes through the download
 * manager and then reloads the list with getDatas.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.VideoDownloadManager
import com.valretro.app.R
import com.valretro.app.bean.DownLoadVideoTaskItem
import com.valretro.app.ui.activity.SimplePlayer
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils
import com.valretro.app.utils.ToastUtils

class DownloadFinishActivity: BaseActivity() {
    /**
     * Backing list for the adapter; it is created in initView and refilled in place by getDatas,
     * so every setList call passes this same list object.
     */
    var groupListDown: MutableList<DownLoadVideoTaskItem>? = null
    var groupName = ""
    var TAG = "DownloadFinishActivity"
    /**
     * Tracks whether the edit bar is visible; only updateEditState and getDatas write it.
     */
    private var edit_state = false
    /**
     * The value the next select-all tap writes to every item; it flips after each tap, so the
     * first tap checks all and the second clears all.
     */
    private var is_all = true
    var downloadAdapter: DownloadAdapter? = null
    override fun addHandler(): String {
        return "record"
    }

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_finish_layout)
        // The extra is put into a string template, so a missing extra gives the text "null" rather
        // than a null groupName.
        groupName = "${intent.getStringExtra("groupName")}"
        initView()
    }

    private fun initView(){
        groupListDown = ArrayList()
        findViewById<TextView>(R.id.top_back).visibility = View.VISIBLE
        findViewById<View>(R.id.top_view_state).layoutParams.height = ScreenUtils.stateHeight
        findViewById<RecyclerView>(R.id.rv_download).layoutManager = LinearLayoutManager(mActivity)

        findViewById<TextView>(R.id.top_title).text = "已下载-$groupName"
        findViewById<TextView>(R.id.top_right1_text).text = "编辑"
        findViewById<TextView>(R.id.top_right1_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_right1_text).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_all).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())

        downloadAdapter = DownloadAdapter()
        findViewById<RecyclerView>(R.id.rv_download).adapter = downloadAdapter
        downloadAdapter?.setEmptyView(R.layout.no_message_layout)
        downloadAdapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // In edit mode a tap toggles the selection, otherwise it plays the video
                if (findViewById<ConstraintLayout>(R.id.edit_layout_layout).isShown){
                    // Flips the check on the tapped item; positions line up because the adapter is
                    // given groupListDown itself.
                    groupListDown!![i].is_check = groupListDown!![i].is_check.not()
                    downloadAdapter!!.setList(groupListDown)
                    downloadAdapter!!.notifyDataSetChanged()
                }else{
                    startActivity(Intent(mActivity, SimplePlayer::class.java).putExtra("data", groupListDown!![i]))
                }
            }

        })
        getDatas()
    }

    override fun click(v: View?, i: Int) {
        when (v!!.id){
            R.id.top_back -> finish()
            R.id.top_right1_text -> updateEditState()
            R.id.tv_all -> {
                for(index in groupListDown!!.indices) {
                    groupListDown!![index].is_check = is_all
                }
                downloadAdapter!!.setList(groupListDown)
                downloadAdapter!!.notifyDataSetChanged()
                is_all = is_all.not()
            }
            R.id.tv_delete -> {
                // The count only decides between the confirmation dialog and the prompt; the
                // deletion rescans the list itself.
                var choseIndexs = 0
                for(index in groupListDown!!.indices) {
                    if(groupListDown!![index].is_check){
                        choseIndexs += 1
                    }
                }
                if (choseIndexs > 0){
                    GetDialog.titleMessageWindow(mActivity!!, "删除下载记录", "确认删除已选记录？", null,object : GetDialog.OnClick{
                        override fun click(position: Int) {
                            // Runs from the dialog's confirm callback: the task of each checked
                            // item is removed from the download manager, then getDatas rebuilds
                            // the list from what remains.
                            for(index in groupListDown!!.indices) {
                                if(groupListDown!![index].is_check){
                                    VideoDownloadManager.getInstance().deleteVideoTask(groupListDown!![index].item, true)
                                }
                            }
                            getDatas()
                        }
                    }, false)
                }else{
                    ToastUtils.showMessage(mActivity, "请选择~")
                }
            }
        }
    }

    fun updateEditState(){
        if (edit_state){
            findViewById<ConstraintLayout>(R.id.edit_layout_layout).visibility = View.GONE
            findViewById<TextView>(R.id.top_right1_text).text = "编辑"
            edit_state = false
        }else{
            findViewById<ConstraintLayout>(R.id.edit_layout_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.top_right1_text).text = "取消"
            edit_state = true
        }
        // Every item carries the edit flag so the adapter can show or hide the check icon row by
        // row.
        editChangeRv(groupListDown!!, edit_state)
        if (downloadAdapter != null){
            downloadAdapter!!.setList(groupListDown)
        }
        if (downloadAdapter != null){
            downloadAdapter!!.notifyDataSetChanged()
        }
    }

    fun editChangeRv(groupList: List<DownLoadVideoTaskItem>, state: Boolean) {
        for (videoGroupItem in groupList){
            videoGroupItem.edit_state = state
        }
    }

    // Reloads the successfully finished downloads of this group
    fun getDatas(){
        // Cleared before refilling so repeated reloads, such as after a delete, don't duplicate
        // rows.
        groupListDown?.clear()
        Logger.i(TAG + "getDatas-items", groupListDown.toString())
        // Keeps only items whose groupName equals this screen's group and whose isSuccessState is
        // true; the wrappers are built anew on each reload, so selections held on the old wrappers
        // are dropped.
        for (item in VideoDownloadManager.getInstance().A()){
            if(item.groupName.equals(groupName)){
                if (item.isSuccessState){
                    groupListDown?.add(DownLoadVideoTaskItem(item))
                }
            }
        }
        Logger.i(TAG + "getDatas", groupListDown.toString())
        // Adapter updates go through runOnUiThread, which runs the block at once on the UI thread
        // and otherwise queues it there.
        runOnUiThread {
            downloadAdapter!!.setList(groupListDown)
            downloadAdapter!!.notifyDataSetChanged()
            // With no items left, edit_state is forced to true so that updateEditState flips it to
            // false, which hides the edit bar and restores the header's non-edit label.
            if (groupListDown?.size!! == 0){
                edit_state = true
                updateEditState()
            }
        }
    }

    /**
     * Binds one finished download per row: cover image, group name joined to title, cached size,
     * and a check icon shown only while the item's edit_state is set, with its image taken from
     * is_check.
     */
    class DownloadAdapter:
        BaseQuickAdapter<DownLoadVideoTaskItem, BaseViewHolder>(R.layout.item_video_group) {
        override fun convert(holder: BaseViewHolder, item: DownLoadVideoTaskItem) {
            QUtils.loadImage(holder.getView(R.id.item_image) as ImageView, item?.item?.coverUrl)
            holder.setText(R.id.item_name, "${item?.item?.groupName}${item?.item?.title}")
            holder.setText(R.id.item_state, "已缓存   共${item?.item!!.downloadSizeString}")
            if (item?.edit_state!!){
                holder.setGone(R.id.itemShelf_iv_state, false)
                if (item?.is_check == true){
                    holder.setBackgroundResource(R.id.itemShelf_iv_state, R.mipmap.icon_checked)
                }else{
                    holder.setBackgroundResource(R.id.itemShelf_iv_state, R.mipmap.icon_check_not)
                }
            }else{
                holder.setGone(R.id.itemShelf_iv_state, true)
            }
        }
    }
}
