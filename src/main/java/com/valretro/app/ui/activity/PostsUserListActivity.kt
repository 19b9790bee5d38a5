/*
 * Shows one user's posts in a paged, pull-to-refresh list, with a header holding that user's
 * profile and a follow button. onCreate reads the "uid" extra and calls initView, which wires up
 * the refresh layout, adapter and click handlers, then loads page 1. getListData fetches a page
 * through RClient: a refresh (index 0) replaces postsDatas and fills the header through
 * setUserData, while a load-more appends. The like and follow actions call the server and change
 * the local flags, counts and labels only when the call succeeds. userBean is set only by a
 * successful refresh, so follow taps do nothing until then.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coorchice.library.SuperTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valretro.app.R
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.UserPostsBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.adapter.PostsAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ShareUtil
import com.valretro.app.utils.ToastUtils

/**
 * 用户的帖子列表
 */
class PostsUserListActivity : BaseActivity() {


    /**
     * Current 1-based page: a refresh sets it back to 1, each load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    var page = 1
    var postsAdapter: PostsAdapter? = null
    /**
     * Backing list for the adapter, replaced on refresh and appended to on load-more; the click
     * handlers use adapter positions directly as indexes into it.
     */
    var postsDatas: MutableList<PostsBean>? = null
    /**
     * Profile owner's id as text; it is compared with "${QUtils.user.id}" to tell whether the
     * viewer is looking at their own posts.
     */
    var uid: String = ""
    /**
     * Header user from the last refresh; collect's success callback flips its is_funco flag.
     */
    var userBean: UserPostsBean.UserBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posts_user_list)
        uid = "${intent.getStringExtra("uid")}"
        initView()
    }

    fun initView() {
        // 判断用户自己还是他人
        findViewById<SuperTextView>(R.id.btn_collect).visibility = if (uid == "${QUtils.user.id}") View.GONE else View.VISIBLE
        // 关注按钮的监听
        findViewById<SuperTextView>(R.id.btn_collect).setOnClickListener(MyClick())

        findViewById<RecyclerView>(R.id.posts_rv).layoutManager = LinearLayoutManager(mActivity)
        // 上拉和下拉
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // Index 1 asks getListData for the next page, appended to the list.
            getListData(1)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // Index 0 reloads from page 1 and replaces the list and header.
            getListData(0)
        }
        // Taps on a whole item go to onItemClick, which opens the post detail.
        postsAdapter = PostsAdapter(false,onItemClick)
        postsAdapter?.addChildClickViewIds(R.id.btn_collect,
                R.id.iv_like,
                R.id.btn_send_comment,
                R.id.btn_share,
                R.id.tv_content,
                R.id.tv_title,
                R.id.iv_pic,
                R.id.tv_tag)
        findViewById<RecyclerView>(R.id.posts_rv)?.adapter = postsAdapter
        postsAdapter!!.setEmptyView(R.layout.empty_layout)
        // Child taps on the views registered above arrive here; position indexes postsDatas, the
        // same list given to the adapter through setList.
        postsAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_send_comment,R.id.iv_pic,R.id.tv_content,R.id.tv_title->{
                    // 跳转详情
                    startActivity(Intent(mActivity,PostsDetailActivity::class.java).putExtra("id",postsDatas!![position].id))
                }
                R.id.btn_share->{
                    ShareUtil.shareText(mActivity!!,postsDatas!![position].text,postsDatas!![position].share_url)
                }
                R.id.iv_like->{ // 点赞
                    if(QUtils.user.isLogin){
                        // 不是自己的喜欢
                        if(uid != "${QUtils.user.id}"){
                            // Passes the current is_zan so that zan can choose between adding and
                            // removing the like.
                            zan(postsDatas!![position].is_zan, postsDatas!![position].id, position)
                        }
                    }else{
                        startActivity(Intent(mActivity,LoginActivity::class.java))
                    }
                }
                R.id.tv_tag->{
                    // 跳转标签的帖子列表
                    startActivity(Intent(mActivity,PostsListActivity::class.java).putExtra("datas",postsDatas!![position].label))
                }
            }
        }
        // 调用列表的接口
        getListData(0)
    }

    /**
     * Item-level listener handed to PostsAdapter; it opens the detail screen for the tapped post's
     * id.
     */
    val onItemClick = object :ItemClickListener{
        override fun click(position: Int) {
            // 跳转详情
            startActivity(Intent(mActivity,PostsDetailActivity::class.java).putExtra("id",postsDatas!![position].id))
        }

    }

    /**
     * 点赞
     */
    private fun zan(is_zan: Int, id: String, position: Int) {
        // is_zan 0 means not yet liked, so favAdd is called; any other value calls favDel. Both
        // send the post id as "did" with type "bbs".
        if (is_zan == 0) {
            val map = mutableMapOf<String, Any>()
            map["did"] = id
            map["type"] = "bbs"

            RClient.getImpl(mActivity!!).favAdd(map,
                object : ResponseCallBack<Any?>() {
                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage(mActivity!!, "操作成功")
                        // For example, zan 4 with is_zan 0 becomes is_zan 1 and zan 5 after
                        // success, and setData redraws only that row.
                        postsDatas?.get(position)?.is_zan = 1
                        postsDatas?.get(position)?.zan = postsDatas?.get(position)?.zan!! + 1
                        postsAdapter?.setData(position, postsDatas!![position])
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity!!, "$msg")
                    }

                })
        } else {
            val map = mutableMapOf<String, Any>()
            map["did"] = id
            map["type"] = "bbs"

            RClient.getImpl(mActivity!!).favDel(map,
                    object : ResponseCallBack<Any?>() {
                        override fun success(resultBean: Any?) {
                            ToastUtils.showMessage(mActivity!!, "操作成功")
                            // Reverses the add: is_zan goes back to 0 and zan 5 becomes 4.
                            postsDatas?.get(position)?.is_zan = 0
                            postsDatas?.get(position)?.zan = postsDatas?.get(position)?.zan!! - 1
                            postsAdapter?.setData(position, postsDatas!![position])
                        }

                        override fun fail(msg: String?) {
                            ToastUtils.showMessage(mActivity!!, "$msg")
                        }

                    })
        }
    }

    /**
     * 调用数据的列表
     */
    private fun getListData(index: Int) {
        // For example, a refresh requests page 1, and two load-mores after it request pages 2 and
        // 3.
        if (index > 0) {
            page++
        } else {
            page = 1
        }
        val map = mutableMapOf<String,Any>()
        map["uid"] = uid
        map["page"] = page
        map["size"] = "10"
        map["sort"] = "addtime"
        // 调用数据
        RClient.getImpl(mActivity!!).bbsDataUser(map,
            object : ResponseCallBack<UserPostsBean?>() {
                override fun success(resultBean: UserPostsBean?) {
                    if (resultBean != null) {
                        // Only a refresh updates the header, and it needs resultBean.user to be
                        // present.
                        if (index == 0) {
                            // 头部用户的信息
                            setUserData(resultBean.user!!)
                            postsDatas?.clear()
                            // Keeps a reference to the server's list, so later load-mores append
                            // to this same list.
                            postsDatas = resultBean.list
                            postsAdapter?.setList(postsDatas)
                            postsAdapter?.notifyDataSetChanged()

                            findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh(500)
                            // 重新设置加载
                            findViewById<SmartRefreshLayout>(R.id.refresh)?.resetNoMoreData()
                        } else {
                            // An empty page marks the end, so the layout stops offering load-more
                            // until the next refresh.
                            if (resultBean.list!!.size > 0) {
                                postsDatas?.addAll(resultBean.list!!)
                                postsAdapter?.setList(postsDatas)
                                postsAdapter?.notifyDataSetChanged()
                                findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                                findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                override fun fail(msg: String?) {
                    // A failed refresh only stops the spinner; a failed load-more also lowers page
                    // so the same page is requested next time.
                    if (index == 0) {
                        findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh(500)
                    } else {
                        page--
                        findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore(500)
                    }
                }

            })

    }


    /***
     * 设置数据
     */
    fun setUserData(user: UserPostsBean.UserBean) {
        // Stored so that the follow button and collect can read the user's id and is_funco later.
        this@PostsUserListActivity.userBean = user


        findViewById<CircleImageView>(R.id.iv_icon)?.let { QUtils.loadImage(it, user.pic) }
        findViewById<TextView>(R.id.tv_name)?.text = user.nickname

        findViewById<ImageView>(R.id.iv_vip)?.visibility = if (user.vip > 0) View.VISIBLE else View.GONE
        // A positive is_funco means the viewer already follows this user, so the button shows the
        // followed label.
        findViewById<SuperTextView>(R.id.btn_collect)?.text = if (user.is_funco > 0) "已关注" else "关注"


        findViewById<TextView>(R.id.tv_follow)?.text = "${user.zan_nums}"
        findViewById<TextView>(R.id.tv_fans)?.text = "${user.fans_nums}"
        findViewById<TextView>(R.id.tv_posts)?.text = "${user.funco_nums}"

    }

    /**
     * 关注或取消关注用户
     */
    fun collect(uid:String) {

        val map = mutableMapOf<String, Any>()
        map["uid"] = uid

        // fansSend serves both follow and unfollow; after success the local flag and label are
        // flipped based on the current is_funco.
        RClient.getImpl(mActivity!!).fansSend(map,
                object : ResponseCallBack<Any?>() {
                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage(mActivity!!, "操作成功")
                        if(userBean?.is_funco!!>0){
                            userBean!!.is_funco = 0
                            findViewById<SuperTextView>(R.id.btn_collect)?.text = "关注"
                        }else{
                            userBean!!.is_funco = 1
                            findViewById<SuperTextView>(R.id.btn_collect)?.text = "已关注"
                        }
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity!!, "${msg}")
                    }

                })
    }

    /**
     * Handles the follow button: a logged-in viewer calls collect once the header user has loaded,
     * and a logged-out viewer is sent to login.
     */
    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            R.id.btn_collect->{
                if(QUtils.user.isLogin){
                    userBean?.id?.let { collect(it) }
                }else{
                    startActivity(Intent(mActivity,LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Supplies the top_view_state view to BaseActivity.
     */
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 判断handler 是否存在
        if (QUtils.handlers.get("community") != null) {
            val msg = Message()
            msg?.what = 5050
            msg?.arg1 = 0
            QUtils.handlers.get("community")!!.sendMessage(msg)
        }
    }

}
