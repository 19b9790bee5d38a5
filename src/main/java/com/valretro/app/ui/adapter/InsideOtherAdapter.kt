/*
 * Binds books into rows that show a cover, a bold title, the author, a line with textNum and tags,
 * the text and the hits, and forwards row taps to a listener. The list may be null and is held by
 * reference. clearList empties the caller's own list in place, while setList replaces the
 * reference, and both redraw every row. Each tap passes back the index fixed at construction, the
 * row position and the type 0.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils

class InsideOtherAdapter(
    private var context: Context,
    private var list: MutableList<Book>?,
    private var index: Int,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick
) :
    RecyclerView.Adapter<InsideOtherAdapter.Companion.InsideOtherViewHolder>() {

    companion object {
        class InsideOtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.insideOther_iv_icon)
            val tvName: TextView = itemView.findViewById(R.id.insideOther_tv_name)
            val tvMessage: TextView = itemView.findViewById(R.id.tv_book_message)
            val tvText: TextView = itemView.findViewById(R.id.insideOther_tv_text)
            val tvHits: TextView = itemView.findViewById(R.id.insideOther_tv_hits)
            val root: ConstraintLayout = itemView.findViewById(R.id.insideOther_root)
            val tvAuthor :TextView= itemView.findViewById(R.id.tv_author)
        }
    }

    /**
     * Does nothing when no list is set. Otherwise it clears the shared list object itself, so
     * every other holder of that list also sees it empty.
     */
    fun clearList(){
        list?.run {
            clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    fun setList(list: MutableList<Book>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InsideOtherViewHolder, position: Int) {
        // The forced non-null is only reached when a list exists, because getItemCount reports 0
        // rows for null.
        list!!.let {
            val book = it[position]
            QUtils.loadImage(holder.ivIcon,book.pic,
                GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL)
            )
            holder.tvName.text = book.name
            FontUtils.setTextBold(holder.tvName)
            holder.tvAuthor.text = book.author.toString()
            // Joins the tags with slashes: for ["a","b","c"] it builds "a", then "a/b", then
            // "a/b/c". Null or empty tags leave the string blank.
            var s = ""
            book.tags?.run {
                if (this.isNotEmpty()){
                    for (s1 in this){
                        if (s=="")
                            s = s1
                        else
                            s = "$s/$s1"
                    }
                }
            }
            // Puts three spaces between textNum and the tag string, e.g. 1200 with tags "a/b"
            // gives "1200   a/b".
            holder.tvMessage.text = "${book.textNum}   $s"
            holder.tvText.text = it[position].text
            holder.tvHits.text = it[position].addHits()
            holder.root.setOnClickListener {
                // The third argument 0 marks taps from this adapter; InsideRecommendAdapter sends
                // 2, so a listener shared by both can tell the rows apart.
                onRecyclerViewIndexTypeClick.click(index,position,0)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsideOtherViewHolder {
        return InsideOtherViewHolder(
            LayoutInflater.from(
                context
            ).inflate(R.layout.inside_other, parent, false)
        )
    }
}
