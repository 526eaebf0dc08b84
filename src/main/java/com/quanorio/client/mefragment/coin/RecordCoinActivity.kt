/*
 * Shows the paged coin history in an XListView. Refresh resets to page 1 and load-more moves
 * forward a page, and both call CoinListPresenter.refreshView, which reads the page, the size and
 * the shared list through the getters. The three callbacks handle a loaded page, a failed request
 * and an empty history. The network button retries from page 1.
 */
package com.quanorio.client.mefragment.coin

import android.os.Bundle
import android.view.View
import com.quanorio.client.R
import com.quanorio.client.adapter.RecordCoinAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.CoinGetListBeen
import com.quanorio.client.mefragment.coin.list.CoinListPresenter
import com.quanorio.client.mefragment.coin.list.CoinListView
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import java.util.Date

/**
 * 可币记录: the coins earned and spent, page by page.
 */
@LayoutInject(R.layout.activity_pull_listview)
class RecordCoinActivity : BaseQuanorioActivity(), CoinListView, XListView.XListViewListener {
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null

    private var presenter: CoinListPresenter? = null
    private val coinBeens = ArrayList<CoinGetListBeen>()
    private var adapter: RecordCoinAdapter? = null
    private var page = 1
    private val pageSize = 10

    override fun getPageIndex(): Int = page

    override fun getPageSize(): Int = pageSize

    /**
     * The presenter writes rows into this list, and it is the same list the adapter displays.
     */
    override fun getCoinList(): ArrayList<CoinGetListBeen> = coinBeens

    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v.id == R.id.netWork_btn) {
                LoadingDialog.getInstance().show(context)
                onRefresh()
            }
        }
    }

    // the loaded list
    override fun onStart(o: Any) {
        showListState(1)
        showNoWorkState(1)
        adapter!!.notifyDataSetChanged()
        // This uses integer division. For example, page 3 with 30 rows gives 10 and load-more
        // stays on, while 25 rows gives 8 and it turns off.
        listView!!.setPullLoadEnable(coinBeens.size / page == pageSize)
        finishRefresh()
    }

    // a failed request
    override fun onNext(o: Any) {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (page > 1) page--
        finishRefresh()
        // The no-network state is shown only when the device is offline. Any other failure keeps
        // the current list.
        if (!UtilTools.isNetworkConnected(context)) showNoWorkState(2)
    }

    override fun onFinish(o: Any) {
    }

    // no records at all
    override fun onLoadError(o: Any) {
        finishRefresh()
        showListState(2)
    }

    /**
     * Resetting to page 1 tells the presenter to replace the list instead of appending to it.
     */
    override fun onRefresh() {
        page = 1
        presenter!!.refreshView()
    }

    override fun onLoadMore() {
        // If the load fails, onNext moves the page back, so a retry asks for the same page again.
        page++
        presenter!!.refreshView()
    }

    private fun finishRefresh() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initListViews()
        initNoWorkViews()
        titleView.text = "可币记录"
        noDataTipView.text = "暂无可币记录"
        adapter = RecordCoinAdapter(context, coinBeens)
        listView!!.adapter = adapter
        // Loading more stays off until onStart sees a full first page.
        listView!!.setPullLoadEnable(false)
        listView!!.setXListViewListener(this)
        presenter = CoinListPresenter()
        presenter!!.attachView(this)
        // The presenter is given the context through attachContext, not start.
        presenter!!.attachContext(context)
        listView!!.startRefresh()
        // The retry listener goes on the network button that initNoWorkViews set up above.
        OnClick(netWorkButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached and cleared, so replies that arrive after destruction do not
        // reach this activity.
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }
}
