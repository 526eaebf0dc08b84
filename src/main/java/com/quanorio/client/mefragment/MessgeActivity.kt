/*
 * Shows the user's messages as a paged, pull-to-refresh list and opens a detail screen when one is
 * tapped. The activity is the view for SysMsgBinder and also implements SysMsgModel, so when
 * loadMessages runs it can read the list, page number and page size back through the getters. A
 * refresh or a retry sets page to 1, load-more increments it, and onNext steps it back on failure.
 * onStart swaps in the new data, turns load-more on only after a full page, and stops the pull
 * indicators.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.MessgeAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.MessgeBeen
import com.quanorio.client.mefragment.memessge.MessgeDetailActivity
import com.quanorio.client.mefragment.sysmsg.SysMsgBinder
import com.quanorio.client.mefragment.sysmsg.SysMsgModel
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import java.util.Date

@LayoutInject(value = R.layout.activity_pull_listview)
class MessgeActivity : BaseQuanorioActivity(), XListView.XListViewListener, SysMsgModel {
    @ViewInject(R.id.xlist_common)
    private lateinit var listView: XListView
    private lateinit var adapter: MessgeAdapter
    /**
     * One-based page number, read by the presenter through getPage.
     */
    private var page = 1
    private var pageSize = 10
    private var presenter: SysMsgBinder? = null
    /**
     * The same instance is given to the adapter and returned by getMessages.
     */
    private var messages: ArrayList<MessgeBeen> = ArrayList()
    /**
     * Stops both the refresh and load-more indicators and stamps the current time as the last
     * refresh.
     */
    private fun finishRefresh() {
        listView.stopRefresh()
        listView.stopLoadMore()
        listView.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    /**
     * Only the retry button is handled; it shows a loading dialog and reloads from the first page.
     */
    override fun OnClick(v: View?) {
        v!!.setOnClickListener { view ->
            if (view!!.id == R.id.netWork_btn) {
                LoadingDialog.getInstance().show(context)
                page = 1
                presenter!!.loadMessages()
            }
        }
    }

    override fun onRefresh() {
        page = 1
        presenter!!.loadMessages()
    }

    override fun onLoadMore() {
        // Incremented before the load, so getPage already returns the page being requested.
        page++
        presenter!!.loadMessages()
    }

    override fun getMessages(): ArrayList<MessgeBeen> {
        return messages
    }

    override fun getPage(): Int {
        return page
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    fun initViews() {
        titleView.text = "我的消息"
        initListViews()
        initNoWorkViews()
        // Load-more stays off until onStart sees a full page.
        listView.setPullLoadEnable(false)
        listView.setPullRefreshEnable(true)
        listView.setFooterDividersEnabled(false)
        listView.setXListViewListener(this)
        adapter = MessgeAdapter(context, messages)
        listView.setAdapter(adapter)
        //调用接口加载数据
        presenter = SysMsgBinder()
        presenter!!.attachView(this)
        presenter!!.start(context)

        // Without a network only the no-network state is shown; otherwise a refresh starts only if
        // nothing is loaded yet.
        if (!UtilTools.isNetworkConnected(context)) {
            showNoWorkState(2)
        } else {
            finishRefresh()
            loadIfEmpty()
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            // the list header takes position 0
            val index = position - 1
            // Example: tapping position 3 opens messages[2]; the header at position 0 and an empty
            // list are ignored.
            if (messages.size > 0 && index >= 0) {
                IntentHelper.getInstance().startActivity(this@MessgeActivity, MessgeDetailActivity::class.java, "msgdetail", messages[index].msgId, "msgIndex", "1")
            }
        }
        OnClick(netWorkButton)
    }

    fun loadIfEmpty() {
        if (messages.size > 0) return
        // Starts a refresh only when nothing is loaded and no refresh is already running.
        if (messages.size <= 0 && !listView.refreshing) listView.startRefresh()
    }

    override fun onStart(data: Any) {
        showListState(1)
        showNoWorkState(1)
        // Unchecked cast: data replaces the adapter's list.
        adapter.messgeBeens = data as ArrayList<MessgeBeen>
        adapter.notifyDataSetChanged()
        // Integer division, and page is always at least 1. Example: on page 2, 20 messages give
        // 20/2 = 10, which equals pageSize, so load-more stays on; 15 give 7, so it turns off.
        listView.setPullLoadEnable(messages.size / page == pageSize)
        finishRefresh()
    }

    override fun onNext(data: Any) {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (page > 1) page--
        finishRefresh()
    }

    override fun onListFailure(data: Any) {
        // Shows only the list failure state, and leaves page as it is.
        showListState(2)
    }

    override fun onFinish(data: Any) {
        // Shows the no-network state.
        showNoWorkState(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be injected before initTitleViews and initViews use them.
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            //回收p层中的v
            presenter!!.detachView()
            //p置空
            presenter = null
        }
    }

}
