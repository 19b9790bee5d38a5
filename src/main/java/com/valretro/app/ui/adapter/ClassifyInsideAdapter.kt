/*
 * Shows a list of Book items in a RecyclerView in one of two row styles, chosen for the whole
 * adapter by moduleType. onCreateViewHolder inflates either the layout with text beside the image
 * or the plain cover layout. onBindViewHolder picks the matching fill method by checking the
 * holder's class, so the two steps agree through moduleType alone. Each fill method sets the name
 * and score, fixes the cover size from dimension resources, loads the picture with rounded corners
 * through QUtils and reports clicks through OnRecyclerViewIndexTypeClick. mList can be replaced
 * with setList or emptied in place with clearList.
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
import com.valretro.app.utils.QUtils

/**
 * moduleType defaults to 0, which gives the plain cover layout; it is read only when view holders
 * are created.
 */
class ClassifyInsideAdapter(var context: Context, var mList: MutableList<Book>?, var onClick: OnRecyclerViewIndexTypeClick, var moduleType:Int  = 0)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {


    companion object {
         class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            var rootView: ConstraintLayout
            var img: ImageView
            var name: TextView
            var score: TextView

            init {

                rootView = itemView.findViewById(R.id.item_root)
                name = itemView.findViewById(R.id.item_tv_name)
                img = itemView.findViewById(R.id.item_iv_icon)
                score = itemView.findViewById(R.id.item_score)
            }
        }

        /**
         * Holder for moduleType 1; it adds the author and hint text views to the fields the
         * default holder has.
         */
        class LeftBigImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var rootView: ConstraintLayout
            var img: ImageView
            var name: TextView
            var score: TextView
            var tvAuthor : TextView
            var tvhint : TextView
            init {
                rootView = itemView.findViewById(R.id.item_root)
                name = itemView.findViewById(vipys.xcapp.apk.R.id.item_name)
                img = itemView.findViewById(vipys.xcapp.apk.R.id.item_img)
                score = itemView.findViewById(R.id.item_score)
                tvAuthor = itemView.findViewById(R.id.item_author)
                tvhint = itemView.findViewById(R.id.item_text_hint)
            }
        }
    }

    private fun setDefaultData(holder: DefaultViewHolder, book: Book, position: Int){
        holder.name.text = book.name
        // The score is shown as its toString value followed by a fixed suffix character.
        holder.score.text = book.score.toString() + "分"
        val para: ConstraintLayout.LayoutParams = holder.img.layoutParams as ConstraintLayout.LayoutParams
        // The cover is fixed at dp_110 wide by dp_130 tall, whatever size the layout file gives
        // it.
        para.width = context.resources.getDimensionPixelSize(R.dimen.dp_110)
        para.height = context.resources.getDimensionPixelOffset(R.dimen.dp_130)

        QUtils.loadImage(
            holder.img, book.pic,
            GlideRoundedCornersTransform(
                context, 3f,
                GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only the position carries information here; both fill methods pass 0 for the
                // first and third arguments.
                onClick.click(0, position, 0)
            }
        })
    }

    private fun setLeftBigImgData(holder: LeftBigImgViewHolder, book: Book, position: Int){
        holder.name.text = book.name
        holder.score.text = book.score.toString() + "分"
        val para: ConstraintLayout.LayoutParams = holder.img.layoutParams as ConstraintLayout.LayoutParams
        // Same height as the default cover but wider (dp_190), for the layout with text beside the
        // image.
        para.width = context.resources.getDimensionPixelSize(R.dimen.dp_190)
        para.height = context.resources.getDimensionPixelOffset(R.dimen.dp_130)

        QUtils.loadImage(
            holder.img, book.pic,
            GlideRoundedCornersTransform(
                context, 3f,
                GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onClick.click(0, position, 0)
            }
        })
        holder.tvAuthor.text = "${book.author}"
        holder.tvhint.text = book.text

    }


    fun clearList(){
        // Clears the existing list object in place, so any caller holding the same list sees it
        // emptied too; a null list is left alone and no refresh is sent.
        mList?.let {
            it.clear()
            notifyDataSetChanged()
        }
    }
    public override fun getItemCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val book : Book = mList!![position]
        // getItemViewType is not overridden, so every row shares one view type and the holder
        // class follows moduleType; dispatching on the holder's class picks the fill method that
        // matches how the view was inflated.
        if (holder is LeftBigImgViewHolder){
            setLeftBigImgData(holder, book, position)
        }else if (holder is DefaultViewHolder){
            setDefaultData(holder, book, position)
        }

    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // moduleType 1 shows a large cover with text beside it, anything else the plain cover grid
       return  if (moduleType == 1){
           val view = LayoutInflater.from(context).inflate(R.layout.item_left_img_right_text, null)
           LeftBigImgViewHolder(view)
       }  else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_cartoon_cover, null)
             DefaultViewHolder(view)
        }
    }



    fun setList(list: MutableList<Book>?) {
        // Stores the caller's list itself, not a copy, so a later clearList empties the caller's
        // list as well.
        this.mList = list
        notifyDataSetChanged()
    }
}
