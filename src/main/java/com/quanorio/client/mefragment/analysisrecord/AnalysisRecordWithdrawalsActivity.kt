/*
 * Shows a paged, pull-to-refresh list of withdrawal records, with their total amount and fee,
 * which can be filtered by a date range. onCreate injects the views and runs initData, which wires
 * the adapter, attaches a WithdrawRecordPresenter and starts a refresh when the network is
 * connected. Refresh, load-more, the retry button and a new date pair each set or advance page and
 * then call requestData, which picks the presenter method by recordType. The presenter answers
 * through the view callbacks: onStart renders data, onFinish shows the no-network layout, onNext
 * rolls back a load-more page and showEmpty shows the empty layout. onDestroy detaches the
 * presenter.
 */
package com.quanorio.client.mefragment.analysisrecord

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.AnalysisRecordWithdrawalsAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.WithdrawListBeen
import com.quanorio.client.been.jsonbeen.WithdrawListTotalMoneyBeen
import com.quanorio.client.mefragment.analysisrecord.withdraw.WithdrawRecordPresenter
import com.quanorio.client.mefragment.analysisrecord.withdraw.WithdrawRecordView
import com.quanorio.client.ui.callback.PairSelectListener
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import java.util.Date

/**
 * 提现记录
 */
@LayoutInject(R.layout.activity_analysis_record_withdrawals) class AnalysisRecordWithdrawalsActivity : BaseQuanorioActivity(),
        XListView.XListViewListener,
        PairSelectListener, WithdrawRecordView {

    /**
     * Created and attached in initData and detached and nulled in onDestroy, so requestData may
     * only run between those two points because it dereferences this with !!.
     */
    private var presenter : WithdrawRecordPresenter? = null

    @ViewInject(R.id.frame_list) private var frameList: android.widget.LinearLayout? = null
    @ViewInject(R.id.xlist_common) private var listView: XListView? = null
    @ViewInject(R.id.withdraw_total) private var totalMoneyText: android.widget.TextView? = null
    @ViewInject(R.id.withdraw_fee) private var feeText: android.widget.TextView? = null
    @ViewInject(R.id.liner_noData) private var noDataLayout3: android.widget.LinearLayout? = null

    private var adapter: AnalysisRecordWithdrawalsAdapter? = null
    /**
     * One-based page index: refresh, retry and a new date range reset it to 1, onLoadMore raises
     * it and onNext lowers it again.
     */
    private var page: Int = 1
    private var pageSize: Int = 10
    /**
     * Handed to the adapter when the adapter is built and returned by getWithdrawBeens. onStart
     * replaces the adapter's list with the response's list instead of filling this one.
     */
    private var withdrawBeens = ArrayList<WithdrawListBeen>()
    /**
     * Only onPairSelected changes these two dates; the getters expose them to the presenter
     * through WithdrawRecordView.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    private var recordType = "1"

    override fun getStartDate(): String = startDate

    override fun getEndDate(): String = endDate

    override fun getPageSize(): Int = pageSize

    override fun getPage(): Int = page

    fun initData() {
        titleView!!.text = "提现记录"
        editTitleView!!.text = "筛选"
        editTitleView!!.visibility = View.VISIBLE

        // Throws if the extra is missing or not a String. "1" loads the platform's withdrawals, any
        // other value the depository's.
        recordType = IntentHelper.getInstance().getExtra("recordWithdrawals") as String

        initNoWorkViews()
        adapter = AnalysisRecordWithdrawalsAdapter(context, withdrawBeens)
        listView!!.adapter = adapter

        presenter = WithdrawRecordPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)

        // Load-more starts off. onStart turns it on only when a full page arrives.
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(true)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)

        initScreenViews(this)

        // When online, any leftover refresh indicator is stopped, then loadIfEmpty starts a pull
        // refresh if no records are held yet.
        if (UtilTools.isNetworkConnected(context)) {
            this.finishRefresh()
            loadIfEmpty()
        } else {
            frameList!!.visibility = View.GONE
            noWorkLayout!!.visibility = View.VISIBLE
            noDataLayout3!!.visibility = View.GONE
        }
        // The same click handler serves both the filter title and the retry button, and it tells
        // them apart by view id.
        OnClick(editTitleView)
        OnClick(netWorkButton)
    }

    private fun requestData() {

        // recordType comes from the intent extra read in initData.
        if (recordType == "1") {
            presenter!!.loadRecords()
        } else {
            presenter!!.loadDepositoryRecords()
        }


    }

    // 列表为空且未在刷新时自动刷新
    fun loadIfEmpty() {
        if (withdrawBeens.size > 0) return
        if (withdrawBeens.size <= 0)
            if (!listView!!.refreshing) listView!!.startRefresh()

    }

    override fun onRefresh() {
        page = 1
        requestData()
    }

    override fun onLoadMore() {
        // The page is raised before the request so the next page is asked for; onNext steps it
        // back if that load fails.
        page++
        requestData()
    }

    private fun finishRefresh() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        // Stamps the pull header with the current time in the UtilTools date format.
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onStart(next: Any) {
        frameList!!.visibility = View.VISIBLE
        noDataLayout3!!.visibility = View.GONE
        noWorkLayout!!.visibility = View.GONE

        var isMore = false
        if (next is WithdrawListTotalMoneyBeen)
        {
            val data = next.getWithdrawBeens()

            adapter!!.withdrawBeens = data!!
            adapter!!.notifyDataSetChanged()
            totalMoneyText!!.text = """${'\uFFE5'}${next.getTotalTxMoney()!!}"""
            feeText!!.text = """${'\uFFE5'}${next.getTotalShouxuFee()!!}"""

            // 当前页数据满一页时允许加载更多
            isMore = (withdrawBeens.size) / page == pageSize

        }

        // isMore divides withdrawBeens.size by page using integer division. With page 2 and 20
        // items, 20/2 = 10 equals pageSize, so load-more stays on; with 15 items, 15/2 = 7, so it
        // turns off. A response that is not a WithdrawListTotalMoneyBeen leaves it false.
        listView!!.setPullLoadEnable(isMore)
        finishRefresh()

    }

    override fun onFinish(error: Any) {
        frameList!!.visibility = View.GONE
        noWorkLayout!!.visibility = View.VISIBLE
        noDataLayout3!!.visibility = View.GONE
    }

    override fun onNext(next: Any) {
        // A failed load-more steps back, so the next one asks for the same page again.
        if (page > 1) page--
        finishRefresh()
    }

    override fun showEmpty(t: Any) {

        frameList!!.visibility = View.GONE
        noWorkLayout!!.visibility = View.GONE
        noDataLayout3!!.visibility = View.VISIBLE

    }

    override fun OnClick(view: View?) {
        view!!.setOnClickListener {

            if (it!!.id == R.id.edit_title) {
                // The toggle depends on the current title text. After onSingleSelected writes a
                // time into the title, a tap takes the else branch and hides the filter.
                if (editTitleView!!.text == "筛选") {
                    editTitleView!!.text = "取消筛选"
                    screenLayout!!.visibility = View.VISIBLE
                    Animation_ChangeTime(screenLayout)
                } else {
                    editTitleView!!.text = "筛选"
                    Animation_ChangeTime_Out(screenLayout)
                }
            }
            if (it.id == R.id.netWork_btn) {
                // Retry shows a loading dialog and reloads from page 1.
                LoadingDialog.getInstance().show(context)
                page = 1
                requestData()
            }
        }
    }

    override fun onSingleSelected(time: String) {
        editTitleView!!.text = time
    }

    /**
     * A new date range restarts at page 1.
     */
    override fun onPairSelected(star: String, end: String) {
        startDate = star
        endDate = end
        page = 1
        requestData()
    }

    override fun getWithdrawBeens(): ArrayList<WithdrawListBeen> {
        return withdrawBeens
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because initTitleViews and initData dereference the injected
        // views with !!.
        ActivityHelper.inject(this)//将当前Activity注入到框架中
        initTitleViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels and releases both filter animators so they stop running after the activity is
        // gone.
        if (changeTimeAnimator != null) {
            changeTimeAnimator.cancel()
            changeTimeAnimator = null
        }
        if (changeTimeOutAnimator != null) {
            changeTimeOutAnimator.cancel()
            changeTimeOutAnimator = null
        }
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }

    }
}
