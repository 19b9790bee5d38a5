/*
 * Shows book search results as rows in a plain RecyclerView adapter, each with a rounded cover,
 * name, author, score and blurb. It takes an Activity as context and uses it for inflation, for dp
 * conversion and for the rounded-corner transform. Taps are reported by row position only, and
 * setList replaces the list and redraws every row.
 */
package com.valretro.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

/**
 * 搜索结果适配器
 */
class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.Companion.SearchResultViewHolder> {

    /**
     * A null list counts as empty, so the !! reads in onBindViewHolder only run once a list has
     * been set.
     */
    private var list: List<Book>?
    private var context: Activity
    private var click: OnRecyclerViewClickListener

    constructor(context: Activity,list: List<Book>?,click: OnRecyclerViewClickListener){
        this.context = context
        this.list = list
        this.click = click
    }

    override fun getItemCount(): Int {
        return list?.size?:0
    }

    fun setList(list: List<Book>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

        // The cover is resized to 70 by 96 dp on every bind, whatever size the item layout gives
        // it. The image then loads with rounding of 4 on all four corners.
        val params = holder.ivIcon.layoutParams as ConstraintLayout.LayoutParams
        params.width = QUtils.dip2px(context,70f)
        params.height = QUtils.dip2px(context,96f)
        holder.ivIcon.layoutParams = params
        QUtils.loadImage(holder.ivIcon,list!![position].pic,GlideRoundedCornersTransform(context, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.text = list!![position].name
        holder.tvAuthor.text = list!![position].author
        // The score gets the 分 suffix, so a score of 8.5 shows as "8.5分".
        holder.tvScore.text = "${list!![position].score}分"
        holder.tvText.text = list!![position].text
        // The listener captures the position at bind time and passes it to the shared click
        // callback.
        holder.root.setOnClickListener {
            click.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_result,parent,false)
        return SearchResultViewHolder(view)
    }

    companion object{

        class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            val ivIcon: ImageView = itemView.findViewById(R.id.itemResult_iv_icon)
            val tvName: TextView = itemView.findViewById(R.id.itemResult_tv_name)
            val tvAuthor: TextView = itemView.findViewById(R.id.itemResult_tv_author)
            val tvText: TextView = itemView.findViewById(R.id.itemResult_tv_text)
            val tvScore: TextView = itemView.findViewById(R.id.itemResult_tv_score)
            val root: ConstraintLayout = itemView.findViewById(R.id.itemResult_root)
        }

    }

}
