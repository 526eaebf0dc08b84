/*
 * Shows a paged, pull-to-refresh list of records whose type ("1", "2" or "3") and loan filter come
 * from IntentHelper extras, and hands loading to a PendingRecordBinder. The activity is both the
 * binder's view and its PendingRecordModel: the binder reads page, page size, date range, type and
 * loan filter through the getters here. Results come back through onStart, showEmpty, onNext and
 * onFinish, which update the list and network states and stop the refresh indicators. Refresh, the
 * filter date picker and the retry button reset page to 1, while load-more advances it.
 */
package com.quanorio.client.mefragment

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.adapter.PendingRecordAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.PendingRecordBeen
import com.quanorio.client.mefragment.pendingrecord.PendingRecordBinder
import com.quanorio.client.mefragment.pendingrecord.PendingRecordModel
import com.quanorio.client.ui.callback.PairSelectListener
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import java.util.Date

@LayoutInject(R.layout.activity_pull_listview)
class PendingRecordActivity : BaseQuanorioActivity(), XListView.XListViewListener, PairSelectListener, PendingRecordModel {
    private var recordPresenter: PendingRecordBinder? = null

    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: PendingRecordAdapter? = null
    /**
     * Passed to the adapter at creation and exposed through getRecords; onStart swaps the
     * adapter's data for the callback object instead of refilling this list.
     */
    private var records = ArrayList<PendingRecordBeen>()
    private var page = 1
    private var pageSize = 10
    private var startDate = ""
    private var endDate = ""
    private var recordType = "-1"
    /**
     * Holds "60" when the bidLoanType extra is "2", otherwise "0" (see initView).
     */
    private var bidLoanType = "0"

    /**
     * Installs a click listener instead of handling a click, so initView calls it once per view;
     * the title view toggles the filter panel and its label, and the retry button shows a loading
     * dialog and reloads from page 1.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v.id == R.id.edit_title) {
                if (editTitleView!!.text == "筛选") {
                    editTitleView!!.text = "取消筛选"
                    screenLayout!!.visibility = View.VISIBLE
                    Animation_ChangeTime(screenLayout)
                } else {
                    editTitleView!!.text = "筛选"
                    Animation_ChangeTime_Out(screenLayout)
                }
            }
            if (v.id == R.id.netWork_btn) {
                LoadingDialog.getInstance().show(context)
                page = 1
                loadRecords()
            }
        }
    }

    /**
     * The page is advanced before the request so the binder reads the next page through getPage.
     */
    override fun onLoadMore() {
        page += 1
        loadRecords()
    }

    override fun onRefresh() {
        page = 1
        loadRecords()
    }

    /**
     * Called from every result callback, so the refresh and load-more indicators always stop
     * whatever the outcome.
     */
    private fun updateRefreshTime() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onStart(o: Any) {
        showListState(1)
        showNoWorkState(1)
        adapter!!.pendingBeens = o as ArrayList<PendingRecordBeen>
        adapter!!.notifyDataSetChanged()
        updateRefreshTime()
        // Integer division decides whether another page may exist: 20 records on page 2 gives 10,
        // equal to pageSize, so load-more stays on; 15 records gives 7 and turns it off.
        listView!!.setPullLoadEnable(records.size / page == pageSize)
    }

    /**
     * A new date range restarts paging from page 1.
     */
    override fun onPairSelected(star: String, end: String) {
        startDate = star
        endDate = end
        page = 1
        loadRecords()
    }

    override fun onNext(o: Any) {
        // A failed load-more steps back, so the next one asks for the same page again.
        if (page > 1) page -= 1
        updateRefreshTime()
    }

    override fun onSingleSelected(o: String) {
        editTitleView!!.text = o
    }

    override fun showEmpty(o: Any) {
        updateRefreshTime()
        showListState(2)
    }

    /**
     * Network state 2 is also what initView shows when the device is offline at start-up.
     */
    override fun onFinish(o: Any) {
        updateRefreshTime()
        showNoWorkState(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    override fun getRecordType(): Int {
        return Integer.parseInt(recordType)
    }

    /**
     * Cancels both filter-panel animators and detaches the binder before nulling it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (changeTimeAnimator != null) {
            changeTimeAnimator!!.cancel()
            changeTimeAnimator = null
        }
        if (changeTimeOutAnimator != null) {
            changeTimeOutAnimator!!.cancel()
            changeTimeOutAnimator = null
        }
        if (recordPresenter != null) {
            recordPresenter!!.detachView()
            recordPresenter = null
        }
    }

    /**
     * Must run after ActivityHelper.inject, since listView and the title views are used here;
     * recordType is settled before the adapter is built because the adapter takes its parsed
     * value.
     */
    fun initView() {
        initScreenViews(this)
        this.recordType = IntentHelper.getInstance().getExtra("page") as String
        this.bidLoanType = IntentHelper.getInstance().getExtra("bidLoanType") as String
        // A type that isn't non-empty falls back to "-1", which selects no title and no request.
        if (!StringUtil.isNotEmpty(this.recordType)) {
            this.recordType = "-1"
        }
        this.bidLoanType = if (this.bidLoanType == "2") "60" else "0"
        recordPresenter = PendingRecordBinder()
        this.recordPresenter!!.attachView(this)
        this.recordPresenter!!.start(context)
        if (recordType == "1") {
            titleView!!.text = "待收记录"
        }
        if (recordType == "3") {
            titleView!!.text = "投标记录"
        }
        if (recordType == "2") {
            titleView!!.text = "已收记录"
        }
        editTitleView!!.text = "筛选"
        editTitleView!!.visibility = View.VISIBLE
        initListViews()
        initNoWorkViews()
        adapter = PendingRecordAdapter(context, records, Integer.parseInt(recordType))
        listView!!.adapter = adapter
        // Load-more starts off and is only turned on by onStart once a full page has arrived.
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(true)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)
        listView!!.dividerHeight = 0

        // When offline, no request is made and the no-network state is shown; otherwise the list's
        // own refresh is started if nothing is loaded yet.
        if (!UtilTools.isNetworkConnected(context)) {
            showNoWorkState(2)
        } else {
            updateRefreshTime()
            refreshIfEmpty()
        }
        OnClick(editTitleView)
        OnClick(netWorkButton)
    }


    override fun getRecords(): ArrayList<PendingRecordBeen> {
        return this.records
    }

    override fun getPage(): Int {
        return this.page
    }

    override fun getPageSize(): Int {
        return this.pageSize
    }

    override fun getStartDate(): String {
        return this.startDate
    }

    override fun getEndDate(): String {
        return this.endDate
    }

    override fun getBidLoanType(): String {
        return this.bidLoanType
    }

    /**
     * Does nothing when records already exist or a refresh is running.
     */
    fun refreshIfEmpty() {
        if (records.size > 0) {
            return
        }

        if (records.size > 0 || listView!!.refreshing) {
        } else {
            listView!!.startRefresh()
        }
    }

    /**
     * Type "1" asks for the pending list, types "2" and "3" both ask for the record list, and any
     * other type sends nothing.
     */
    fun loadRecords() {
        if (recordType == "1") {
            recordPresenter!!.requestPendingList()
        }

        if (recordType == "2") {
            recordPresenter!!.requestRecordList()
        }

        if (recordType == "3") {
            recordPresenter!!.requestRecordList()
        }
    }
}
