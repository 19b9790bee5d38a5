/*
 * Screen for writing a forum post with a title, up to 300 characters of content, one tag chosen
 * from a server-loaded list, and up to nine images. onCreate builds a three-column image grid and
 * starts the tag request. Picker results replace selectList and refill the adapter, after
 * ImageCompressEngine has set each image's compressPath. The publish click validates the form,
 * then AddPosts picks the multipart endpoint when images are present and the plain one otherwise.
 * On success the screen finishes and notifies a handler registered under "community". Back presses
 * go through a confirm popup whenever the title or content has text.
 */
package com.valretro.app.ui.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.SdkVersionUtils
import com.lxj.xpopup.XPopup
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.TipsPopup
import com.valretro.app.ui.view.select_pic.FullyGridLayoutManager
import com.valretro.app.ui.view.select_pic.GridImageAdapter
import com.valretro.app.utils.FileUtils
import com.valretro.app.utils.ImageEngineProvider
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

class AddPostsActivity : BaseActivity() {
    /**
     * Stays null until getTagsData succeeds. The click handler indexes it by label position, so
     * its order must match the labels shown.
     */
    var postsTagsDatas: List<PostsTagsBean>? = null
    var mAdapter: GridImageAdapter? = null
    /**
     * Reassigned on every picker result, so AddPosts, onSaveInstanceState and the picker's
     * preselection always read the latest result list.
     */
    private var selectList: MutableList<LocalMedia> = ArrayList()
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * Checks run in a fixed order: title, then content, then that tags have loaded and at least
     * one label is selected. The first failing check shows its toast and stops.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_right1_text ->
                if (findViewById<EditText>(R.id.ed_title).text.toString().length == 0) {
                    ToastUtils.showMessage(mActivity, "请输入标题")
                } else if (findViewById<EditText>(R.id.ed_content).text.toString().isEmpty()) {
                    ToastUtils.showMessage(mActivity, "请输入内容")
                } else if (postsTagsDatas.isNullOrEmpty() || (findViewById<View>(R.id.labels_view) as LabelsView).selectLabels.isEmpty()) {
                    ToastUtils.showMessage(mActivity, "请选择标签")
                } else {
                    // selectLabels holds label positions, and only the first one is used. For
                    // example, selecting the third label gives 2, so the post is sent with
                    // postsTagsDatas[2].id.
                    val id = postsTagsDatas!![(findViewById<View>(R.id.labels_view) as LabelsView).selectLabels[0] as Int].id
                    AddPosts(id, findViewById<EditText>(R.id.ed_title).text.toString(), findViewById<EditText>(R.id.ed_content).text.toString(), selectList)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_posts)
        findViewById<TextView>(R.id.top_title).text = "发布帖子"
        findViewById<TextView>(R.id.top_right1_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_right1_text).setText("立即发布")
        findViewById<TextView>(R.id.top_right1_text).setOnClickListener(MyClick())
        // Three columns with 8dp spacing, matching the grid's selection cap of nine.
        val manager = FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.pic_rv).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.pic_rv).addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dip2px(this, 8f), false))
        mAdapter = GridImageAdapter(mActivity, selectList)
        // After recreation, the media saved under "selectorList" is restored. The list is cleared
        // and refilled in place rather than reassigned, so it stays the same object handed to the
        // adapter just above.
        if (savedInstanceState != null && (savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList") != null)) {
            selectList.clear()
            val parcelableArrayList = savedInstanceState.getParcelableArrayList<LocalMedia>("selectorList")
            selectList.addAll(parcelableArrayList!!)
        }
        if (mAdapter != null) {
            // Matches setMaxSelectNum(9) in gotoChoosePhoto. The picker result handler also
            // compares against this value.
            mAdapter!!.setSelectMax(9)
        }
        findViewById<RecyclerView>(R.id.pic_rv).setAdapter(mAdapter)
        findViewById<EditText>(R.id.ed_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The counter updates only while the length is 1 to 300. Longer text shows a toast and
            // leaves the counter at its last value, and clearing the field also leaves it
            // unchanged.
            override fun afterTextChanged(s: Editable) {
                val s = s.toString()
                if (!TextUtils.isEmpty(s)) {
                    if (s.length > 300) {
                        ToastUtils.showMessage(mActivity, "不能超过300个字符")
                        return
                    }
                    findViewById<TextView>(R.id.tv_num).text = s.length.toString() + "/300"
                }
            }
        })

        // Runs asynchronously. Publishing before the response arrives is rejected by the
        // isNullOrEmpty check on postsTagsDatas.
        getTagsData()

        mAdapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun openPicture() {
                gotoChoosePhoto()
            }

            // Preview opens at the tapped position over the adapter's current data, with the
            // delete option off.
            override fun onItemClick(v: View?, position: Int) {
                // 预览图片
                PictureSelector.create(mActivity).openPreview().setImageEngine(ImageEngineProvider.getImageEngine())
                        .startActivityPreview(position, false, mAdapter!!.data)
            }
        })
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because putParcelableArrayList requires one. The key must match
        // the one read in onCreate.
        outState.putParcelableArrayList("selectorList", ArrayList(selectList))
    }

    /**
     * Opens a multi-select image gallery with the current selection pre-checked. Images are
     * compressed by ImageCompressEngine before onResult receives them.
     */
    private fun gotoChoosePhoto() {
        PictureSelector.create(this@AddPostsActivity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE) // 多选
                .setMaxSelectNum(9) // 最大图片选择数量
                .setImageEngine(ImageEngineProvider.getImageEngine())
                .isPreviewImage(true)
                .setCompressEngine(ImageCompressEngine())
                .setSelectedData(selectList) // 当前已选中的图片
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // 结果回调
                        val size = result!!.size
                        // When the result reaches selectMax, one position more than the current
                        // data is reported as removed. For example, 4 current items and 9 picked
                        // notifies removal of 5 positions, while 4 items and 6 picked notifies 4.
                        val isAdapterUpdate = size == mAdapter!!.selectMax
                        val currentLength = mAdapter!!.data.size
                        mAdapter!!.notifyItemRangeRemoved(0, if (isAdapterUpdate) currentLength + 1 else currentLength)
                        mAdapter!!.data.clear()
                        // Replaces the field with the picker's list, then copies it into the
                        // adapter's own data list.
                        selectList = result
                        mAdapter!!.data.addAll(selectList)
                        mAdapter!!.notifyItemRangeInserted(0, result.size)
                    }

                    override fun onCancel() {}
                })
    }

    override fun onBackPressed() {
        showTipsPop()
    }

    /**
     * Only the first key-down (repeatCount 0) is consumed and shows the popup, so a held back key
     * does not open it repeatedly. Other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.repeatCount == 0) {
                showTipsPop()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With text in either field, a popup that cannot be dismissed by an outside touch asks before
     * leaving, and only its confirm action finishes the screen. With both fields empty the screen
     * finishes at once.
     */
    fun showTipsPop() {
        if (!(findViewById<View>(R.id.ed_title) as EditText).text.toString().isNullOrEmpty() || !(findViewById<View>(R.id.ed_content) as EditText).text.toString().isNullOrEmpty()) XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false)
                .asCustom(TipsPopup(mActivity, "", "退出后，内容将被清空", "继续编辑", "退出", object : TipsPopup.OnClickListener {
                    override fun clickConfirm() {
                        finish()
                    }
                })).show() else finish()
    }


    /**
     * 获取帖子标签
     */
    private fun getTagsData() {
        // The tag request is sent with no parameters.
        val map: MutableMap<String, Any> = LinkedHashMap()
        RClient.getImpl(mActivity!!).bbsTags(map, object : ResponseCallBack<BaseBean<PostsTagsBean>>() {
            override fun success(resultBean: BaseBean<PostsTagsBean>?) {
                if (resultBean != null) {
                    postsTagsDatas = resultBean.list
                    // Labels are built from each tag's name, in list order. A label's position is
                    // therefore the index the click handler uses into postsTagsDatas.
                    if (postsTagsDatas!!.size > 0) {
                        val labelsView = findViewById<View>(R.id.labels_view) as LabelsView
                        labelsView.setLabels(postsTagsDatas) { label, position, data -> data.name }
                    }
                }
            }

            override fun fail(msg: String?) {
                // A null msg shows as the text "null", because toString is called on the nullable
                // value.
                ToastUtils.showMessage(mActivity!!, msg.toString() + "")
            }
        })
    }

    /**
     * 写帖子
     */
    private fun AddPosts(cid: String, name: String, text: String, selectList: List<LocalMedia>) {
        // Each value is prefixed with an empty string so that every map value is a String.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["cid"] = "" + cid
        map["name"] = "" + name
        map["text"] = "" + text
        // Images go through the multipart endpoint, and an empty list uses the text-only endpoint.
        // The non-null assertion holds because the list is not null here.
        if (selectList.isNotEmpty()) {
            RClient.getImpl(mActivity!!).bbsAddHasImg(map, filesToMultipartBodyParts(selectList)!!, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity!!, "发布成功")
                    // The screen finishes first. Message 5050 is then sent only if a handler is
                    // registered under "community".
                    finish()
                    if (QUtils.handlers.get("community") != null) {
                        val handler = QUtils.handlers["community"]!!
                        handler.sendEmptyMessage(5050)
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString() + "")
                }
            })
        } else {
            RClient.getImpl(mActivity!!).bbsAdd(map, object : ResponseCallBack<Any>() {
                  override fun success(resultBean: Any?) {
                      ToastUtils.showMessage(mActivity!!, "发布成功")
                      finish()
                      if (QUtils.handlers.get("community") != null) {
                          val handler = QUtils.handlers["community"]!!
                          handler.sendEmptyMessage(5050)
                      }
                  }

                  override fun fail(msg: String?) {
                      ToastUtils.showMessage(mActivity!!, msg.toString() + "")
                  }
              })
        }
    }

    /**
     * 将图片文件转换为Multipart部分
     * @param selectList LocalMedia列表
     * @return MultipartBody.Part列表
     */
    private fun filesToMultipartBodyParts(selectList: List<LocalMedia>?): List<MultipartBody.Part>? {
        // Returns null for a null list. AddPosts calls this only with a non-empty list and asserts
        // the result is non-null.
        if (selectList == null) {
            return null
        }
        val readyToUpload: MutableList<MultipartBody.Part> = ArrayList(selectList.size)
        for (i in selectList.indices) {
            // The compressed file is preferred, and realPath is used when compression produced
            // none.
            val compressPath = if (selectList[i].compressPath == null) selectList[i].realPath else selectList[i].compressPath
            val file = File(compressPath)
            Logger.i("11111", file.length().toString() + "")
            val mimeType = FileUtils.getMIMEType(file)
            val mediaType = mimeType?.toMediaType()
            // Part names are numbered from 1, so three images become file1, file2 and file3. A
            // null MIME type gives a body with no media type.
            val formData = MultipartBody.Part.createFormData("file" + (i + 1), file.name, file.asRequestBody(mediaType))
            readyToUpload.add(formData)
        }
        return readyToUpload
    }

    /**
     * Builds a Uri for each media item: content and http paths are parsed directly, and other
     * paths become file Uris. Luban then skips files under 100 KB, remote paths and non-images,
     * and writes the rest under CMP_-prefixed names.
     */
    private class ImageCompressEngine : CompressEngine {
        override fun onStartCompress(context: Context, list: ArrayList<LocalMedia>, listener: OnCallbackListener<ArrayList<LocalMedia>>) {
            val compressFileUris: MutableList<Uri> = ArrayList()
            for (i in list.indices) {
                val path = list[i].availablePath
                val uri = if (PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)) Uri.parse(path) else Uri.fromFile(File(path))
                compressFileUris.add(uri)
            }
            // An empty list is returned unchanged, so the picker is not left waiting for a
            // callback that never comes.
            if (compressFileUris.size == 0) {
                listener.onCall(list)
                return
            }
            Luban.with(context).load(compressFileUris).ignoreBy(100)
                    .filter(CompressionPredicate { path -> PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path) })
                    .setRenameListener(OnRenameListener { filePath ->
                        val indexOf = filePath.lastIndexOf('.')
                        // For example, "/x/photo.png" gives ".png", and a path with no dot falls
                        // back to ".jpg".
                        val postfix = if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                        DateUtils.getCreateFileName("CMP_") + postfix
                    }).setCompressListener(object : OnCompressListener {
                        override fun onStart() {}
                        // The item at the reported index gets its compressPath, which the upload
                        // later prefers. sandboxPath is set only on Android Q and above.
                        override fun onSuccess(index: Int, compressFile: File) {
                            val media = list[index]
                            if (compressFile.exists() && !TextUtils.isEmpty(compressFile.absolutePath)) {
                                media.isCompressed = true
                                media.compressPath = compressFile.absolutePath
                                media.sandboxPath = if (SdkVersionUtils.isQ()) media.compressPath else null
                            }
                            // The result is delivered when the last index reports, whether it
                            // succeeded or failed.
                            if (index == list.size - 1) {
                                listener.onCall(list)
                            }
                        }

                        override fun onError(index: Int, e: Throwable?) {
                            // An index of -1 cannot be mapped to an item and is ignored. In that
                            // case this callback does not deliver the list.
                            if (index != -1) {
                                val media = list[index]
                                media.isCompressed = false
                                media.compressPath = null
                                media.sandboxPath = null
                                if (index == list.size - 1) {
                                    listener.onCall(list)
                                }
                            }
                        }
                    }).launch()
        }
    }
}
