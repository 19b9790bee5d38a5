/*
 * Supplies the rows of a book listing to a RecyclerView from a list of BookType groups. Each
 * group's tplid, read together with the isMore flag, picks a view type. onCreateViewHolder
 * inflates a holder for that type, and onBindViewHolder dispatches on the holder's class to a bind
 * method that fills the title and builds a nested grid or list with its own child adapter. Every
 * click goes back through onRecyclerViewIndexTypeClick as (row position, book index, kind code).
 * The row at adShowIndex also loads a native express ad into its container, with this adapter as
 * the ad listener.
 */
package com.valretro.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.other.GridThreeDecoration
import com.valretro.app.ui.view.MyGridView2 as MyGridView
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.zj.zjsdk.ad.ZjAdError
import com.zj.zjsdk.ad.ZjBannerAd
import com.zj.zjsdk.ad.ZjBannerAdListener
import com.zj.zjsdk.ad.ZjNativeExpressAd
import com.zj.zjsdk.ad.ZjNativeExpressAdListener

/**
 * Holds the row list by reference, so setList and clearData act on the same object the bind
 * methods read. context is nullable, but inflation and the bind methods dereference it, so a
 * non-null Activity is needed before any row is created.
 */
class CityAdapter(
    private val context: Activity?,
    private var list: MutableList<BookType>?,
    internal var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick,
    private val hotType: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ZjNativeExpressAdListener {

    /**
     * A single decoration instance shared by every row bound through dealTwoRecommend or
     * dealRecommend; it is created on the first such bind and reused after that.
     */
    private var recommendItemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * View-type ids passed from getItemViewType to onCreateViewHolder. Their names do not match
     * the holders they produce: TYPE_RECOMMEND builds an OtherOneViewHolder and TYPE_HIGH_SCORE
     * builds an OtherTwoViewHolder.
     */
    companion object {
        const val TYPE_RECOMMEND: Int = 0
        const val TYPE_FOUR: Int = 4
        const val TYPE_OTHER: Int = 2
        const val TYPE_THREE: Int = 3
        const val TYPE_HIGH_SCORE: Int = 1

        class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityRecommend_rv)
        }

        /**
         * Layout item_city_high: one featured book (icon, name, score, author line, text) above a
         * grid of the remaining books, bound by dealHighScore.
         */
        class HighScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.itemCityScore_tv_name)
            val view: View = itemView.findViewById(R.id.itemCityRecommend_include)
            val tvBookName: TextView = itemView.findViewById(R.id.itemCityScore_tv_bookName)
            val tvScore: TextView = itemView.findViewById(R.id.itemCityScore_tv_score)
            val tvText: TextView = itemView.findViewById(R.id.itemCityScore_tv_text)
            val ivIcon: ImageView = itemView.findViewById(R.id.itemCityScore_iv_icon)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityScore_rv)
            val gr: MyGridView = itemView.findViewById(R.id.gr_layout)
            val tvState: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.tv_state)
            val more: TextView = itemView.findViewById(R.id.itemCityRecommend_tv_more)
        }

        /**
         * Title, nested list, "more" label, a full-width hint button, a divider line and an ad
         * container; OtherOneViewHolder and OtherThreeViewHolder look up the same ids.
         */
        class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityRecommend_rv)
            val more: TextView = itemView.findViewById(R.id.itemCityRecommend_tv_more)
            val lineBt: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.tv_hint)
            val line: View = itemView.findViewById(vipys.xcapp.apk.R.id.v_line)
            val adLyoaut: FrameLayout = itemView.findViewById(R.id.ad_layout)
        }

        class OtherOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityRecommend_rv)
            val more: TextView = itemView.findViewById(R.id.itemCityRecommend_tv_more)
            val lineBt: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.tv_hint)
            val line: View = itemView.findViewById(vipys.xcapp.apk.R.id.v_line)
            val adLyoaut: FrameLayout = itemView.findViewById(R.id.ad_layout)
        }

        /**
         * Has no hint, divider or ad container, so rows bound through this holder never show an
         * ad.
         */
        class OtherTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityRecommend_rv)
            val more: TextView = itemView.findViewById(R.id.itemCityRecommend_tv_more)
        }

        class OtherThreeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.item_tv_name)
            val rv: RecyclerView = itemView.findViewById(R.id.itemCityRecommend_rv)
            val more: TextView = itemView.findViewById(R.id.itemCityRecommend_tv_more)
            val lineBt: TextView = itemView.findViewById(vipys.xcapp.apk.R.id.tv_hint)
            val line: View = itemView.findViewById(vipys.xcapp.apk.R.id.v_line)
            val adLyoaut: FrameLayout = itemView.findViewById(R.id.ad_layout)
        }
    }

    //下标
    var adShowIndex: Int = 1

    /**
     * Selects which tplid-to-type table getItemViewType uses, and whether rows show the "more"
     * hint button (true) or a plain divider (false).
     */
    private var isMore = true

    var mType: Int = 0
    /**
     * Keeps only the most recently created native ad; each bind of the ad row replaces it.
     */
    private var objAd: ZjNativeExpressAd? = null
    private var objAd2: ZjBannerAd? = null
    override fun getItemCount(): Int {
        // A null list counts as empty, so no position is ever requested.
        return list?.size ?: 0
    }

    /**
     * Example: with isMore true, tplid 5 gives TYPE_HIGH_SCORE, which becomes an
     * OtherTwoViewHolder bound by dealTwoRecommend. With isMore false, tplid 5 falls to TYPE_OTHER
     * and is bound by dealOther as a vertical list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isMore) {
            when (list!![position].tplid) {
                1, 3 -> TYPE_RECOMMEND
                5 -> TYPE_HIGH_SCORE

                4 -> TYPE_THREE
                else -> TYPE_OTHER
            }
        } else {
            when (list!![position].tplid) {
                1, 2 -> TYPE_THREE
                3 -> TYPE_HIGH_SCORE
                4 -> TYPE_RECOMMEND
                else -> TYPE_OTHER
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class, not on the view type, so the mapping in
        // onCreateViewHolder decides which bind method runs; any holder not matched earlier is
        // cast to OtherViewHolder.
        when (holder) {
            is RecommendViewHolder -> dealRecommend(holder, position)
            is OtherOneViewHolder -> lineThreeImg(holder, position)
            is OtherTwoViewHolder -> dealTwoRecommend(holder, position)
            is OtherThreeViewHolder -> dealThreeRecommend(holder, position)
            is HighScoreViewHolder -> dealHighScore(holder, position)
            else -> dealOther(holder as OtherViewHolder, position)
        }
    }

    /**
     * Binds TYPE_RECOMMEND rows as a three-column grid of the group's books. Both the "more" label
     * and the hint button report click(position, 0, 1).
     */
    private fun lineThreeImg(holder: OtherOneViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        val manager = GridLayoutManager(context, 3)
        holder.rv.layoutManager = manager
        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }
        QUtils.setBottomMargin(holder.rv, 15f)
        val adapter = RecommendModuleFourAdapter(context!!, list!![position].books, position, onRecyclerViewIndexTypeClick)
        holder.rv.adapter = adapter

        // Both branches set both views because a recycled holder keeps the visibility left by its
        // previous row.
        if (isMore) {
            holder.lineBt.text = "更多" + list!![position].name
            holder.lineBt.background = QUtils.getGradientDrawable(context, 21, R.color.color_f9)

            holder.lineBt.setOnClickListener {
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
            holder.lineBt.visibility = View.VISIBLE
            holder.line.visibility = View.GONE
        } else {
            holder.lineBt.visibility = View.GONE
            holder.line.visibility = View.VISIBLE
        }
        // 广告！！！
        if (position == adShowIndex) {
            // A fresh ad object is created and loaded on every bind of this position, including
            // rebinds after scrolling back. Other positions hide the container so a recycled
            // holder does not show a previous row's ad.
            objAd = ZjNativeExpressAd(context, "ZJ_NATIVE_AD_ID", this, holder.adLyoaut)
            objAd!!.loadAd()
            holder.adLyoaut.visibility = View.VISIBLE
        } else {
            holder.adLyoaut.visibility = View.GONE
        }
    }

    /**
     * Binds TYPE_HIGH_SCORE rows as a two-column grid whose items are reordered so that the first
     * half of the books fills the left column and the rest fills the right column.
     */
    private fun dealTwoRecommend(holder: OtherTwoViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        val manager = GridLayoutManager(context, 2)
        holder.rv.layoutManager = manager
        // The decoration is built once per adapter and added to every bound RecyclerView; it is
        // removed first, so rebinding never stacks a second copy on the same view.
        if (recommendItemDecoration == null) {
            recommendItemDecoration = GridThreeDecoration(
                QUtils.dip2px(context!!, 5f),
                QUtils.dip2px(context, 5f),
                false
            )
        }
        holder.rv.removeItemDecoration(recommendItemDecoration!!)
        holder.rv.addItemDecoration(recommendItemDecoration!!)

        val books = list!![position].books

        val newList = mutableListOf<Book>()

        val newValue1 = mutableListOf<Book>()
        val newValue2 = mutableListOf<Book>()
        // The first half takes the extra item when the count is odd: 5 books give index 3, 4 give
        // 2, and 0 give 0 and an empty grid. books must be non-null here.
        var index = books!!.size / 2
        if (books.size % 2 == 1) {
            index++
        }

        //如2  分为2个

        for (i in 0 until index) {
            newValue1.add(books[i])
        }
        for (i in index until books.size) {
            newValue2.add(books[i])
        }

        //两半交错合并
        for (i in 0 until index) {
            newList.add(newValue1[i])
            // Example: a,b,c,d,e split into a,b,c and d,e and interleave to a,d,b,e,c. A
            // two-column grid lays this out as rows (a,d), (b,e), (c), so each column reads in the
            // original order. This check skips the missing partner of the last item when the count
            // is odd.
            if (i < newValue2.size) {
                newList.add(newValue2[i])
            }
        }
        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }

        QUtils.setBottomMargin(holder.rv, 20f)
        val adapter = CityModuleTwoAdapter(context!!, newList, books, position, onRecyclerViewIndexTypeClick)
        holder.rv.adapter = adapter
    }

    /**
     * Binds TYPE_THREE rows as a four-column grid with 16dp side padding, plus the same
     * hint/divider switch and ad slot as lineThreeImg.
     */
    private fun dealThreeRecommend(holder: OtherThreeViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        FontUtils.setTextBold(holder.tvName)
        val manager = GridLayoutManager(context, 4)
        holder.rv.layoutManager = manager
        holder.rv.setPadding(QUtils.dip2px(context!!, 16f), 0, QUtils.dip2px(context, 16f), 0)

        if (isMore) {
            holder.lineBt.text = "更多" + list!![position].name
            holder.lineBt.background = QUtils.getGradientDrawable(context, 21, R.color.color_f9)
            holder.lineBt.setOnClickListener {
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
            holder.lineBt.visibility = View.VISIBLE
            holder.line.visibility = View.GONE
        } else {
            holder.lineBt.visibility = View.GONE
            holder.line.visibility = View.VISIBLE
        }

        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }

        QUtils.setBottomMargin(holder.rv, 15f)
        // context needs no !! here because the context!! above smart-casts this stable val for the
        // rest of the method.
        val adapter = CityModuleThreeAdapter(
            context, list!![position].books, position, onRecyclerViewIndexTypeClick
        )
        holder.rv.adapter = adapter

        // 广告！！！
        if (position == adShowIndex) {
            objAd = ZjNativeExpressAd(context, "ZJ_NATIVE_AD_ID", this, holder.adLyoaut)
            objAd!!.loadAd()
            holder.adLyoaut.visibility = View.VISIBLE
        } else {
            holder.adLyoaut.visibility = View.GONE
        }

    }

    /**
     * Binds TYPE_OTHER rows as a vertical list, with the same hint/divider switch and ad slot as
     * lineThreeImg.
     */
    private fun dealOther(holder: OtherViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        holder.rv.layoutManager = manager
        QUtils.setBottomMargin(holder.rv, 20f)
        holder.rv.adapter =
            InsideOtherAdapter(context!!, list!![position].books.toMutableList(), position, onRecyclerViewIndexTypeClick)

        if (isMore) {
            holder.lineBt.text = "更多" + list!![position].name
            holder.lineBt.background = QUtils.getGradientDrawable(context, 21, R.color.color_f9)

            holder.lineBt.setOnClickListener {
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
            holder.lineBt.visibility = View.VISIBLE
            holder.line.visibility = View.GONE
        } else {
            holder.lineBt.visibility = View.GONE
            holder.line.visibility = View.VISIBLE
        }


        if (position == adShowIndex) {
            objAd = ZjNativeExpressAd(context, "ZJ_NATIVE_AD_ID", this, holder.adLyoaut)
            objAd!!.loadAd()
            holder.adLyoaut.visibility = View.VISIBLE
        } else {
            holder.adLyoaut.visibility = View.GONE
        }
    }

    /**
     * Binds the item_city_high layout: books[0] is the featured book and the grid shows the rest.
     * The group needs at least one book, since index 0 is read unconditionally.
     */
    private fun dealHighScore(holder: HighScoreViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        val book = list!![position].books!![0]
        QUtils.loadImage(
            holder.ivIcon, book.pic,
            GlideRoundedCornersTransform(
                context!!, 4f, GlideRoundedCornersTransform.CornerType.ALL
            )
        )
        QUtils.setScoreSize(holder.tvScore, book.score)
        holder.tvState.text = book.author + " · " + book.textNum
        holder.tvBookName.text = book.name
        holder.tvText.text = book.text
        holder.view.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 0)
        }
        holder.gr.numColumns = 4
        list!![position].books!!.size


        // subList returns a view backed by the group's books, not a copy; with a single book it is
        // empty and the grid shows nothing.
        val adapter = BookShowAdapter(context!!, list!![position].books!!.subList(1, list!![position].books!!.size))
        holder.gr.adapter = adapter
        // A grid position maps back to book pos + 1 because the grid starts at books[1]. Tapping
        // the first grid cell reports index 1 with kind 3, while the featured book reports index 0
        // with kind 0.
        holder.gr.onItemClickListener = AdapterView.OnItemClickListener { parent, view, pos, id ->
            onRecyclerViewIndexTypeClick.click(position, pos + 1, 3)
        }
        holder.more.setOnClickListener {
            onRecyclerViewIndexTypeClick.click(position, 0, 1)
        }
    }

    /**
     * Binds a three-column recommendation grid with a 20dp top margin and a child adapter over the
     * group's non-null books.
     */
    private fun dealRecommend(holder: RecommendViewHolder, position: Int) {

        // hotType is fixed for the adapter's lifetime, so every row takes the same branch and a
        // hidden title never needs restoring on a recycled holder.
        if (hotType == 1) {
            holder.tvName.visibility = View.GONE
            (holder.rv.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, 0)
        } else {
            holder.tvName.text = list!![position].name
            FontUtils.setTextBold(holder.tvName)
        }


        val manager = GridLayoutManager(context, 3)
        holder.rv.layoutManager = manager
        // Shares the same single decoration field as the two-column row, added to every bound
        // RecyclerView after removing it, as there.
        if (recommendItemDecoration == null) {
            recommendItemDecoration = GridThreeDecoration(
                QUtils.dip2px(context!!, 5f),
                QUtils.dip2px(context, 5f),
                false
            )
        }
        holder.rv.removeItemDecoration(recommendItemDecoration!!)
        holder.rv.addItemDecoration(recommendItemDecoration!!)

        QUtils.setTopMargin(holder.rv, 20f)
        val adapter =
            InsideRecommendAdapter(context!!, list!![position].books!!, 1, position, onRecyclerViewIndexTypeClick)
        holder.rv.adapter = adapter
    }

    /**
     * Keeps the given reference without copying it and rebinds every row, which also re-reads
     * every row's view type.
     */
    fun setList(list: MutableList<BookType>?) {
        this.list = list
        notifyDataSetChanged()
    }

    fun clearData() {
        // Empties the held list in place, which is also the list object the caller passed in; no
        // change notification is sent here.
        list?.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Four of the five types inflate item_city_recommend and differ only in holder class; only
        // TYPE_FOUR inflates item_city_high, for HighScoreViewHolder.
        return when (viewType) {
            TYPE_RECOMMEND -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_city_recommend, parent, false)
                OtherOneViewHolder(view)
            }
            TYPE_HIGH_SCORE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_city_recommend, parent, false)
                OtherTwoViewHolder(view)
            }
            TYPE_THREE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_city_recommend, parent, false)
                OtherThreeViewHolder(view)
            }
            TYPE_FOUR -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_city_high, parent, false)
                HighScoreViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_city_recommend, parent, false)
                OtherViewHolder(view)
            }
        }
    }

    /**
     * Callbacks for the native ads created in the bind methods. They only log and never change the
     * ad container's visibility.
     */
    override fun onZjAdClicked() {
        Logger.i("************  ", "onZjAdClicked")
    }

    override fun onZjAdClosed() {
        Logger.i("************   ", "onZjAdClosed")
    }

    override fun onZjAdError(p0: ZjAdError?) {
        // Logs the error object as given, which may be null.
        Logger.i("************ ", "onZjAdError  $p0")
    }

    override fun onZjAdLoaded() {
        Logger.i("************  ", "onZjAdLoaded  ")
    }

    override fun onZjAdShow() {
        Logger.i("************  ", "onZjAdShow ")
    }
    var zjBanAd: ZjBannerAdListener = CityBannerAdListener()

    /**
     * Only stores the flag. Rows pick up the new mode when they are next typed and bound, for
     * example after setList.
     */
    fun setMoreState(isMore: Boolean) {
        this.isMore = isMore
    }
}
