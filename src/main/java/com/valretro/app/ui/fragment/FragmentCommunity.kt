/*
 * Shows a community feed: a horizontal strip of tags above a paged list of posts, with banner ads
 * mixed into the list. Loading starts with getAds, whose callback calls getListData(0) on success
 * and on fail, so the banners in adsIndexBean are known before addAdsDatas splices them into a
 * page. Pull-to-refresh and a reload message both go through getAds, while load-more calls
 * getListData(1) and moves the shared page counter. postsDatas is the list handed to postsAdapter,
 * and the click, like, follow and message handlers index it by adapter position and update rows in
 * place once the server answers.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.AddPostsActivity
import com.valretro.app.ui.activity.LoginActivity
import com.valretro.app.ui.activity.PostsDetailActivity
import com.valretro.app.ui.activity.PostsListActivity
import com.valretro.app.ui.activity.PostsUserListActivity
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.adapter.PostsAdapter
import com.valretro.app.ui.adapter.PostsTagsAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class FragmentCommunity : BaseFragment() {
    var postsAdapter: PostsAdapter? = null
    var postsTagsAdapter: PostsTagsAdapter? = null
    var postsDatas: MutableList<PostsBean>? = null
    var postsTagsDatas: MutableList<PostsTagsBean>? = null
    /**
     * Holds the last banner set that loaded; a later ad request that fails or returns null leaves
     * it unchanged, so addAdsDatas keeps using the older banners.
     */
    var adsIndexBean: AdsIndexBean? = null
    /**
     * 1-based page number sent to the server; a refresh resets it to 1 and each load-more raises
     * it by one.
     */
    var page = 1
    /**
     * Entry point for every full reload (first load, pull-to-refresh, reload message), so banners
     * are fetched again before page 1 is requested.
     */
    private fun getAds() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["type"] = "bbs"
        RClient.getImpl(mActivity!!, true).adsIndex(map, object : ResponseCallBack<AdsIndexBean>() {
            override fun success(resultBean: AdsIndexBean?) {
                if (resultBean != null) {
                    adsIndexBean = resultBean
                }
                // The post list is loaded after the ad request completes, whether or not ads
                // arrived.
                getListData(0)
            }

            override fun fail(msg: String?) {
                getListData(0)
            }
        })
    }

    /**
     * The counter is changed before the request is sent; a failed load-more moves it back, so the
     * next attempt asks for the same page again.
     */
    private fun getListData(pageType: Int) {
        // Example: a refresh sends page 1, and two load-mores send pages 2 and 3; if page 3 fails,
        // page drops back to 2, so the next swipe sends 3 again.
        if (pageType > 0) {
            page++
        } else {
            page = 1
        }
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["page"] = page
        // Ten posts per page means addAdsDatas can add at most two ad rows to a full page.
        map["size"] = "10"
        map["sort"] = "addtime"
        RClient.getImpl(mActivity!!).bbsDataList(map,object :ResponseCallBack<BaseBean<PostsBean>>(){
            override fun success(resultBean: BaseBean<PostsBean>?) {
                if (resultBean != null) {
                    // The empty view is set only after a response arrives, so it does not show
                    // while the first request is still pending.
                    postsAdapter?.setEmptyView(R.layout.empty_layout)
                    if (pageType == 0) {
                        postsDatas?.clear()
                        val dargs = ArrayList<PostsBean>()
                        // postsDatas now points at the response list itself with ads spliced in,
                        // and the adapter and every click handler use this new list.
                        postsDatas = addAdsDatas(resultBean.list)!!
                        postsAdapter?.setList(postsDatas)
                        postsAdapter?.notifyDataSetChanged()
                        rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh(500)
                        // Clears any earlier no-more-data state so load-more works again after a
                        // refresh.
                        rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.resetNoMoreData()
                    } else {
                        // An empty page ends paging: the footer stays in its no-more-data state
                        // until the next refresh resets it.
                        if (resultBean.list?.size!! > 0) {
                            val args = ArrayList<PostsBean>()
                            // Only the new page gets ads, so its ad positions count from that
                            // page's own first post, not from the whole list.
                            postsDatas?.addAll(addAdsDatas(resultBean.list)!!)
                            postsAdapter?.setList(postsDatas)
                            postsAdapter?.notifyDataSetChanged()
                            rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                        } else {
                            rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                            rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }

            override fun fail(msg: String?) {
                // A failed refresh keeps the old list and page stays at 1; only the spinner is
                // stopped.
                if (pageType == 0) {
                    rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh(500)
                } else {
                    page--
                    rootView?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                }
            }
        })
    }

    private fun getTagsData() {
        val map = LinkedHashMap<String, Any>()
        RClient.getImpl(mActivity!!).bbsTags(map, object: ResponseCallBack<BaseBean<PostsTagsBean>>(){
            override fun success(resultBean: BaseBean<PostsTagsBean>?) {
                if (resultBean != null) {
                    // The field is replaced, not filled, so the tag click handler indexes the same
                    // list the adapter shows.
                    postsTagsDatas = resultBean.list
                    postsTagsAdapter?.setList(postsTagsDatas)
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
    }

    private fun selectBrowser(url: String?) {
        // A null URL does nothing.
        url ?: return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
            // resolveActivity checks that some installed app can open the URL; without this,
            // startActivity would throw when nothing handles the intent.
            if (intent.resolveActivity(mActivity!!.packageManager) != null) {
                val componentName = intent.resolveActivity(mActivity!!.packageManager)
                Logger.i("h5Click", "lirou = " + componentName!!.className)
                // A chooser is shown, so the user picks which app opens the link even when a
                // default is set.
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
            } else {
                ToastUtils.showMessage(mActivity!!, "链接错误或无浏览器")
            }
    }


    override fun getLayout(): Int = R.layout.fragment_community

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<ImageView>(R.id.btn_add).setOnClickListener(MyClick())
        val layoutManager= LinearLayoutManager(mActivity)
        layoutManager.orientation= LinearLayoutManager.HORIZONTAL
        // Tags scroll sideways while posts scroll vertically below them.
        rootView.findViewById<RecyclerView>(R.id.tags_rv).layoutManager= layoutManager
        rootView.findViewById<RecyclerView>(R.id.posts_rv).layoutManager= LinearLayoutManager(mActivity)
        // Load-more goes straight to the next page, but refresh goes through getAds so the banners
        // are reloaded too.
        rootView.findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            getListData(1)
        }

        rootView.findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener{
            getAds()
        }
    }

    override fun initData() {
        // Both lists must exist before the adapters and the requests at the end of this method use
        // them.
        postsDatas= ArrayList()
        postsTagsDatas= ArrayList()
        postsTagsAdapter= PostsTagsAdapter()
        rootView?.findViewById<RecyclerView>(R.id.tags_rv)?.adapter= postsTagsAdapter
        // position indexes postsTagsDatas, which getTagsData keeps as the adapter's own list.
        postsTagsAdapter?.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(context, PostsListActivity::class.java).putExtra("datas", postsTagsDatas!![position]))
        }
        postsAdapter= PostsAdapter(true,onItemClick)
        // With BaseQuickAdapter, only views whose ids are registered here trigger
        // onItemChildClick.
        postsAdapter!!.addChildClickViewIds(vipys.xcapp.apk.R.id.iv_ad,vipys.xcapp.apk.R.id.btn_collect,vipys.xcapp.apk.R.id.iv_like,vipys.xcapp.apk.R.id.btn_send_comment
            ,vipys.xcapp.apk.R.id.btn_share,vipys.xcapp.apk.R.id.tv_content,vipys.xcapp.apk.R.id.tv_title,vipys.xcapp.apk.R.id.iv_pic
            ,vipys.xcapp.apk.R.id.iv_icon,vipys.xcapp.apk.R.id.tv_name,vipys.xcapp.apk.R.id.tv_tag)
        rootView?.findViewById<RecyclerView>(R.id.posts_rv)?.adapter= postsAdapter
        // position here is an index into postsDatas, which is the same list passed to
        // postsAdapter.setList, ad rows included.
        postsAdapter?.setOnItemChildClickListener(object :OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                when(view.id){
                    vipys.xcapp.apk.R.id.iv_ad->{
                        // The click is reported to the server first, then the ad's URL is opened
                        // in a browser.
                        adsClick(postsDatas!![position].aid!!)
                        selectBrowser(postsDatas!![position].url!!)
                    }
                    vipys.xcapp.apk.R.id.iv_like->{
                        // Likes need a signed-in user; anyone else is sent to the login screen.
                        if (QUtils.user.isLogin){
                            zan(postsDatas!![position].is_zan,postsDatas!![position].id,position)
                        }else{
                            startActivity(Intent(mActivity,LoginActivity::class.java))
                        }
                    }
                    vipys.xcapp.apk.R.id.tv_tag->{
                        // The post's own label is passed as the same "datas" extra that a tag
                        // strip click uses.
                        startActivity(Intent(context, PostsListActivity::class.java).putExtra("datas", postsDatas!![position].label))
                    }
                    vipys.xcapp.apk.R.id.iv_icon,vipys.xcapp.apk.R.id.tv_name->{
                        startActivity(Intent(context, PostsUserListActivity::class.java).putExtra("uid", postsDatas!![position].user!!.id))
                    }
                    vipys.xcapp.apk.R.id.btn_collect->{
                        if (QUtils.user.isLogin){
                          // Follows the post's author, not the post, so collect updates every row
                          // by that author.
                          collect(postsDatas!![position].user!!.id, position)
                        }else{
                            startActivity(Intent(mActivity,LoginActivity::class.java))
                        }
                    }
                    vipys.xcapp.apk.R.id.iv_pic,vipys.xcapp.apk.R.id.tv_content,vipys.xcapp.apk.R.id.tv_title,vipys.xcapp.apk.R.id.btn_send_comment->{
                        startActivity(Intent(context, PostsDetailActivity::class.java).putExtra("id", postsDatas!![position].id))
                    }
                    vipys.xcapp.apk.R.id.btn_share->{
                        // Shares the post text together with its share link.
                        ShareUtil.shareText(requireContext(),postsDatas!![position].text,postsDatas!![position].share_url)
                    }
                }
            }

        })
        // Both requests start only after the adapters are attached, so their callbacks always find
        // an adapter to fill.
        getTagsData()
        getAds()
    }


    /**
     * Name under which this fragment takes part in the base class's message handling; dealMessage
     * receives what arrives for it.
     */
    protected override fun addHandler(): String {
        return "community"
    }

    protected override fun dealMessage(msg: Message) {
        // Message 5050 reports a post change from elsewhere in the app.
        if (msg.what == 5050) {
            // arg1 > 0 carries an updated post; otherwise the whole list is reloaded
            if (msg.arg1 > 0) {
                val result = msg.obj as PostsBean
                for (i in postsDatas!!.indices) {
                    // Only posts by the same author as the changed post are touched; result.user
                    // must be non-null.
                    if (postsDatas!![i].user?.id == result.user!!.id) {
                        if (postsDatas!![i].id == result.id) {
                            postsAdapter?.setData(i, result)
                        } else {
                            // Other posts by that author copy only the follow flag, so the follow
                            // state stays the same across that author's rows.
                            postsDatas!![i].is_funco = result.is_funco
                            postsAdapter?.setData(i, postsDatas!![i])
                        }
                    }
                }
                postsAdapter?.notifyDataSetChanged()
            } else {
                // Any other 5050 message reloads everything, ads first.
                getAds()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun zan(is_zan: Int, id: String, position: Int) {
        // is_zan 0 means not yet liked, so the click adds a like; any other value removes it.
        if (is_zan == 0) {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["did"] = id
            map["type"] = "bbs"
            RClient.getImpl(mActivity!!).favAdd(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    postsDatas?.get(position)?.is_zan = 1
                    // The count is changed locally only after the server confirms, e.g. 7 likes
                    // become 8 without reloading the page.
                    postsDatas?.get(position)?.zan = postsDatas?.get(position)?.zan!! + 1
                    postsAdapter?.setData(position, postsDatas!![position])
                    postsAdapter?.notifyDataSetChanged()
                    ToastUtils.showMessage(mActivity!!, "操作成功")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
        } else {
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["did"] = id
            map["type"] = "bbs"
            RClient.getImpl(mActivity!!).favDel(map,object :ResponseCallBack<Any>(){
                override fun success(resultBean: Any?) {
                    postsDatas?.get(position)?.is_zan = 0
                    // Removing a like lowers the local count by one, e.g. 8 back to 7, and clears
                    // is_zan.
                    postsDatas?.get(position)?.zan = postsDatas?.get(position)?.zan!! - 1
                    postsAdapter?.setData(position, postsDatas!![position])
                    postsAdapter?.notifyDataSetChanged()
                    ToastUtils.showMessage(mActivity!!, "操作成功")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
        }
    }

    // Inserts a randomly picked banner ad at every fifth position of the list.
    fun addAdsDatas(postdatas: MutableList<PostsBean>?):MutableList<PostsBean>?{
        val args= ArrayList<PostsBean>()
        // Example with 10 posts: at i=5 an ad is put at index 5, which makes 11 rows; at i=10 an
        // ad goes to index 11, the end, so each ad follows its fifth post.
        for (i in 1..postdatas!!.size){
            if (i%5==0){
                Logger.i("1111heng",adsIndexBean?.heng?.size.toString())
                Logger.i("1111",i.toString())

                // Ads go in only when the banner list loaded by getAds() has at least one entry; if
                // the ad request failed, no ads are inserted.
                if ((adsIndexBean?.heng?.size ?: 0)>0){
                    // One random banner is picked, and its id, url and pic are used together.
                    val ad=adsIndexBean?.heng!![(0 until adsIndexBean?.heng!!.size).random()]
                    val id=ad.id
                    val url=ad.url
                    val pic=ad.pic
                    if (i>5){
                        // From the second ad on, the +1 allows for the ad already inserted earlier
                        // in this same call.
                        postdatas.add(i+1, PostsBean("-1",id,url,pic))
                    }else{
                        postdatas.add(i, PostsBean("-1",id,url,pic))
                    }
                }

            }
        }
        // The list passed in is changed in place and returned, so the caller's list and the result
        // are the same object.
        return postdatas
    }

    fun adsClick(vid:String){
        // Switches the network client's base URL before this request is built.
        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        // Success needs no action, because the click is only being counted.
        RClient.getImpl(mActivity!!).adsClick(map,object :ResponseCallBack<Any>(){
            override fun success(resultBean: Any?) {

            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
    }

    fun adsShow(vid:String){
        // Same base URL switch as adsClick, for reporting that an ad was shown.
        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["aid"] = vid
        RClient.getImpl(mActivity!!).adsShow(map,object :ResponseCallBack<Any>(){
            override fun success(resultBean: Any?) {

            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.btn_add->{
                // Writing a post needs a signed-in user; anyone else gets the login screen.
                if (QUtils.user.isLogin){
                    startActivity(Intent(context, AddPostsActivity::class.java))
                }else{
                    startActivity(Intent(mActivity,LoginActivity::class.java))
                }
            }
        }
    }

    fun collect(uid: String, position: Int) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["uid"] = uid
        // The author's uid is sent to fansSend; rows are updated only after the server accepts.
        RClient.getImpl(mActivity!!).fansSend(map, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
                // toggle the follow state on every post of the same user
                for (i in postsDatas!!.indices) {
                    Logger.i("1111", postsDatas!![i].toString())
                    if (postsDatas!![i].user != null) {
                        if (postsDatas!![i].user!!.id == postsDatas!![position].user!!.id) {
                            // The flag is flipped per row: 0 becomes 1 and any other value becomes
                            // 0. Rows with no user are skipped.
                            if (postsDatas!![i].is_funco == 0) {
                                postsDatas!![i].is_funco = 1
                            } else {
                                postsDatas!![i].is_funco = 0
                            }
                            postsAdapter?.setData(i, postsDatas!![i])
                        }
                    }
                }
                postsAdapter?.notifyDataSetChanged()
                ToastUtils.showMessage(mActivity!!, "操作成功")
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }
        })
    }

    /**
     * Given to PostsAdapter when it is built; a click on the row opens the post detail by the id
     * of the post at that position.
     */
    val onItemClick= ItemClickListener { position -> startActivity(Intent(context, PostsDetailActivity::class.java).putExtra("id", postsDatas!![position].id)) }

}
