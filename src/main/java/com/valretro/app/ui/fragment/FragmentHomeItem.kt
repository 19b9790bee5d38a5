/*
 * Shows one home tab: a pull-to-refresh page with an image banner, a scrolling notice, shortcut
 * buttons, a hidden star strip and a vertical list of video modules. The "type" argument picks the
 * data source. Type 0 loads the recommend index and the star list, and any other type loads the
 * module list for that category id. Each successful home request stores its result in homeBean and
 * then asks for the index ads. setShowData then runs whether that ads call succeeds or fails, and
 * merges the ad entries with the first list entry into the banner. The lists handed to the
 * adapters are cleared and refilled in place, then the adapters are notified.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.HomeBean
import com.valretro.app.bean.StarListBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.activity.ClassificationAllActivity
import com.valretro.app.ui.activity.ClassificationSingleActivity
import com.valretro.app.ui.activity.RankingOneActivity
import com.valretro.app.ui.activity.SpecialActivity
import com.valretro.app.ui.activity.StarBankActivity
import com.valretro.app.ui.activity.StarDetailsActivity
import com.valretro.app.ui.activity.VideoDetailsActivity
import com.valretro.app.ui.adapter.HomeModuleAdapter
import com.valretro.app.ui.adapter.HomeStarAdapter
import com.valretro.app.ui.adapter.ImageBannerAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.MarqueeTextView
import com.valretro.app.ui.view.MyScrollView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import java.io.Serializable

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class FragmentHomeItem : BaseFragment() {
    /**
     * Created once in initRecyclerview; setShowData also fills its mAdList with the horizontal ad
     * entries.
     */
    private var mModuleAdapter: HomeModuleAdapter? = null
    private var mStarAdapter: HomeStarAdapter? = null
    /**
     * The same list instance is handed to ImageBannerAdapter, so its positions match bannerClick's
     * positions. Ad entries come first, followed by the first home list entry's videos.
     */
    private var bookBannerBean: MutableList<VideoBean> = mutableListOf()
    /**
     * Shared with HomeStarAdapter; starItemClick indexes into it with the adapter position.
     */
    private var mStarList: MutableList<StarListBean.Module> = mutableListOf()
    /**
     * Holds home list entries from index 1 onward, because entry 0 feeds the banner;
     * moduleItemClick indexes it with the clicked position.
     */
    private var mModuleList: MutableList<HomeBean.ModuleView> = mutableListOf()
    /**
     * Read from the arguments in initView; it stays 0 until then. 0 means the recommend page; any
     * other value is sent as "cid" and passed on as "modeId".
     */
    var mType = 0
    /**
     * The latest home response. setShowData is run from the ads callbacks, so it reads the result
     * from here rather than receiving it directly.
     */
    var homeBean: HomeBean? = null
    /**
     * Never cleared, so if a later ads request fails, setShowData reuses the ads from the last
     * successful one.
     */
    var adsIndexBean: AdsIndexBean? = null
    private var imageBannerAdapter: ImageBannerAdapter? = null
    /**
     * Assigned only the first time setBanner runs.
     */
    private lateinit var indicatorView: IndicatorView

    companion object {
        /**
         * initView reads "type" with arguments!!, so the fragment has to be built here or it
         * throws there.
         */
        fun newInstance(type: Int): FragmentHomeItem {
            return FragmentHomeItem().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_home
    }

    override fun addHandler(): String {
        return "welfare"
    }

    /**
     * Dispatches on the view id; a null view throws. The sort and recommend buttons pass their
     * query as a LinkedHashMap, which is Serializable, under "toMap".
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.btn_sort -> {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["cid"] = "1"
                val intent = Intent(getActivity(), ClassificationAllActivity::class.java)
                intent.putExtra("toMap", map as Serializable)
                intent.putExtra("modeId", mType)
                startActivity(intent)
            }
            R.id.btn_rank -> {
                startActivity(Intent(mActivity!!, RankingOneActivity::class.java))
            }
            R.id.btn_tj -> {
                val map: MutableMap<String, String> = LinkedHashMap()
                map["tid"] = "1"
                map["sort"] = "rhits"
                val intent = Intent(getActivity(), ClassificationSingleActivity::class.java)
                intent.putExtra("toMap", map as Serializable)
                intent.putExtra("cName", "热门推荐")
                startActivity(intent)
            }
            R.id.btn_zt -> {
                startActivity(Intent(mActivity!!, SpecialActivity::class.java))
            }
            R.id.btn_mxk -> {
                startActivity(Intent(mActivity!!, StarBankActivity::class.java))
            }
            else -> {

            }
        }
    }

    /**
     * Runs on first load and again on each pull-to-refresh. It depends on mType, which initView
     * sets.
     */
    override fun initData() {
        super.initData()
        if (mType == 0) {
            getRecommendData()
            getStarData()
        } else {
            getModuleData()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mType = arguments!!.getInt("type")
        // Both branches hide the same three star views, so the star section stays hidden for every
        // type even though type 0 still fetches stars.
        if (mType == 0) {
            rootView.findViewById<TextView>(R.id.star_title).visibility = View.GONE
            rootView.findViewById<RecyclerView>(R.id.star_recycler).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_more_star).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.star_title).visibility = View.GONE
            rootView.findViewById<RecyclerView>(R.id.star_recycler).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_more_star).visibility = View.GONE
        }
        // Only pull-to-refresh is offered; there is no paging.
        rootView.findViewById<SmartRefreshLayout>(R.id.refresh_city).setEnableLoadMore(false)
        rootView.findViewById<SmartRefreshLayout>(R.id.refresh_city).setOnRefreshListener(object :
            OnRefreshListener {
            // The refresh indicator is closed right away, before the new requests come back; the
            // data then arrives through the callbacks.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                rootView.findViewById<SmartRefreshLayout>(R.id.refresh_city).finishLoadMore()
                rootView.findViewById<SmartRefreshLayout>(R.id.refresh_city).finishRefresh()
                initData()
            }
        })
        rootView.findViewById<TextView>(R.id.btn_sort).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.btn_rank).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.btn_tj).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.btn_zt).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.btn_mxk).setOnClickListener(MyClick())
        rootView.findViewById<MyScrollView>(R.id.scroll_view).setOnScrollChangeListener { _, _, _, _, _ -> }
        // Has to run before any request callback, because getStarData and setShowData use the
        // adapters with !!.
        initRecyclerview()
    }

    /**
     * Always asks for type "index" ads. A successful but null result leaves the page as it was.
     */
    private fun getAds() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = "index"
        RClient.getImpl(mActivity!!, false)
            .adsIndex(map, object : ResponseCallBack<AdsIndexBean>() {
                override fun success(resultBean: AdsIndexBean?) {
                    if (resultBean != null) {
                        adsIndexBean = resultBean
                        // The ads request only starts after a home request succeeds, so homeBean
                        // is set here. A failed ads request still shows the home content.
                        setShowData(homeBean!!)
                    }
                }

                override fun fail(msg: String?) {
                    // homeBean can be null here, in which case nothing is drawn.
                    homeBean?.let { setShowData(it) }
                }
            })
    }

    /**
     * Requests the module list for the category id in mType. The result is stored even when null
     * before the ads request is made.
     */
    private fun getModuleData() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["cid"] = mType
        RClient.getImpl(mActivity!!).getVodLists(map, object : ResponseCallBack<HomeBean>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, "$msg")
            }

            override fun success(resultBean: HomeBean?) {
                this@FragmentHomeItem.homeBean = resultBean
                getAds()
            }
        })
    }

    /**
     * Uses an empty query. A null result stops the chain and the ads are not requested.
     */
    private fun getRecommendData() {
        RClient.getImpl(mActivity!!).getVodIndex(LinkedHashMap(), object : ResponseCallBack<HomeBean>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, "$msg")
            }

            override fun success(resultBean: HomeBean?) {
                if (resultBean != null) {
                    homeBean = resultBean
                    getAds()
                }
            }
        })
    }

    /**
     * Replaces the stars with those of the first list entry. An empty list keeps the old stars,
     * and failures are ignored.
     */
    private fun getStarData() {
        RClient.getImpl(mActivity!!).getStarIndex(LinkedHashMap(), object : ResponseCallBack<BaseBean<StarListBean>>() {
            override fun fail(msg: String?) {}

            override fun success(bean: BaseBean<StarListBean>?) {
                if (bean!!.list!!.size > 0) {
                    mStarList.clear()
                    mStarList.addAll(bean.list!![0].star)
                    mStarAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Sets up two lists: a horizontal star strip and a vertical module list with a 10dp item gap.
     * Both adapters are bound to lists that are later refilled in place.
     */
    private fun initRecyclerview() {
        var layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rootView!!.findViewById<RecyclerView>(R.id.star_recycler).layoutManager = layoutManager
        mStarAdapter = HomeStarAdapter(mActivity!!, mStarList, starItemClick)
        rootView!!.findViewById<RecyclerView>(R.id.star_recycler).adapter = mStarAdapter

        layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView!!.findViewById<RecyclerView>(R.id.list_recycler).layoutManager = layoutManager
        mModuleAdapter = HomeModuleAdapter(mActivity!!, mModuleList, moduleItemClick)
        rootView!!.findViewById<RecyclerView>(R.id.list_recycler).adapter = mModuleAdapter
        rootView!!.findViewById<RecyclerView>(R.id.list_recycler).addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity!!, 10f), false))
    }

    /**
     * A null url returns silently. Otherwise the code opens a chooser if any activity can view the
     * url, and shows a toast if none can.
     */
    private fun selectBrowser(url: String?) {
        if (url == null) {
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(mActivity!!.packageManager) != null) {
            // Used only for the log line; the chooser still lists every matching app.
            val componentName = intent.resolveActivity(mActivity!!.packageManager)
            Logger.i("h5Click", "jdoe = " + componentName!!.className)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity!!, "链接错误或无浏览器")
        }
    }

    /**
     * Runs on the main thread. Only code 2088 is handled, and its data is cast to VideoBean, so
     * any other payload with that code throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventBase<Any>?) {
        if (event != null) {
            when (event.code) {
                2088 -> {
                    selectBrowser((event.data as VideoBean).share_url)
                }
                else -> {}
            }
        }
    }

    // 顶部
    private val bannerClick: OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        // Entries with vid 0 are treated as ads: the click is reported with their aid and their
        // url is opened. Entries with any other vid open the video details.
        override fun click(position: Int) {
            val bean = bookBannerBean[position]
            if (bean.vid == 0) {
                adsClick(bean.aid)
                selectBrowser(bean.share_url)
            } else {
                val intent = Intent(getActivity(), VideoDetailsActivity::class.java)
                intent.putExtra("videoId", bookBannerBean[position].vid)
                startActivity(intent)
            }
        }
    }

    /**
     * Passes the star's id as "sid" to the details screen.
     */
    private val starItemClick: OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val intent = Intent(mActivity!!, StarDetailsActivity::class.java)
            intent.putExtra("sid", mStarList[position].id)
            startActivity(intent)
        }
    }

    /**
     * For index 1, position is the video id itself, not a list position. For index 2, position
     * indexes mModuleList. For example, with mType 0, positions 0 and 1 open the single-category
     * screen and position 2 opens the all-category screen. With mType 3, only position 0 opens the
     * single-category screen.
     */
    private val moduleItemClick: OnRecyclerViewIndexClick = object : OnRecyclerViewIndexClick {
        override fun click(index: Int, position: Int) {
            var intent: Intent? = null
            when (index) {
                1 -> {
                    intent = Intent(getActivity(), VideoDetailsActivity::class.java)
                    intent.putExtra("videoId", position)
                }
                2 -> {
                    // && binds tighter than ||, so this reads (mType == 0 && position < 2) ||
                    // (mType > 0 && position == 0).
                    if (mType == 0 && position < 2 ||
                        mType > 0 && position == 0
                    ) {
                        intent = Intent(getActivity(), ClassificationSingleActivity::class.java)
                        intent.putExtra("toMap", mModuleList[position].query as Serializable)
                        intent.putExtra("cName", mModuleList[position].name)
                    } else {
                        intent = Intent(getActivity(), ClassificationAllActivity::class.java)
                        intent.putExtra("toMap", mModuleList[position].query as Serializable)
                        intent.putExtra("modeId", mType)
                    }
                }
                else -> {

                }
            }
            startActivity(intent)
        }
    }

    /**
     * On the first call it builds the indicator, placed bottom-right with a 3dp bottom and 20dp
     * right margin, and an adapter bound to bookBannerBean. Later calls hand that same list back
     * through setList.
     */
    private fun setBanner() {
        if (imageBannerAdapter == null) {
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.bottomMargin = QUtils.dip2px(mActivity!!, 3f)
            layoutParams.rightMargin = QUtils.dip2px(mActivity!!, 20f)
            indicatorView = IndicatorView(getActivity())
                .setIndicatorColor(ResourcesCompat.getColor(mActivity!!.resources, R.color.color_af, null))
                .setIndicatorSelectorColor(ResourcesCompat.getColor(mActivity!!.resources, R.color.white, null))
                .setIndicatorStyle(2)
                .setIndicatorRadius(2f)
                .setIndicatorSelectedRadius(3f)
                .setIndicatorSpacing(3f)
                .setParams(layoutParams)
            imageBannerAdapter = ImageBannerAdapter(mActivity!!, bookBannerBean, bannerClick)
            rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).setIndicator(indicatorView)
            rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).adapter = imageBannerAdapter
        } else {
            imageBannerAdapter!!.setList(bookBannerBean)
        }
        rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).background = null
        rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {})
    }

    /**
     * The notice text is always updated. Everything else is rebuilt only when the list has
     * entries, so an empty list leaves the previous banner and modules on screen.
     */
    private fun setShowData(resultBean: HomeBean) {
        rootView!!.findViewById<MarqueeTextView>(R.id.tv_roll_hint).text = resultBean.notice
        if (resultBean.list.size > 0) {
            mModuleList.clear()
            bookBannerBean.clear()
            mModuleAdapter!!.mAdList.clear()
            // 广告数据
            if (adsIndexBean != null) {
                if (adsIndexBean?.banner?.size!! > 0) {
                    for (b in adsIndexBean!!.banner!!) {
                        val vod = VideoBean()
                        vod.picx = b.pic
                        vod.share_url = b.url
                        vod.aid = b.id
                        bookBannerBean.add(vod)
                    }
                }
                // 横版广告
                if (adsIndexBean?.heng != null && adsIndexBean?.heng!!.size > 0 && adsIndexBean?.heng!!.size > 0) {
                    for (b in adsIndexBean!!.heng!!) {
                        val vod = VideoBean()
                        vod.pic = b.pic
                        vod.aid = b.id
                        vod.share_url = b.url
                        mModuleAdapter!!.mAdList.add(vod)
                    }
                }
            }

            // Visibility depends only on the first entry's videos, so ads alone do not show the
            // banner.
            if (resultBean.list[0].vod.size > 0) {
                rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).visibility = View.VISIBLE
            } else {
                rootView!!.findViewById<Banner>(R.id.fragmentCity_banner).visibility = View.GONE
            }
            bookBannerBean.addAll(resultBean.list[0].vod)
            setBanner()
            // With 4 list entries, entries 1 to 3 become 3 modules. addAll copies them out of the
            // subList view.
            mModuleList.addAll(resultBean.list.subList(1, resultBean.list.size))
            mModuleAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Switches RetrofitUrlManager into its advanced model with the API base URL before reporting
     * the ad click, sending the argument as "aid". Success is ignored and failure shows a toast.
     */
    fun adsClick(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://app.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        RClient.getImpl(mActivity!!)
            .adsClick(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, "$msg")
                }
            })
    }

    /**
     * Same flow as adsClick, but calls the show endpoint, recording a display rather than a click.
     */
    fun adsShow(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://app.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        RClient.getImpl(mActivity!!)
            .adsShow(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, "$msg")
                }
            })
    }
}
