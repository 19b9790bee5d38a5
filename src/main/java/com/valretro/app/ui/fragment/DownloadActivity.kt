/*
 * The screen's state lives in the two group lists, index_view and edit_state. onResume calls
 * getDatas, which fills the book list at once from SqlDataUtils and loads the video groups on a
 * new thread. The tab buttons then swap the group adapter between the two lists and refresh the
 * tab counts. The delete button removes the checked groups' tasks through VideoDownloadManager at
 * once, and the checked books after a confirm dialog; both paths end in getDatas.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.download.manager.util.M3u8Utils
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookBean
import com.valretro.app.bean.GroupVideoTaskItem
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.activity.BookContentActivity
import com.valretro.app.ui.activity.CartoonContentActivity
import com.valretro.app.ui.adapter.DownloadAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils
import java.io.File

/**
 * 下载中心: the download groups (one per video), downloaded (extra "index" 0) or downloading (1);
 * a group opens DownloadFinishActivity or DownloadingActivity, edit mode deletes whole groups.
 * Above them the downloaded comics and novels, each opening in its reader on its first saved
 * chapter; edit mode (also a long press on a book) selects books and deletes their saved chapters.
 */
class DownloadActivity : BaseActivity() {
    var TAG = "DownloadActivity"
    /**
     * Both group lists are filled by LoadVideoDownloadsTask, which getDatas starts with this
     * activity. The tab buttons only swap which list the adapter shows.
     */
    var groupListDown: MutableList<GroupVideoTaskItem>? = ArrayList()
    var groupListDowning: MutableList<GroupVideoTaskItem>? = ArrayList()
    /**
     * 0 is the downloaded tab and 1 the downloading tab. The value picks both the shown list and
     * the screen that a tapped group opens.
     */
    var index_view = 0
    /**
     * Changed only by updateEditState, which keeps the edit bar and both adapters in step with it.
     */
    var edit_state = false
    var downloadAdapter: GroupAdapter? = null
    var bookAdapter: DownloadAdapter? = null

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_finish_layout)
        // The caller's extra picks the starting tab; when it is absent, the tab is 0.
        index_view = intent.getIntExtra("index", 0)
        findViewById<TextView>(R.id.top_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = "我的下载"
        findViewById<TextView>(R.id.top_right1_text).text = "编辑"
        findViewById<View>(R.id.tab_layout).visibility = View.VISIBLE
        for (id in intArrayOf(R.id.top_back, R.id.top_right1_text, R.id.tv_all, R.id.tv_delete, R.id.tv_tab_down, R.id.tv_tab_downing)) {
            findViewById<View>(id).setOnClickListener(MyClick())
        }
        findViewById<RecyclerView>(R.id.rv_download).layoutManager = LinearLayoutManager(mActivity)
        downloadAdapter = GroupAdapter()
        findViewById<RecyclerView>(R.id.rv_download).adapter = downloadAdapter
        downloadAdapter?.setEmptyView(R.layout.no_message_layout)
        findViewById<RecyclerView>(R.id.rv_books).layoutManager = LinearLayoutManager(mActivity)
        bookAdapter = DownloadAdapter(mActivity, null, object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                // In edit mode a tap toggles the book's selection instead of opening it.
                if (edit_state) return bookAdapter!!.choose(position)
                val book = bookAdapter!!.list!![position]
                // the reader opens on the first saved chapter, as the chapter list opens it
                val saved = Book().apply { id = book.id; name = book.name; pic = book.book_img; chapterId = SqlDataUtils.selectChapterCacheList(book.cacheId).firstOrNull { it.c_state == 1 }?.zid ?: 0 }
                // book_read_type 2 opens CartoonContentActivity; any other type opens
                // BookContentActivity.
                startActivity(Intent(mActivity, if (book.book_read_type == 2) CartoonContentActivity::class.java else BookContentActivity::class.java).putExtra("id", book.id).putExtra("book", saved))
            }
        }, View.OnLongClickListener { if (!edit_state) updateEditState(); true })
        findViewById<RecyclerView>(R.id.rv_books).adapter = bookAdapter
        downloadAdapter?.setOnItemClickListener { _, _, i ->
            val group = downloadAdapter!!.data[i]
            // Edit mode is read from the edit bar's visibility, which updateEditState sets
            // together with edit_state.
            if (findViewById<ConstraintLayout>(R.id.edit_layout_layout).isShown) {
                group.is_check = group.is_check.not()
                downloadAdapter!!.notifyDataSetChanged()
            } else {
                val target = if (index_view == 0) DownloadFinishActivity::class.java else DownloadingActivity::class.java
                startActivity(Intent(mActivity, target).putExtra("groupName", group.group_name))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the lists after a group screen or a reader returns.
        getDatas()
    }

    fun getDatas() {
        // the downloaded comics and novels, each with its number of saved chapters
        val books = SqlDataUtils.selectAllCacheBook(2) + SqlDataUtils.selectAllCacheBook(1)
        for (book in books) book.cache_num = SqlDataUtils.selectCacheChapterNum(book.cacheId)
        bookAdapter?.setList(books)
        // Video groups load off the main thread, so the book list may show before the groups do.
        Thread(LoadVideoDownloadsTask(this)).start()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.top_right1_text -> updateEditState()
            R.id.tv_tab_down, R.id.tv_tab_downing -> {
                index_view = if (v.id == R.id.tv_tab_down) 0 else 1
                // Switching tabs reuses the lists from the last load instead of reloading them.
                downloadAdapter?.setList(if (index_view == 0) groupListDown else groupListDowning)
                getDownDatasSize()
            }
            R.id.tv_all -> {
                // If any group is unchecked, all become checked; otherwise all become unchecked.
                // So 2 of 3 checked gives 3 checked, and 3 of 3 gives none. Books toggle on their
                // own through chooseAll.
                val all = downloadAdapter!!.data.any { !it.is_check }
                for (group in downloadAdapter!!.data) group.is_check = all
                downloadAdapter!!.notifyDataSetChanged()
                bookAdapter!!.chooseAll()
            }
            R.id.tv_delete -> {
                // Books are removed only after the confirm dialog, while checked groups are
                // removed at once without one.
                deleteBooks(bookAdapter!!.getDeleteList())
                val groups = downloadAdapter!!.data.filter { it.is_check }
                for (group in groups) {
                    for (task in group.itemList!!) VideoDownloadManager.getInstance().deleteVideoTask(task, true)
                }
                // The list reloads here only when groups were removed; deleteBooks reloads on its
                // own after its confirm.
                if (groups.isNotEmpty()) getDatas()
            }
        }
    }

    /** After the confirm, the selected books' saved chapters go, with a comic's saved pictures. */
    private fun deleteBooks(books: List<BookBean>) {
        // When no books are selected, no dialog is shown.
        if (books.isEmpty()) return
        GetDialog.titleMessageWindow(mActivity, "删除下载记录", "确认删除已选记录？", null, object : GetDialog.OnClick {
            override fun click(position: Int) {
                for (book in books) {
                    SqlDataUtils.deleteCacheBook(book.cacheId)
                    // The comic picture folder is removed for every deleted book, keyed by its id,
                    // whatever its read type.
                    M3u8Utils.deleteDir(File("data/data/$packageName/files/comic/${book.id}"))
                }
                getDatas()
            }
        }, false)
    }

    fun updateEditState() {
        edit_state = !edit_state
        findViewById<ConstraintLayout>(R.id.edit_layout_layout).visibility = if (edit_state) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.top_right1_text).text = if (edit_state) "取消" else "编辑"
        // Each group carries its own edit_state, so GroupAdapter can show or hide its check icon.
        for (group in downloadAdapter!!.data) group.edit_state = edit_state
        downloadAdapter!!.notifyDataSetChanged()
        bookAdapter!!.setMode(edit_state)
    }

    /** The tasks by their groupName (the video's name), in the order the groups first appear. */
    fun groupListByGroupName(taskLists: List<VideoTaskItem>): MutableMap<String, List<VideoTaskItem>> {
        val map = LinkedHashMap<String, List<VideoTaskItem>>()
        for (task in taskLists) {
            // Each append builds a new list, so tasks A1, B1, A2 give {A: [A1, A2], B: [B1]}.
            map[task.groupName] = (map[task.groupName] ?: ArrayList()) + task
        }
        return map
    }

    /** The tab labels with the number of groups in each. */
    fun getDownDatasSize() {
        // The counts are of groups, not tasks; a null list shows 0.
        findViewById<TextView>(R.id.tv_tab_down).text = "已下载(${groupListDown?.size ?: 0})"
        findViewById<TextView>(R.id.tv_tab_downing).text = "下载中(${groupListDowning?.size ?: 0})"
        // The active tab is colored color_f7b and the other tab black.
        findViewById<TextView>(R.id.tv_tab_down).setTextColor(getColor(if (index_view == 0) R.color.color_f7b else R.color.black))
        findViewById<TextView>(R.id.tv_tab_downing).setTextColor(getColor(if (index_view == 0) R.color.black else R.color.color_f7b))
    }

    class GroupAdapter : BaseQuickAdapter<GroupVideoTaskItem, BaseViewHolder>(R.layout.item_video_group) {
        override fun convert(holder: BaseViewHolder, item: GroupVideoTaskItem) {
            // The cover is the first task's coverUrl; null is passed when the group has no task.
            QUtils.loadImage(holder.getView(R.id.item_image) as ImageView, item.itemList?.firstOrNull()?.coverUrl)
            holder.setText(R.id.item_name, item.group_name)
            // down_state 1 reads 已缓存 and any other value 缓存中, followed by the task count. For
            // example, 3 tasks still downloading show 缓存中 3集.
            holder.setText(R.id.item_state, (if (item.down_state == 1) "已缓存" else "缓存中") + " ${item.itemList?.size ?: 0}集")
            // The check icon shows only in edit mode.
            holder.setGone(R.id.itemShelf_iv_state, !item.edit_state)
            holder.setBackgroundResource(R.id.itemShelf_iv_state, if (item.is_check) R.mipmap.icon_checked else R.mipmap.icon_check_not)
        }
    }
}
