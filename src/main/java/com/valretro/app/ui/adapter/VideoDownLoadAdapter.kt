/*
 * Binds download rows for a RecyclerView: each VideoLoadBean becomes a row with cover, name,
 * status text, a progress bar of loadNumber out of fileNumber, and a size label. A parallel
 * listState of booleans, one per list entry, holds edit-mode selection. choose, chooseAll and
 * getDeleteList read and change that selection, and setList1 rebuilds it together with the list.
 * setState and setStateByZid patch progress fields of a matching bean in place and then refresh
 * the view. mType adds extra presentation: a finished-list label, an episode badge, or a size
 * measured from files on disk.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.VideoLoadBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FileUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import java.io.File
import java.util.Collections

/**
 * listState is built only when the given list is non-null, so with a null list, choose, chooseAll
 * and binding in edit mode need setList1 to run first.
 */
class VideoDownLoadAdapter(
    var context: Context,
    var list: List<VideoLoadBean>?,
    var click: OnRecyclerViewIndexClick,
    var mType: Int = 0 // 1 下载完成列表，2 显示集数，3 按本地文件计算大小
) : RecyclerView.Adapter<VideoDownLoadAdapter.ViewHolder>() {
    /**
     * Setting mode rebinds every row so the check icons appear or vanish; the selections in
     * listState are kept across toggles.
     */
    var mode = false // 切换状态
        set(value) {
            field = value

            notifyDataSetChanged()
        }
    /**
     * Index i mirrors list[i]; true marks that row as selected for deletion.
     */
    private var listState: MutableList<Boolean>? = null

    init {
        list?.let {
            listState = ArrayList()
            for (i in it.indices) {
                listState?.add(false)
            }
        }

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var tvName: TextView
        lateinit var ivIcon: ImageView
        lateinit var tvHint: TextView
        lateinit var root: ConstraintLayout
        lateinit var ivState: ImageView
        lateinit var sbDownload: ProgressBar
        lateinit var tvSize: TextView
        lateinit var ivPlay: TextView
        lateinit var tvBg: TextView
        lateinit var tvNum: TextView

        init {
            root = itemView.findViewById(R.id.itemShelf_root)
            tvName =
                itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            ivIcon =
                itemView.findViewById(com.valretro.app.R.id.item_image)
            tvHint =
                itemView.findViewById(com.valretro.app.R.id.item_state)
            ivState =
                itemView.findViewById(com.valretro.app.R.id.itemShelf_iv_state)
            sbDownload =
                itemView.findViewById(R.id.item_sb_download)
            tvSize = itemView.findViewById(com.valretro.app.R.id.item_size)
            ivPlay = itemView.findViewById(com.valretro.app.R.id.item_play)
            tvBg = itemView.findViewById(com.valretro.app.R.id.item_tv_bg)
            tvNum = itemView.findViewById(com.valretro.app.R.id.item_num)
        }
    }

    /**
     * Flips the selection at position, which must be within listState, then rebinds all rows to
     * redraw the check icons.
     */
    fun choose(position: Int) {
        listState!!.set(position, !listState!![position])
        notifyDataSetChanged()
    }

    /**
     * Works as a toggle: if every row is already selected it clears all, otherwise it selects all.
     * For example [true, false] becomes [true, true], and a second call gives [false, false].
     * Nothing happens on a null or empty list.
     */
    fun chooseAll() {
        if (list != null && list!!.size > 0) {
            if (!listState!!.contains(false)) {
                Collections.fill(listState!!, false)
            } else {
                Collections.fill(listState!!, true)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the beans whose flag is true, in list order, or an empty list when no states exist
     * yet.
     */
    fun getDeleteList(): List<VideoLoadBean> {
        if (listState == null) {
            return ArrayList()
        }
        val list = ArrayList<VideoLoadBean>()
        for (i in 0 until listState!!.size) {
            if (listState!![i]) {
                list.add(this.list!![i])
            }
        }
        return list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Replaces the data and resets every selection to false, so listState keeps the same length as
     * the new list.
     */
    fun setList1(list: List<VideoLoadBean>) {
        listState = ArrayList()
        for (i in list.indices) {
            listState?.add(false)
        }
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Finds the first bean with this jid, stores type as downState and position as loadNumber, and
     * rebinds only that row. An unknown jid changes nothing.
     */
    fun setState(jid: Int, position: Int, type: Int) {
        for (index in 0 until list!!.size) {
            if (list!![index].jid == jid) {
                list!![index].downState = type
                list!![index].loadNumber = position
                notifyItemChanged(index)
                break
            }
        }

    }

    /**
     * Matches on zid and copies progress, file count, size and name from the given bean. Only the
     * first match is updated, but all rows are rebound.
     */
    fun setStateByZid(bean: VideoLoadBean, type: Int) {
        for (index in 0 until list!!.size) {
            if (list!![index].zid == bean.zid) {
                list!![index].downState = type
                list!![index].loadNumber = bean.loadNumber
                list!![index].fileNumber = bean.fileNumber
                list!![index].fileSize = bean.fileSize
                list!![index].vodName = bean.vodName
                notifyDataSetChanged()
                break
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list!![position]
        // 加载缓存图片
        QUtils.loadImage(
            holder.ivIcon, bean.vodPic, GlideRoundedCornersTransform(
                context,
                4F, GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        holder.tvName.text = bean.vodName
        // 下载区分
        holder.sbDownload.visibility = View.VISIBLE
        // A row counts as finished when its file count is known and the loaded count has reached
        // it, whatever downState says. For example, fileNumber 10 and loadNumber 10 show as done
        // even with downState 1.
        if (bean.fileNumber > 0 && bean.loadNumber >= bean.fileNumber) {
            holder.tvHint.text = "下载完成"
            // Hidden for finished rows; every bind first makes the bar visible again.
            holder.sbDownload.visibility = View.INVISIBLE
        } else when (bean.downState) {
            // downState 0 means waiting and uses the pause-style progress drawable.
            0 -> {
                holder.tvHint.text = "等待中..."
                holder.sbDownload.progressDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_pause_video_progress, null
                )
            }

            // downState 1 means downloading and uses the active progress drawable.
            1 -> {
                holder.tvHint.text = "下载中"
                holder.sbDownload.progressDrawable = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_download_video_progress, null
                )
            }

            2 -> {
                holder.tvHint.text = "已完成"
                holder.sbDownload.visibility = View.INVISIBLE
            }

            else -> holder.tvHint.text = ""
        }

        // 区分类型
        if (mType == 1) {
            // In the finished list the hint is replaced, and the name is cut at the first space; a
            // name with no space is shown whole.
            holder.tvHint.text = "下载完成列表"
            val index = bean.vodName.indexOf(" ")
            holder.tvName.text = if (index >= 0) bean.vodName.substring(0, index) else bean.vodName
        } else if (mType == 2) {
            // Episode mode shows the play badge and chapterNum, and puts the full name in the hint
            // line. When the name has no space, indexOf gives -1 and substring throws, so the
            // catch shows the full name.
            holder.ivPlay.visibility = View.VISIBLE
            holder.tvNum.visibility = View.VISIBLE
            holder.tvBg.visibility = View.VISIBLE
            holder.tvBg.background = QUtils.getGradientDrawable(context,4,R.color.btransparent40)
            holder.tvNum.background = QUtils.getGradientDrawable(context,7,R.color.color_f7b)

            holder.tvNum.text = bean.chapterNum.toString()
            holder.tvHint.text = bean.vodName
            try {
                val index = bean.vodName.indexOf(" ")
                holder.tvName.text = bean.vodName.substring(0, index)
            } catch (e: Exception) {
                holder.tvName.text = bean.vodName
            }

        }

        // 下载进度
        holder.sbDownload.max = bean.fileNumber
        // The bar shows loadNumber out of fileNumber; both are set on every bind, so recycled rows
        // take on the current bean's values.
        holder.sbDownload.progress = bean.loadNumber
        // 大小
        try {
            // mType 3 measures the folder that holds vodUrl on disk, while other modes show the
            // stored fileSize; both append M.
            if (mType == 3) {
                val parent = File(bean.vodUrl).parent
                val size = FileUtils.getAutoFileOrFilesSize(parent, 3)
                holder.tvSize.text = size.toString() + "M"
            } else {
                holder.tvSize.text = bean.fileSize.toString() + "M"
            }

        } catch (e: Exception) {
            // A failed size lookup clears tvSize so no recycled text remains.
            holder.tvSize.text = ""
            Logger.i("VideoDownLoadAdapter", e.toString())
        }
        // 编辑状态
        if (mode) {
            holder.ivState.visibility = View.VISIBLE
            // In edit mode, listState must have an entry for this position.
            if (listState!![position]) {
                holder.ivState.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_checked, null)
            } else {
                holder.ivState.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.icon_check_not, null)
            }
        } else {
            holder.ivState.visibility = View.GONE
        }

        // A row tap reports its bound position, with the fixed value 2, to the click callback.
        holder.root.setOnClickListener {
            click.click(position, 2)
        }
        // The row's tag is set to the bean's vid.
        holder.root.tag = list!![position].vid

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_video_dwonload, parent, false)
        return ViewHolder(inflate)

    }
}
