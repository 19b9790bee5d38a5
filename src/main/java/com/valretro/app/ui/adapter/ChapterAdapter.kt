/*
 * Shows a list of chapters in a RecyclerView, where each row has a name cut to 20 characters, a
 * status mark and, for the comic type, a cover image. The adapter copies the given chapters into
 * its own mutable list. setList replaces that list and setSort reverses it, and both then refresh
 * every row. Callers set mType and mUrl before binding, and mUrl is used as the cover when a
 * chapter's own pic is empty. A tap on a row passes the position and that chapter's pay value to
 * the optional listener.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Chapter
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils

class ChapterAdapter(
    private val context: Context,
    list:List<Chapter>?,
    private val recycleViewClickListener: OnRecyclerViewIndexClick?
) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {
    /**
     * Only the value "comic" is checked. Any other value, including the empty default, binds no
     * cover image.
     */
    var mType: String = ""
    var mUrl: String = ""
    /**
     * The elements are copied in, so later changes to the caller's list do not change the rows.
     */
    private var mList:MutableList<Chapter> = mutableListOf()
    init {
        list?.let {
            mList.addAll(it)
        }
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    fun setList(list: List<Chapter>?) {
        mList.clear()
        // Callers must pass a non-null list, because the non-null assertion throws on null.
        mList.addAll(list!!)
        notifyDataSetChanged()
    }

    fun setSort() {
        // The list is reversed in place, so calling setSort twice gives back the first order.
        mList.reverse()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        var name = mList[position].name
        // Names are cut at 20 characters. For example, a 25-character name shows its first 20
        // characters plus "...", 23 in all, and a name of exactly 20 stays whole.
        if (name.length > 20){
            name = name.substring(0, 20) + "..."
        }
        holder.tvName.text = name
        // A cached chapter shows the cached label whatever its pay value; the lock icon is hidden
        // in this branch.
        if(SqlDataUtils.selectComicCache(mList[position].zid)){
            holder.tvFree.visibility = View.VISIBLE
            holder.tvFree.text = "已缓存"
            holder.ivLock.visibility = View.GONE
        }else{
            // Pay 0 puts back the text the layout had when the holder was made. A recycled holder
            // may still show the cached label from an earlier row.
            if(mList[position].pay == 0){
                holder.tvFree.text = holder.freeText
                holder.tvFree.visibility = View.VISIBLE
                holder.ivLock.visibility = View.GONE
            }else{
                // Pay 3 shows the unlock icon, and every other non-zero pay shows the lock icon.
                if (mList[position].pay == 3) {
                    holder.tvFree.visibility = View.GONE
                    holder.ivLock.visibility = View.VISIBLE
                    holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_unlock))
                } else {
                    holder.ivLock.setImageDrawable(context.getDrawable(R.mipmap.icon_lock))
                    holder.tvFree.visibility = View.GONE
                    holder.ivLock.visibility = View.VISIBLE
                }
            }
        }
        if (mType == "comic") {
            // The cover comes from the chapter's pic, then from mUrl. If both are empty, no load
            // call is made.
            if (mList[position].pic != "") {
                QUtils.loadImage(
                    holder.ivImg,
                    mList[position].pic,
                    GlideRoundedCornersTransform(
                        context,
                        4f,
                        GlideRoundedCornersTransform.CornerType.ALL
                    )
                )
            } else {
                if (mUrl != "") {
                    QUtils.loadImage(
                        holder.ivImg,
                        mUrl,
                        GlideRoundedCornersTransform(
                            context,
                            4f,
                            GlideRoundedCornersTransform.CornerType.ALL
                        )
                    )
                }
            }
            holder.ivImg.visibility = View.VISIBLE
            // The click passes the position captured at bind time, together with that row's pay
            // value.
            holder.layoutRoot.setOnClickListener( object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (recycleViewClickListener != null) {
                        recycleViewClickListener!!.click(position, mList[position].pay)
                    }
                }

            })
        }else{
            // Other types get the same click handling but skip the cover image.
            holder.layoutRoot.setOnClickListener( object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (recycleViewClickListener != null) {
                        recycleViewClickListener!!.click(position, mList[position].pay)
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chapter_dir, null)
        return ChapterViewHolder(view)
    }

    /**
     * The holder looks up its row views once, when it is created.
     */
    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvName: TextView
        var tvFree: TextView
        var freeText: CharSequence
        var ivLock: ImageView
        var ivImg: ImageView
        var layoutRoot: RelativeLayout


        init {
            tvName = itemView.findViewById<TextView>(R.id.itemChapter_tv_name)
            tvFree = itemView.findViewById<TextView>(R.id.itemChapter_tv_free)
            // The layout's initial free text is kept here so that onBindViewHolder can restore it
            // for pay-0 chapters.
            freeText = tvFree.text
            ivLock = itemView.findViewById<ImageView>(R.id.itemChapter_iv_lock)
            ivImg = itemView.findViewById(R.id.item_img)
            layoutRoot = itemView.findViewById(R.id.itemChapter_layout_root)
        }
    }

}
