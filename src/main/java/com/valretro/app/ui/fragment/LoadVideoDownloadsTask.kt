/*
 * Loads the download tasks and splits them into finished and unfinished groups for
 * `DownloadActivity`, then updates its lists and adapter on the UI thread. After a 500 ms sleep,
 * `run` takes the task list from `VideoDownloadManager`. It groups the tasks by the activity's
 * `groupListByGroupName` and builds `GroupVideoTaskItem`s, typed 1 for finished and 2 for
 * unfinished, in fresh lists. Only the final block touches the activity's lists, adapter and edit
 * state, and it runs through `runOnUiThread`.
 */
package com.valretro.app.ui.fragment

import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.valretro.app.bean.GroupVideoTaskItem
import com.valretro.app.utils.Logger

/**
 * @description: 耗时线程
 */
class LoadVideoDownloadsTask(private val activity: DownloadActivity) : Runnable {
    override fun run() {
        var taskLists: List<VideoTaskItem>?
        Thread.sleep(500)
        //获得任务信息
        taskLists = VideoDownloadManager.getInstance().A()
        Logger.i(activity.TAG + "getDatas",taskLists!!.toString())
        val newListDown = ArrayList<GroupVideoTaskItem>() //已下载的列表数据
        val newListDowning = ArrayList<GroupVideoTaskItem>() //下载中的列表数据
        var groupDownloads: MutableMap<String, List<VideoTaskItem>>? =
            activity.groupListByGroupName(taskLists)

        //遍历任务组
        for (group in groupDownloads!!.keys) {
            val downloadLists = ArrayList<VideoTaskItem>()
            val downloadingLists = ArrayList<VideoTaskItem>()
            for (task in groupDownloads!!.get(group)!!) {
                // A task with an empty title is skipped and lands in neither list.
                if((task.getTitle().length>0)){
                    // Only the success state counts as downloaded. Every other state goes to the
                    // downloading list.
                    if(task.isSuccessState()){
                        downloadLists!!.add(task)

                    }else{
                        downloadingLists!!.add(task)
                    }
                }
            }
            // When the activity's list is null, no group is built for it.
            if (downloadLists.size > 0 && activity.groupListDown != null) {
                newListDown.add(
                    GroupVideoTaskItem(
                        group, 1,
                        downloadLists
                    )
                )
            }
            if (downloadingLists.size > 0 && activity.groupListDowning != null) {
                newListDowning.add(
                    GroupVideoTaskItem(
                        group, 2,
                        downloadingLists
                    )
                )
            }
        }
        // The activity's lists are cleared and refilled here, on the UI thread, from lists built
        // off it.
        activity.runOnUiThread(Runnable {
            activity.groupListDown?.clear()
            activity.groupListDown?.addAll(newListDown)
            activity.groupListDowning?.clear()
            activity.groupListDowning?.addAll(newListDowning)
            Logger.i(
                activity.TAG + "getDatas--groupListDown",
                activity.groupListDown.toString()
            )
            Logger.i(
                activity.TAG + "getDatas--groupListDowning",
                activity.groupListDowning.toString()
            )
            // `index_view` 0 shows the downloaded groups, and any other value shows the
            // downloading ones.
            if (activity.index_view == 0) {
                activity.downloadAdapter?.setList(activity.groupListDown)
                activity.downloadAdapter?.notifyDataSetChanged()
                // An empty visible list sets `edit_state` to true before `updateEditState` runs.
                if (activity.groupListDown!!.size == 0) {
                    activity.edit_state=true
                    activity.updateEditState()
                }
            } else {
                activity.downloadAdapter?.setList(activity.groupListDowning)
                activity.downloadAdapter?.notifyDataSetChanged()
                if (activity.groupListDowning!!.size == 0) {
                    activity.edit_state=true
                    activity.updateEditState()
                }
            }

            activity.getDownDatasSize()
            
        })
    }
}
