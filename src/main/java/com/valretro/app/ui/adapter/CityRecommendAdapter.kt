/*
 * Shows a list of book modules in a RecyclerView, choosing one of four row layouts for each module
 * from its tplid. getItemViewType maps tplid to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder routes each holder class to its own bind method. Each bind
 * method either fills a nested RecyclerView with its own adapter and grid column count, or fills a
 * flow tag list. Clicks on "more" go back through the shared onRecyclerViewIndexTypeClick with the
 * row position, and the recommend row at adShowIndex also loads a native express ad, with this
 * adapter as the ad listener.
 */
package com.valretro.app.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.BookType
import com.valretro.app.bean.FlowTag
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.ui.activity.ClassificationSingleActivity
import com.valretro.app.ui.view.FlowTagLiveList
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.zj.zjsdk.ad.ZjAdError
import com.zj.zjsdk.ad.ZjBannerAd
import com.zj.zjsdk.ad.ZjBannerAdListener
import com.zj.zjsdk.ad.ZjNativeExpressAd
import com.zj.zjsdk.ad.ZjNativeExpressAdListener

class CityRecommendAdapter(
    private var context: Activity?,
    private var list: List<BookType>?,
    private var onRecyclerViewIndexTypeClick: OnRecyclerViewIndexTypeClick,
    private val hotType: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ZjNativeExpressAdListener {

    /**
     * Position of the row that shows the ad. Only dealRecommend checks it, so the ad appears only
     * if that position holds a recommend-type module. With the default 0, that is the first row
     * when its tplid is 1, 3 or 4.
     */
    var adShowIndex = 0
    /**
     * Holds the most recently created native ad, and every bind of the ad row replaces it.
     */
    private var objAd: ZjNativeExpressAd? = null
    private var objAd2: ZjBannerAd? = null
    private var isMore = true

    /**
     * Banner listener that only prints errors; error must be non-null here, since the !! throws
     * otherwise.
     */
    var zjBanAd: ZjBannerAdListener = object : ZjBannerAdListener {
        override fun onZjAdError(error: ZjAdError?) {
            println("广告： " + error!!.errorMsg)
        }

        override fun onZjAdClicked() {

        }

        override fun onZjAdClosed() {

        }

        override fun onZjAdLoaded() {

        }

        override fun onZjAdShow() {

        }

    }

    companion object {

        const val TYPE_RECOMMEND = 0
        const val TYPE_LINE_THREE = 1
        const val TYPE_BIG_IMG = 2
        const val TYPE_TAG_LABEL = 3

        /**
         * RecommendViewHolder, OtherViewHolder and BigImgViewHolder look up the same views from
         * the same layout, and they differ only by class, which is what onBindViewHolder's type
         * checks route on.
         */
        class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName = itemView.findViewById<TextView>(R.id.item_tv_name)!!
            val rv = itemView.findViewById<RecyclerView>(R.id.itemCityRecommend_rv)!!
            val more = itemView.findViewById<TextView>(R.id.itemCityRecommend_tv_more)!!
            val adLyoaut = itemView.findViewById<FrameLayout>(R.id.ad_layout)!!
        }

        class OtherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName = itemView.findViewById<TextView>(R.id.item_tv_name)!!
            val rv = itemView.findViewById<RecyclerView>(R.id.itemCityRecommend_rv)!!
            val more = itemView.findViewById<TextView>(R.id.itemCityRecommend_tv_more)!!
            val adLyoaut = itemView.findViewById<FrameLayout>(R.id.ad_layout)!!
        }

        class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName = itemView.findViewById<TextView>(R.id.item_tv_name)!!
            val flowRg = itemView.findViewById<FlowTagLiveList>(vipys.xcapp.apk.R.id.tv_flow)!!
            val more = itemView.findViewById<TextView>(R.id.item_tv_change)!!
        }

        class BigImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName = itemView.findViewById<TextView>(R.id.item_tv_name)!!
            val rv = itemView.findViewById<RecyclerView>(R.id.itemCityRecommend_rv)!!
            val more = itemView.findViewById<TextView>(R.id.itemCityRecommend_tv_more)!!
            val adLyoaut = itemView.findViewById<FrameLayout>(R.id.ad_layout)!!
        }

    }

    // Maps the module's template id to the layout type used for it
    override fun getItemViewType(position: Int): Int {
        // getItemCount returns 0 when list is null, so the RecyclerView asks for no view types
        // then.
        val data = list!![position]
        // For example, tplid 1, 3 or 4 gives TYPE_RECOMMEND, 5 gives TYPE_LINE_THREE, 2 gives
        // TYPE_TAG_LABEL, and any other value, such as 0 or 6, falls through to TYPE_BIG_IMG.
        return when (data.tplid) {
            1 -> {
                TYPE_RECOMMEND
            }
            3 -> {
                TYPE_RECOMMEND
            }
            4 -> {
                TYPE_RECOMMEND
            }
            5 -> {
                TYPE_LINE_THREE
            }
            2 -> {
                TYPE_TAG_LABEL
            }
            else -> {
                TYPE_BIG_IMG
            }
        }
    }

    override fun getItemCount(): Int {
        // Logs the size on every call, and the RecyclerView calls this often.
        Logger.i("***", " --- 当前模板大小 ${list?.size ?: 0}")
        return list?.size ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Only the tag row uses item_city_label, and the other three types inflate the same
        // item_city_recommend layout.
        return when (viewType) {
            TYPE_RECOMMEND -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.item_city_recommend,
                    parent, false
                )
                RecommendViewHolder(v)
            }
            TYPE_LINE_THREE -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.item_city_recommend,
                    parent, false
                )
                return OtherViewHolder(v)
            }
            TYPE_TAG_LABEL -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.item_city_label,
                    parent, false
                )
                return LabelViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.item_city_recommend,
                    parent, false
                )
                return BigImgViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The final else casts without a check, which holds as long as onCreateViewHolder only
        // creates these four holder classes.
        if (holder is RecommendViewHolder) {
            dealRecommend(holder, position)
        } else if (holder is LabelViewHolder) {
            labelLayout(holder, position)
        } else if (holder is OtherViewHolder) {
            dealOther(holder, position)
        } else {
            bigImgLayout(holder as BigImgViewHolder, position)
        }
    }

    private fun bigImgLayout(holder: BigImgViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        // One column, so each book in the module takes the full width through
        // RecommendModuleFiveAdapter.
        val lineLayoutManager = GridLayoutManager(context, 1)
        holder.rv.layoutManager = lineLayoutManager
        holder.more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The three grid rows all send the same (position, 0, 1) arguments, so the
                // receiver tells rows apart only by the position captured at bind time.
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
        })

        QUtils.setBottomMargin(holder.rv, 15f)
        holder.rv.adapter = RecommendModuleFiveAdapter(
            context!!,
            list!![position].books,
            position, onRecyclerViewIndexTypeClick
        )
    }

    private fun dealOther(holder: OtherViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        // Three columns per line for tplid 5 modules, filled by RecommendModuleFourAdapter.
        val lineLayoutManager = GridLayoutManager(context, 3)
        holder.rv.layoutManager = lineLayoutManager
        holder.more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
        })

        QUtils.setBottomMargin(holder.rv, 15f)
        holder.rv.adapter = RecommendModuleFourAdapter(
            context!!,
            list!![position].books,
            position, onRecyclerViewIndexTypeClick
        )
    }

    private fun dealRecommend(holder: RecommendViewHolder, position: Int) {
        holder.tvName.text = list!![position].name
        // Four columns for tplid 1, 3 and 4 modules, filled by RecommendModuleOneAdapter.
        val lineLayoutManager = GridLayoutManager(context, 4)
        holder.rv.layoutManager = lineLayoutManager
        QUtils.setBottomMargin(holder.rv, 15f)

        holder.more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onRecyclerViewIndexTypeClick.click(position, 0, 1)
            }
        })

        holder.rv.adapter = RecommendModuleOneAdapter(
            context!!,
            list!![position].books,
            position, onRecyclerViewIndexTypeClick
        )

        // The ad is created and loaded on every bind of this position, so scrolling the row back
        // into view makes and loads a new ad object. Other rows must hide the container because a
        // recycled holder may have shown the ad before.
        if (position == adShowIndex) {
            objAd = ZjNativeExpressAd(context!!, "J1108861850", this, holder.adLyoaut)
            objAd!!.loadAd()
            holder.adLyoaut.visibility = View.VISIBLE
        } else {
            holder.adLyoaut.visibility = View.GONE
        }
    }

    private fun labelLayout(holder: LabelViewHolder, position: Int) {
        holder.tvName.text = list!![position].name

        // Each book becomes a tag whose id is its index and whose title is its name; for three
        // books the ids are 0, 1 and 2.
        var flowList = ArrayList<FlowTag>()
        var data = list!![position].books
        for (i in 0 until data.size) {
            flowList.add(FlowTag(i, data[i].name))
        }
        // The holder may be recycled from another tag row, so old tag views are cleared before the
        // new tags are set.
        holder.flowRg.removeAllViews()

        holder.flowRg.setTags(flowList, layoutId = R.layout.item_home_label)

        holder.flowRg.setOnItemClickListener(object : FlowTagLiveList.OnFlowTagClickListener {
            override fun onClick(view: View, tag: FlowTag) {
                // Opens ClassificationSingleActivity with the tapped tag's title, passed both as
                // cName and under the "tags" key of the toMap map. LinkedHashMap is Serializable,
                // which lets putExtra accept it.
                context!!.startActivity(Intent(context, ClassificationSingleActivity::class.java).apply {
                    val map = LinkedHashMap<String, String>()
                    map["tags"] = "${tag!!.title}"
                    putExtra("toMap", map)
                    putExtra("cName", tag!!.title)
                })
            }
        })
    }

    /**
     * The native ad callbacks only log, and the adapter takes no action on load, error, close,
     * click or show.
     */
    override fun onZjAdLoaded() {
        Logger.i("************  ", "onZjAdLoaded  ")
    }

    override fun onZjAdError(p0: ZjAdError?) {
        Logger.i("************ ", "onZjAdError  $p0")
    }

    override fun onZjAdClosed() {
        Logger.i("************   ", "onZjAdClosed")
    }

    override fun onZjAdClicked() {
        Logger.i("************  ", "onZjAdClicked")
    }

    override fun onZjAdShow() {
        Logger.i("************  ", "onZjAdShow ")
    }

    /**
     * Stores the flag without calling any notify method, so rows that are already bound are not
     * redrawn by this call alone.
     */
    fun setMoreState(more: Boolean) {
        isMore = more
    }

}
