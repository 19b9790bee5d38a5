/*
 * Shows a story's chapters as thumbnail cells with a name and a lock overlay whose state depends
 * on each chapter's pay value. Chapters come in through setList, and setPic supplies a cover image
 * used for any chapter without a picture of its own. setPic only stores the value, so it should be
 * called before the rows are bound; rows already on screen keep their old image until they are
 * rebound. Taps on a thumbnail report the row position to the OnRecyclerViewClickListener.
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
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.utils.QUtils

class CartoonDetailsChapterAdapter(var mContext: Context,
                                   private var mList: List<Chapter>?,
                                   var onClick: OnRecyclerViewClickListener):
        RecyclerView.Adapter<CartoonDetailsChapterAdapter.Companion.ViewHolder>() {

    /**
     * Fallback cover image for chapters whose pic is empty; it starts empty until setPic is
     * called.
     */
    private var pic: String = ""

    companion object{
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var ivImg: ImageView = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
            var ivLock: ImageView = itemView.findViewById(R.id.iv_lock)
            var tvName: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
            var layout : RelativeLayout = itemView.findViewById(R.id.lock_layout)
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding happens only while getItemCount is above zero, so mList is non-null here.
        val chapter = mList!![position]
        // Fall back to the cover picture when the chapter has none
        val img = if (chapter.pic != "" ) chapter.pic else pic
        QUtils.loadImage(holder.ivImg, img, GlideRoundedCornersTransform(mContext, 3f,
                GlideRoundedCornersTransform.CornerType.ALL))
        holder.tvName.text = chapter.name
        // A pay value of 0 hides the overlay, 3 shows it with the unlocked icon, and any other
        // value shows the locked icon.
        if(chapter.pay == 0){
            holder.layout.visibility = View.GONE
        }else if (chapter.pay == 3){
            holder.layout.visibility = View.VISIBLE
            holder.ivLock.setImageDrawable(mContext.getDrawable(R.mipmap.icon_unlock_white))
        }else {
            holder.ivLock.setImageDrawable(mContext.getDrawable(R.mipmap.icon_lock_white))
            holder.layout.visibility = View.VISIBLE
        }
        // Only the image is clickable, not the name or the overlay.
        holder.ivImg.setOnClickListener {
            onClick.click(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cartoon_details_chapter, parent, false)
        return  CartoonDetailsChapterAdapter.Companion.ViewHolder(itemView)
    }



    fun setList(list: List<Chapter>?){
        mList = list
        this.notifyDataSetChanged()
    }

    fun setPic(pic: String){
        this.pic = pic
    }
}
