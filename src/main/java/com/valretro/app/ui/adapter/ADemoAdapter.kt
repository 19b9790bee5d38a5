/*
 * A RecyclerView adapter over a nullable list of Book that inflates include_high_head for each row
 * and keeps the row's icon view in its ViewHolder; a null list counts as zero rows.
 */
package com.valretro.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener

class ADemoAdapter(
    private val context: Context,
    private val mList: MutableList<Book>?,
    private val onClick: OnRecyclerViewClickListener
) : RecyclerView.Adapter<ADemoAdapter.Companion.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.include_high_head, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is read with !! here, and this only runs for positions below the count from
        // getItemCount, which is zero when the list is null.
        val book: Book = mList!![position]
    }

    companion object {
        class ViewHolder : RecyclerView.ViewHolder{
            constructor(inflate: View) : super(inflate)
            /**
             * Looked up once per inflated row, so binding can reuse the view without another
             * findViewById.
             */
            val ivIcon: ImageView = itemView.findViewById(R.id.itemCityScore_iv_icon);
        }
    }
}
