/*
 * Shows reading-history rows of BookBean and keeps listState, a parallel list of Boolean selection
 * flags with one flag per book at the same index. setMode switches between normal rows, which show
 * an open button, and edit rows, where an icon reflects each flag. choose and chooseAll flip
 * flags, and deleteList collects the books whose flag is true. The flags are built in init and
 * rebuilt by setListData, so a caller that changes list must call setListData before choosing or
 * reading deleteList. Row taps go to the OnRecyclerViewClickListener with the position.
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
import com.valretro.app.bean.BookBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

import java.util.Collections

class ReadRecordAdapter(
    var context: Context,
    var list: MutableList<BookBean>?, var click: OnRecyclerViewClickListener
    ) : RecyclerView.Adapter<ReadRecordAdapter.ReadViewHolder>() {
        /**
         * Both the property initializer and the init block run when the holder is built, so all
         * views are resolved once per inflated row.
         */
        inner class ReadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var layout: ConstraintLayout = itemView.findViewById(R.id.layout)
            var ivIcon: ImageView
            var tvName: TextView
            var tvChapter: TextView
            var time: TextView
            var tvOpen: TextView
            var ivState: ImageView

            init {
                ivIcon = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
                tvName = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
                tvChapter = itemView.findViewById(R.id.item_chapter)
                time = itemView.findViewById(vipys.xcapp.apk.R.id.item_time)
                tvOpen = itemView.findViewById(R.id.tv_open)
                ivState = itemView.findViewById(R.id.item_iv_state)
            }
        }

        /**
         * false means normal display; true means edit mode with selection icons.
         */
        private var mode = false
        /**
         * Stays null if the adapter was built with a null list and setListData has not been
         * called.
         */
        private var listState: MutableList<Boolean>? = null
        /**
         * Flips one flag. position must be within listState. notifyDataSetChanged rebinds every
         * row so the icon updates.
         */
        fun choose(position: Int) {
            listState!![position] = !listState!![position]
            notifyDataSetChanged()
        }

        fun chooseAll() {
            // A null or empty list leaves the flags untouched and triggers no refresh.
            if (list != null) {
                if (list!!.size > 0) {
                    // Works as a toggle between select all and clear all: [true, true] becomes all
                    // false, and [true, false, true] becomes all true.
                    if (!listState!!.contains(false)) {
                        Collections.fill(listState, false)
                    } else {
                        Collections.fill(listState, true)
                    }
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Built fresh on each read by pairing each true flag with the book at the same index. It
         * is empty when listState is null, and it relies on list being at least as long as
         * listState.
         */
        val deleteList: List<BookBean>
            get() {
                if (listState == null) {
                    return ArrayList()
                }
                val arrayList = ArrayList<BookBean>()
                for (i in listState!!.indices) {
                    if (listState!![i]) {
                        arrayList.add(list!![i])
                    }
                }
                return arrayList
            }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        fun setListData() {
            // Replaces any earlier selection with a new all-false list sized to the current list.
            // An empty list leaves listState empty rather than null and skips the refresh.
            listState = ArrayList()
            if (list != null && list!!.size != 0) {
                for (i in list!!.indices) {
                    listState!!.add(false)
                }
                notifyDataSetChanged()
            }
        }

        fun setMode(mode: Boolean) {
            this.mode = mode
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ReadViewHolder, position: Int) {
            holder.tvName.text = list!![position].name
            holder.tvChapter.text = list!![position].new_chapter
            holder.time.text = "浏览时间：" + list!![position].addTime
            QUtils.loadImage(holder.ivIcon,list!![position].book_img,GlideRoundedCornersTransform(
                context,
                4f,
                GlideRoundedCornersTransform.CornerType.ALL)
            )

            holder.tvOpen.background = QUtils.getGradientDrawable(context,4,R.color.transparent,1,R.color.theme_color)
            // Taps report the position in both modes; the adapter never calls choose itself, so
            // the caller decides between selecting and opening.
            holder.layout.setOnClickListener {
                click.click(position)
            }

            // In edit mode the open button is INVISIBLE, so it keeps its space. In normal mode the
            // state icon is GONE.
            if (mode) {
                holder.ivState.visibility = View.VISIBLE
                holder.tvOpen.visibility = View.INVISIBLE
                // Reads the flag at this position, so listState must match list's size here.
                if (listState!![position]) {
                    holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_edit_selected))
                } else {
                    holder.ivState.setImageDrawable(context.getDrawable(R.mipmap.icon_edit_unselected))
                }
            } else {
                holder.ivState.visibility = View.GONE
                holder.tvOpen.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_read_history, parent, false)
            return ReadViewHolder(view)
        }

        /**
         * Property initializers and init blocks run in declaration order, so this assignment comes
         * after listState's null initializer and wins, giving one false flag per book.
         */
        init {
            if (list != null) {
                listState = ArrayList()
                for (i in list!!.indices) {
                    listState!!.add(false)
                }
            }
        }
}
