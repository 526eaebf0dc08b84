/*
 * Shows the cash red-packet list in a pull-to-refresh XListView whose data comes from a
 * CashCouponController. initViews attaches the controller and builds the adapter over the records
 * list, then either shows the no-network state or starts a first refresh. A refresh resets
 * pageNumber to 1 and a load-more increments it before asking the controller to load. The
 * controller answers through the CashRedView callbacks, which update the adapter, the list and the
 * empty or network states, and each callback ends with refreshList to stop the spinners.
 */
package com.quanorio.client.mefragment.coupons

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.CashRedAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen
import com.quanorio.client.mefragment.coupons.cash.CashCouponController
import com.quanorio.client.mefragment.coupons.cash.CashRedView
import com.quanorio.client.util.UtilTools
import java.util.ArrayList
import java.util.Date

@LayoutInject(R.layout.activity_pull_listview)
class CashRedActivity : BaseQuanorioActivity(), XListView.XListViewListener, CashRedView {
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: CashRedAdapter? = null
    private var presenter: CashCouponController? = null
    private val records=ArrayList<CoinChangeRecordBeen>()
    private var pageNumber = 1
    private var pageSize = 10

    /**
     * Installs a click listener on the given view; initViews passes the network retry button,
     * which reloads from page 1.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            when(it!!.id){
                R.id.netWork_btn->{
                    pageNumber = 1
                    presenter!!.loadCashCoupons()
                }
            }
        }
    }

    /**
     * Stops both the pull-down and load-more indicators and stamps the current time as the last
     * refresh time.
     */
    private fun refreshList(){
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }

    fun initViews() {
        titleView.text = "现金红包"
        noDataLayout = findViewById(R.id.liner_noData)
        LoadingDialog.getInstance().show(context)
        initListViews()
        initNoWorkViews()
        presenter = CashCouponController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // Load-more stays off until a result arrives; onStart turns it on only when the loaded
        // pages are full.
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(true)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)

        adapter = CashRedAdapter(context, records)
        listView!!.adapter = adapter

        if (!UtilTools.isNetworkConnected(context)) {
            showNoWorkState(2)
            refreshList()
        } else {
            refreshList()
            loadIfEmpty()
        }
        OnClick(netWorkButton)
    }

    // Starts a refresh only when nothing has been loaded yet
    fun loadIfEmpty() {
        if (records.size>0){
            return
        }
        if (records.size <= 0) {
            if (!listView!!.refreshing) {
                listView!!.startRefresh()
            }
        }
    }

    override fun onRefresh() {
        pageNumber = 1
        presenter!!.loadCashCoupons()
    }

    override fun onLoadMore() {
        pageNumber++
        presenter!!.loadCashCoupons()
    }

    override fun onStart(data: Any) {
        showListState(1)
        showNoWorkState(1)
        // The adapter is switched to the delivered list, while the load-more check below reads the
        // activity's own records list.
        adapter!!.records = data as ArrayList<CoinChangeRecordBeen>
        adapter!!.notifyDataSetChanged()
        // Integer division checks whether the loaded pages were all full: 20 records on page 2
        // gives 20 / 2 = 10, which equals pageSize, so more may exist; 15 records on page 2 gives
        // 7 and load-more is turned off.
        listView!!.setPullLoadEnable(records.size / pageNumber == pageSize)
        refreshList()
    }

    override fun onNext(data: Any) {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (pageNumber > 1) pageNumber--
        refreshList()
    }

    override fun onLoadError(data: Any) {
        showListState(2)
        refreshList()
    }

    /**
     * Shows the same no-network state that initViews uses when the device is offline.
     */
    override fun onFinish(data: Any) {
        showNoWorkState(2)
        refreshList()
    }

    override fun getRecords(): ArrayList<CoinChangeRecordBeen> {
        return records
    }
    override fun getPageSize(): Int {
        return this.pageSize
    }

    override fun getPageNumber(): Int {
        return this.pageNumber
    }
}
