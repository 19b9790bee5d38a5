/*
 * Renders a vertical list of book categories, where each row shows the category name, an optional
 * "more" link and a grid of books filled by a nested CartoonShowAdapter. getItemViewType picks the
 * row layout by position, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * sends big-image holders to dealBigImgModule and all others to dealCommonModule. All clicks go to
 * the single OnRecyclerViewIndexTypeClick callback, whose third argument is 1 for a "more" tap and
 * 2 for a book tap. The imageType field is shared state that dealCommonModule rewrites on every
 * bind.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.ui.view.MyGridView2 as MyGridView
import com.valretro.app.utils.QUtils

class CartoonAdapter(private var context: Context?,
                        private var list: List<BookType>?,
                        private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Column count for the common grid, also passed to CartoonShowAdapter; the initial 3 is
     * replaced on each common bind by 2 for row 0 and 3 for every other row.
     */
    var imageType: Int = 3
    /**
     * Only the value "book" changes behaviour: it lets a row's tplid of 0 hide the "more" link.
     */
    var moduleType: String = "book"

    companion object {
        class BigImgViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val titleName: TextView = itemview.findViewById(R.id.item_tv_name)
            val more: TextView = itemview.findViewById(R.id.item_tv_more)
            val cartoonImg: ImageView = itemview.findViewById(R.id.iv_big_img)
            val cartoonName: TextView = itemview.findViewById(R.id.item_cartoon_name)
            val cartoonScore: TextView = itemview.findViewById(R.id.item_score)
            val cartoonDescribe: TextView = itemview.findViewById(R.id.item_cartoon_describe)
            val gr: MyGridView = itemview.findViewById(R.id.item_gr)
        }

        class CommonViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
            val titleName: TextView = itemview.findViewById(R.id.item_tv_name)
            val more: TextView = itemview.findViewById(R.id.item_tv_more)
            val gr: MyGridView = itemview.findViewById(R.id.item_gr)

        }

        const val TYPE_BIG_IMG = 0
        const val TYPE_FOUR_IMG = 1
        const val TYPE_SIX_IMG = 2

    }
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * The holder's class, not the position, decides the path, so a row's layout always matches
     * what getItemViewType gave it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is BigImgViewHolder){
            dealBigImgModule(holder, position)
        }else{
            dealCommonModule(holder as CommonViewHolder, position)
        }

    }

    private fun dealCommonModule(
        holder: CommonViewHolder,
        position: Int
    ) {
        holder.titleName.text = list!![position].name

        // Row 0 is given the four-image type, so two columns lay four books out as two rows of
        // two.
        if (position == 0){
            imageType = 2
        }else{
            imageType = 3
        }

        holder.gr.numColumns = imageType
        val adapter = CartoonShowAdapter(context!!,list!![position].books!! ,imageType)
        holder.gr.adapter = adapter

        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }

        // The visibility is reset to visible first because recycled holders may still carry GONE
        // from an earlier row.
        holder.more.visibility = View.VISIBLE
        if (moduleType == "book"){
            if (list!![position].tplid == 0){
                holder.more.visibility = View.GONE
            }else if (moduleType == "comic"){

            }
        }else if (moduleType == "comic"){

        }

        // Grid index i maps straight to books[i], since this grid holds the whole book list.
        holder.gr.setOnItemClickListener { _, _, i, _ ->
            onRecyclerViewIndexTypeClick.click(0, list!![position].books!![i].id, 2)
        }
    }

    private fun dealBigImgModule(
        holder: BigImgViewHolder,
        position: Int
    ) {
        holder.titleName.text = list!![position].name
        // Needs at least one book in the category; with exactly one, the grid below gets an empty
        // sublist.
        val book = list!![position].books!![0]
        QUtils.loadImage(holder.cartoonImg,book.picBanner, GlideRoundedCornersTransform(context, 3f,
                GlideRoundedCornersTransform.CornerType.ALL))

        holder.cartoonName.text = book.name
        holder.cartoonScore.text = "${book.score}分"
        holder.cartoonDescribe.text = book.text

        holder.gr.numColumns = 3
        // The first book is shown as the big image, the grid holds the rest
        val adapter = CartoonShowAdapter(context!!, list!![position].books!!.subList(1, list!![position].books!!.size), 3)
        holder.gr.adapter = adapter
        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }
        holder.more.visibility = View.VISIBLE
        if (moduleType == "book"){
            if (list!![position].tplid == 0){
                holder.more.visibility = View.GONE
            }
        }

        holder.cartoonImg.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(0, list!![position].books!![0].id, 2)
        }
        // The grid starts at books[1], so grid index i is shifted by one; for example, tapping
        // grid cell 0 reports the id of books[1].
        holder.gr.setOnItemClickListener { _, _, i, _ ->
            onRecyclerViewIndexTypeClick.click(0, list!![position].books!![i+1].id, 2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            TYPE_BIG_IMG -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_cartoon_big_common, parent, false)
                viewHolder = BigImgViewHolder(v)
            }

            else -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_cartoon_common, parent, false)
                viewHolder = CommonViewHolder(v)
            }
        }

        // Both when branches assign a holder, so the non-null assertion holds for every viewType.
        return viewHolder!!
    }

    // Only the third module uses the big image layout
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> TYPE_FOUR_IMG
            2 -> TYPE_BIG_IMG
            else -> TYPE_SIX_IMG
        }
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    fun setList(list: List<BookType>?) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Empties the held list object in place, so the caller's list passed to setList is cleared as
     * well.
     */
    fun clearData() {
        if (list != null) {
            (list as MutableList<BookType>).clear()
        }
    }
}
