/*
 * Shows downloaded books in a RecyclerView with a selection mode for choosing books to delete. A
 * Boolean list, listState, holds one checked flag per book at the same index. init and setList
 * build it with every flag false, choose and chooseAll change it, and getDeleteList turns it back
 * into the checked books. setMode shows or hides the check icons, and setType changes the cover
 * size and shows the size on disk for type 2. Taps and long presses go to the listeners passed to
 * the constructor.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.BookBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FileUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ScreenUtils

import java.util.Collections

class DownloadAdapter(var context : Context, var list : List<BookBean>?, var click : OnRecyclerViewClickListener,var longClick : View.OnLongClickListener?) : RecyclerView.Adapter<DownloadAdapter.ViewHolder>() {

    /**
     * When true, rows show the check icon and hide the size text.
     */
    private var mode = false
    /**
     * Kept the same length and order as list. It is null only when the adapter was built with a
     * null list and setList has not been called since.
     */
    private var listState : MutableList<Boolean>? = null
    private var mType = 0

    init {
        if (list!=null){
            listState = ArrayList()
            for (e in list!!){
                listState!!.add(false)
            }
        }
    }

    /**
     * Flips one row's flag, so position must be inside listState; every row is then redrawn.
     */
    fun choose(position : Int){
        listState!![position] = !listState!![position]
        notifyDataSetChanged()
    }

    /**
     * If every row is already checked, all are unchecked; otherwise all are checked. For example,
     * [true, false] becomes [true, true], and [true, true] becomes [false, false]. Does nothing
     * for a null or empty list.
     */
    fun chooseAll(){
        if (list!=null){
            if (list!!.size > 0){
                if (!listState!!.contains(false)){
                    Collections.fill(listState!!,false)
                }else{
                    Collections.fill(listState!!,true)
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Walks the flags by index and collects the book at each checked index, so it depends on
     * listState and list having matching order. Returns an empty list when no flags exist.
     */
    fun getDeleteList() : List<BookBean>{
        if (listState==null) return ArrayList<BookBean>()
        val list = ArrayList<BookBean>()
        for (i in 0 until listState!!.size){
            if (listState!![i]){
                list.add(this.list!![i])
            }
        }
        return list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * The JvmName keeps this method from clashing on the JVM with the setter generated for the
     * public list property.
     */
    @JvmName("setList1")
    fun setList(list : List<BookBean>){
        // Rebuilds the flags so every new book starts unchecked, which drops any earlier
        // selection.
        listState = ArrayList()
        for (i in 0 until list.size){
            listState!!.add(false)
        }
        this.list = list
        notifyDataSetChanged()
    }

    fun setMode(mode : Boolean){
        this.mode = mode
        notifyDataSetChanged()
    }

    /**
     * The type is only stored; it takes effect on the next bind because no redraw is requested
     * here.
     */
    fun setType(type : Int){
        mType = type
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val book = list!![position]
        QUtils.loadImage(holder.ivIcon,book.book_img,GlideRoundedCornersTransform(context,4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.setText(book.name)
        // Prefers the last read chapter, then the cached chapter count, and otherwise shows an
        // unread label.
        holder.tvChapter.setText(if(book.new_chapter!="") {"阅读到: ${book.new_chapter}"} else {if (book.cache_num > 0) "已缓存${book.cache_num}章" else "未阅读"})
        val lp = holder.ivIcon.layoutParams as ConstraintLayout.LayoutParams


        // Type 2 sizes the cover from the screen width: on a 1080 px wide screen it is 432 px wide
        // and 324 px tall. It also measures the book's folder under the app's comic directory and
        // shows that size with an M suffix.
        if (mType == 2){
            lp.width = (0.4f * ScreenUtils.getDmWidth()).toInt()
            lp.height = (0.75f * lp.width).toInt()
            val size = FileUtils.getAutoFileOrFilesSize("data/data/${context.packageName}/files/comic/${book.id}",3)
            holder.tvSize.setText("${size.toString()}M")
            holder.tvSize.visibility = View.VISIBLE
        }else{
            // Every other type uses a fixed 80 by 100 dp cover.
            lp.width = QUtils.dip2px(context,80f)
            lp.height = QUtils.dip2px(context,100f)
        }
        holder.tvChapter.visibility = View.VISIBLE
        holder.tvWebChapter.text = "${book.cache_num} / ${book.cache_num}"
        holder.tvChapter.text = book.book_state.toString()

        // This runs after the type branch, so mode decides in the end whether the size text is
        // visible.
        if (mode) {
            holder.ivState.visibility = View.VISIBLE
            holder.tvSize.visibility = View.GONE
            if (listState!![position]){
                holder.ivState.background = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_checked, null)
            }else{
                holder.ivState.background = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_check_not, null)
            }
        }else{
            holder.ivState.visibility = View.GONE
            holder.tvSize.visibility = View.VISIBLE
        }
        holder.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                click.click(position)
            }
        })
        // The book id goes in the tag so the long-press listener, which receives the root view,
        // can tell which book was pressed.
        holder.root.tag = list!![position].id
        holder.root.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                return longClick!!.onLongClick(holder.root)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var root = itemView.findViewById<ConstraintLayout>(R.id.itemShelf_root)
        var tvName = itemView.findViewById<TextView>(R.id.itemShelf_tv_name)
        var tvChapter = itemView.findViewById<TextView>(R.id.itemShelf_tv_chapter)
        var ivIcon = itemView.findViewById<ImageView>(R.id.itemShelf_iv_icon)
        var ivState = itemView.findViewById<ImageView>(R.id.itemShelf_iv_state)
        var tvWebChapter = itemView.findViewById<TextView>(R.id.item_read_chapter)
        var tvSize = itemView.findViewById<TextView>(R.id.item_size)
    }
}
