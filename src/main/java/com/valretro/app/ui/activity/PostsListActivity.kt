/*
 * Shows a paged list of forum posts for the single tag passed in the "datas" extra, under a header
 * with the tag name, its image and the post count. onCreate reads the tag, then initView wires the
 * buttons, the refresh and load-more listeners and the adapter, and starts the first load.
 * getListData keeps the shared page counter and postsDatas in step with the SmartRefreshLayout
 * state, using is_reco to choose the sort order. Child clicks on a row open other screens, or call
 * collect and zan, which change fields on the cached bean and rebind that row.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.coorchice.library.SuperTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.PostsTagsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.adapter.PostsAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

class PostsListActivity : BaseActivity() {
    /**
     * Tag this screen lists: its id is sent as cid, and its name and pic fill the header; if it is
     * null, the !! calls in initView and getListData throw.
     */
    var datas: PostsTagsBean? = null
    /**
     * Backing list the row positions index into; a refresh swaps in the response list and
     * load-more appends to it.
     */
    var postsDatas: MutableList<PostsBean>? =null
    var postsAdapter: PostsAdapter? = null
    /**
     * Page of the latest request: a refresh resets it to 1, load-more raises it before sending,
     * and a failed load-more lowers it again so a retry asks for the same page (1 → 2 → back to 1
     * on failure).
     */
    var page = 1
    /**
     * Any value above 0 sends sort=zan, and 0 sends sort=addtime.
     */
    var is_reco = 1//0最新，1推荐
    /**
     * A plain row tap opens the detail screen with that post's id.
     */
    val onItemClick=object : ItemClickListener {
        override fun click(position: Int) {
            startActivity(Intent(mActivity, PostsDetailActivity::class.java).putExtra("id",postsDatas!!.get(position).id))
        }

    }
    /**
     * pageType 0 means refresh from page 1 and any positive value means load the next page; the
     * result either replaces or extends postsDatas and ends the matching refresh state.
     */
    private fun getListData(pageType: Int,is_reco:Int) {
        if (pageType > 0) {
            page++
        } else {
            page = 1
        }
        // LinkedHashMap keeps the request parameters in insertion order.
        val map = LinkedHashMap<String, Any>()
        map["cid"] = datas!!.id
        map["page"] = page
        map["size"] = "10"
        if (is_reco>0){
            map["sort"]="zan"
        }else{
            map["sort"]="addtime"
        }

        RClient.getImpl(mActivity!!).bbsDataList(map, object : ResponseCallBack<BaseBean<PostsBean>>() {
            override fun success(resultBean: BaseBean<PostsBean>?) {
                if (resultBean != null) {
                    // The total count is shown for both refresh and load-more responses.
                    findViewById<SuperTextView>(R.id.tv_posts_count).text="帖子："+resultBean.total
                    if (pageType == 0) {
                        // The old list is emptied before the reference moves to the response list,
                        // which is the list later pages are appended to.
                        if(postsDatas!=null){
                            postsDatas!!.clear()
                        }
                        postsDatas= resultBean.list

                        postsAdapter?.setList(postsDatas)
                        postsAdapter?.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishRefresh(500)
                        // Clears an earlier "no more data" state so that load-more works again on
                        // the fresh list.
                        findViewById<SmartRefreshLayout?>(R.id.refresh)?.resetNoMoreData()
                    }else{
                        // An empty page ends paging: finishLoadMoreWithNoMoreData stops further
                        // load-more calls until the next refresh resets it.
                        if(resultBean.list!!.size>0) {
                            postsDatas?.addAll(resultBean.list!!)
                            postsAdapter?.setList(postsDatas)
                            postsAdapter?.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMore(500)
                        }else{
                            findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMore(500)
                            findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }
            // A failed refresh only ends the spinner; a failed load-more also undoes the page
            // increment.
            override fun fail(msg: String?) {
                if(pageType==0){
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishRefresh(500)
                }else{
                    page--
                    findViewById<SmartRefreshLayout?>(R.id.refresh)?.finishLoadMore(500)
                }
            }

        })
    }
    /**
     * Gives BaseActivity the view R.id.top_view_state through this override.
     */
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * Runs after setContentView; the adapter and listeners are set up before the first getListData
     * call at the end, so the first response has an adapter to fill.
     */
    fun initView() {
        findViewById<SuperTextView>(R.id.tv_tag).text="#"+datas!!.name
        Glide.with(mActivity!!).load(datas!!.pic).centerCrop().into(findViewById<ImageView>(R.id.top_bg))
        findViewById<SuperTextView>(R.id.btn_add).setOnClickListener(MyClick())
        // The recommended tab carries arg 1 and the newest tab carries arg 0; click stores that
        // arg as is_reco.
        findViewById<LinearLayout>(R.id.btn_reco).setOnClickListener(MyClick(1))
        findViewById<LinearLayout>(R.id.btn_new).setOnClickListener(MyClick(0))
        findViewById<RecyclerView>(R.id.posts_rv).layoutManager = LinearLayoutManager(mActivity)
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object: OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                getListData(1,is_reco)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                getListData(0,is_reco)
            }
        })
        postsAdapter=PostsAdapter(true,onItemClick)
        // Only views with these ids reach the child-click listener below.
        postsAdapter?.addChildClickViewIds(R.id.btn_collect,R.id.iv_like,R.id.btn_send_comment,R.id.btn_share,
            R.id.tv_content,R.id.tv_title,R.id.iv_pic,R.id.iv_icon,R.id.tv_name,R.id.iv_icon,R.id.tv_name,R.id.tv_tag)
        findViewById<RecyclerView>(R.id.posts_rv)?.setAdapter(postsAdapter)
        // The empty layout shows while the adapter list has no items.
        postsAdapter!!.setEmptyView(R.layout.empty_layout)

        // The position is used directly as an index into postsDatas, which holds because the
        // adapter was given that same list through setList.
        postsAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                if (view.id == R.id.btn_collect) {//收藏
                    if(QUtils.user.isLogin){
                        // Sends the post author's user id, not the post id, together with the row
                        // position for the local update.
                        collect(postsDatas!!.get(position).user!!.id,position)
                    }else{
                        startActivity(Intent(mActivity, LoginActivity::class.java))
                    }
                }else if (view.id == R.id.tv_tag) {//点击标签
                    // Opens another copy of this screen, passing the post's label as the datas
                    // extra that onCreate reads.
                    startActivity(Intent(mActivity, PostsListActivity::class.java).putExtra("datas",postsDatas!![position].label))
                }else if (view.id == R.id.btn_send_comment) {//评论
                    startActivity(Intent(mActivity, PostsDetailActivity::class.java).putExtra("id",postsDatas!!.get(position).id))
                } else if (view.id == R.id.btn_share) {
                    ShareUtil.shareText(mActivity!!,postsDatas!!.get(position).text,postsDatas!!.get(position).share_url)
                } else if (view.id == R.id.iv_pic) {//图片
                    startActivity(Intent(mActivity, PostsDetailActivity::class.java).putExtra("id",postsDatas!!.get(position).id))
                } else if (view.id == R.id.iv_icon||view.id==R.id.tv_name) {//用户主页
                    startActivity(Intent(mActivity,PostsUserListActivity::class.java).putExtra("uid",postsDatas!![position].user!!.id))
                } else if (view.id == R.id.tv_content||view.id==R.id.tv_title) {//标题
                    startActivity(Intent(mActivity, PostsDetailActivity::class.java).putExtra("id",postsDatas!!.get(position).id))
                } else if (view.id == R.id.iv_like) {//点赞
                    if(QUtils.user.isLogin){
                        // The post's current is_zan chooses between adding and removing the like.
                        zan(postsDatas!!.get(position).is_zan,postsDatas!!.get(position).id,position)
                    }else{
                        startActivity(Intent(mActivity, LoginActivity::class.java))
                    }
                }
            }

        })
        getListData(0,is_reco)
    }

    /**
     * Handles the add button and the two sort tabs; arg is only used by the tabs.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.btn_add->{
                //发布帖子
                if(QUtils.user.isLogin){
                    startActivity(Intent(mActivity, AddPostsActivity::class.java))
                }else{
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                }
            }
            R.id.btn_new,R.id.btn_reco -> {
                // Stores the new sort, moves the underline to the chosen tab, and reloads from
                // page 1.
                is_reco = arg
                if (arg > 0) {
                    findViewById<SuperTextView>(R.id.line_reco).visibility = View.VISIBLE
                    findViewById<SuperTextView>(R.id.line_new).visibility = View.GONE
                } else {
                    findViewById<SuperTextView>(R.id.line_reco).visibility = View.GONE
                    findViewById<SuperTextView>(R.id.line_new).visibility = View.VISIBLE
                }
                getListData(0,is_reco)
            }
        }
    }

    /**
     * Calls fansSend with the author's uid; on success it flips is_funco on the cached post and
     * rebinds that row.
     */
    fun collect(uid: String,position: Int) {//收藏
        val map = LinkedHashMap<String, Any>()
        map["uid"] = uid
        RClient.getImpl(mActivity!!).fansSend(map, object : ResponseCallBack<Any>() {

            override fun success(resultBean: Any?) {
                ToastUtils.showMessage(mActivity!!, "操作成功")
                // A value of 0 becomes 1 and any other value becomes 0, for example 1 → 0.
                if(postsDatas?.get(position)!=null && postsDatas?.get(position)?.is_funco==0){
                    postsDatas?.get(position)?.is_funco = 1
                }else{
                    postsDatas?.get(position)?.is_funco = 0
                }
                // setData replaces the single item at position, so only that row is rebound.
                postsAdapter?.setData(position, postsDatas!![position])
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

        })

    }

    /**
     * is_zan 0 calls favAdd and raises the like count by one (4 → 5); any other value calls favDel
     * and lowers it (5 → 4). Both send the post id as did with type "bbs".
     */
    private fun zan(is_zan: Int,did:String,position:Int) {//评论点赞
        if (is_zan == 0) {
            val map = LinkedHashMap<String, Any>()
            map["did"] = did
            map["type"] = "bbs"
            RClient.getImpl(mActivity!!).favAdd(map, object : ResponseCallBack<Any>() {

                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity!!, "操作成功")
                    postsDatas?.get(position)?.is_zan = 1
                    // The count is changed locally on success and not read back from the server.
                    postsDatas?.get(position)?.zan=postsDatas?.get(position)?.zan!!+1
                    postsAdapter?.setData(position, postsDatas!![position])
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }

            })
        } else {
            val map = LinkedHashMap<String, Any>()
            map["did"] = did
            map["type"] = "bbs"
            RClient.getImpl(mActivity!!).favDel(map, object : ResponseCallBack<Any>() {

                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity!!, "操作成功")
                    postsDatas?.get(position)?.is_zan = 0
                    postsDatas?.get(position)?.zan=postsDatas?.get(position)?.zan!!-1
                    postsAdapter?.setData(position, postsDatas!![position])
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }

            })
        }
    }
    /**
     * The layout must be set before initView, because initView looks up its views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posts_list)
        // If the extra is missing, datas stays null and initView throws on datas!!.
        datas= intent.getSerializableExtra("datas") as PostsTagsBean?
        initView()
    }

    /**
     * When a handler is registered under "community", sends it a message with what 5050 and arg1
     * 0; that handler decides what the message means.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (QUtils.handlers["community"]!=null){
            val message = Message() // 创建消息
            message.what = 5050 //给消息编辑一个标志码
            message.arg1 = 0
            QUtils.handlers["community"]!!.sendMessage(message) //发送消息
        }
    }
}
