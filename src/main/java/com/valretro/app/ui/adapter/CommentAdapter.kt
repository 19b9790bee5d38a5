/*
 * Binds a list of comment rows into a RecyclerView and turns taps into numbered actions sent to
 * one OnRecyclerViewIndexClick callback, always with the comment's adapter position. The action
 * codes are 1 for opening or replying to a comment, 2 for the like counter and 3 for the select
 * icon. mType decides each row's layout: modes 0 and 1 nest a CommentReplyAdapter list of replies,
 * while modes 1, 2 and others add the divider line, the select icon or both. The add, like and
 * delete helpers change mList in place and then call notifyDataSetChanged so every row rebinds.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

/**
 * mList may start null and is then adopted from the first addCommentData batch; mOnClick gets
 * (action, position) pairs; mType picks the row layout mode described in onBindViewHolder.
 */
class CommentAdapter(
    var context: Context,
    var mList: MutableList<CommentBean>?,
    var mOnClick: OnRecyclerViewIndexClick,
    var mType: Int = 0
) : RecyclerView.Adapter<CommentAdapter.Companion.CommentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.CommentViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false)
        return Companion.CommentViewHolder(view)
    }

    override fun onBindViewHolder(holder: Companion.CommentViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 while mList is null, so no position is ever
        // bound then.
        val item = mList!![position]
        QUtils.loadImage(holder.ivImg, item.pic)
        holder.tvName.text = item.username
        FontUtils.setTextBold(holder.tvName)
        holder.tvContent.text = item.replyContent
        holder.tvTime.text = item.time
        holder.tvLikeNum.text = item.zanNUm.toString()
        holder.layoutReply.background = QUtils.getGradientDrawable(context, 6, R.color.color_f9)
        holder.tvCommentNum.text = "查看共" + item.reply_num + "条回复"
        // Only is_zan == 1 shows the selected like icon; 0 or any other value falls to the
        // unselected one.
        if (item.is_zan == 1) {
            holder.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.mipmap.icon_comment_select,
                    null
                ), null, null, null
            )
        } else {
            holder.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.mipmap.icon_comment_unselect,
                    null
                ), null, null, null
            )
        }

        // Mode 0 shows nested replies only, 1 adds the divider and select icon, 2 hides replies
        // and shows the select icon, and any other value hides replies and shows the divider.
        when (mType) {
            0 ,1-> {
                if (item.reply.size > 0) {
                    holder.layoutReply.visibility = View.VISIBLE
                    val manager = LinearLayoutManager(context)
                    manager.orientation = LinearLayoutManager.VERTICAL
                    holder.recycler.layoutManager = manager
                    // Holders are recycled, so without this check each rebind would stack another
                    // 5dp spacing decoration on the nested list.
                    if (holder.recycler.itemDecorationCount == 0) {
                    holder.recycler.addItemDecoration(
                        LinearLayoutDecoration(
                            QUtils.dip2px(
                                context,
                                5f
                            ), true
                        )
                    )
                    }
                    // Copied into a named val so the nested listener below can refer to the outer
                    // row's position, because its own click parameter is also called position.
                    val commentPosition = position
                    val adapter =
                        CommentReplyAdapter(context, item.reply, object : OnRecyclerViewClickListener {
                            override fun click(position: Int) {
                                // Action 1 here carries the comment's position, not the reply's
                                // index within item.reply.
                                mOnClick.click(1, commentPosition)
                            }
                        })
                    // A fresh CommentReplyAdapter is attached on every bind, so the nested list
                    // always shows the replies of the comment now bound to this holder.
                    holder.recycler.adapter = adapter
                    //view全部回复
                    holder.layoutReply.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mOnClick.click(1, position)
                        }
                    })
                } else {
                    holder.layoutReply.visibility = View.GONE
                }

                if (mType == 1) {
                    holder.vLine.visibility = View.VISIBLE
                    holder.ivSelect.visibility = View.VISIBLE
                }
            }
            2 -> {
                holder.layoutReply.visibility = View.GONE
                holder.ivSelect.visibility = View.VISIBLE
            }
            else -> {
                holder.layoutReply.visibility = View.GONE
                holder.vLine.visibility = View.VISIBLE
            }
        }

        //回复
        holder.tvContent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnClick.click(1, position)
            }
        })

        //点赞
        holder.tvLikeNum.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View?) {
                mOnClick.click(2, position)
            }
        })

        //选中
        holder.ivSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnClick.click(3, position)
            }
        })
    }

    override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    /*
     添加数据
     */
    fun addCommentData(data: MutableList<CommentBean>) {
        // The first batch becomes mList itself, with no copy, so later batches are appended into
        // the caller's own list object.
        if (mList == null) {
            mList = data
        } else {
            mList!!.addAll(data)
        }
        notifyDataSetChanged()
    }

    /*
    点赞或者取消点赞
     */
    fun updateOneLike(index: Int, isLike: Boolean) {
        if (mList != null) {
            try {
                if (!isLike) {//点赞+1
                    mList!![index].zanNUm = mList!![index].zanNUm + 1
                } else {//取消点赞
                    mList!![index].zanNUm = mList!![index].zanNUm - 1
                }
            } catch (e: Exception) {
                Logger.i("CommentAdapter", "设置点赞信息异常")
            }
            notifyDataSetChanged()
            //is_zan=0没点赞 =1是点赞
            mList!![index].is_zan = if (!isLike) 1 else 0
        }
    }

    /*
    删除一条评论
     */
    fun delOneComment(index: Int) {
        if (mList != null) {
            // removeAt shifts every later item down by one, so the full refresh rebinds all rows
            // and their listeners pick up the new positions.
            mList!!.removeAt(index)
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Looks up each child view once per holder, so binds reuse these references instead of
         * searching the row again.
         */
        class CommentViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val ivImg: ImageView = itemview.findViewById(R.id.item_img)
            val tvName: TextView = itemview.findViewById(R.id.item_name)
            val ivSelect: ImageView = itemview.findViewById(R.id.item_select)
            val tvContent: TextView = itemview.findViewById(R.id.item_content)
            val tvTime: TextView = itemview.findViewById(R.id.item_time)
            val tvLikeNum: TextView = itemview.findViewById(R.id.item_like_num)
            val layoutReply: ConstraintLayout = itemview.findViewById(R.id.reply_layout)
            val recycler: RecyclerView = itemview.findViewById(R.id.reply_recycler)
            val tvCommentNum: TextView = itemview.findViewById(R.id.tv_comment_num)
            val vLine: View = itemview.findViewById(R.id.v_line)
        }
    }
}
