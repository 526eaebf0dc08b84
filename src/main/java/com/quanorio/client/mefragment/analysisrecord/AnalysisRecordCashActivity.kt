/*
 * Shows a paged, pull-to-refresh list of cash records that can be narrowed by a date range.
 * initView reads recordType, builds the adapter, attaches the presenter and starts a refresh if no
 * rows are loaded. Refresh, date selection and the retry button reset currPage to 1, load-more
 * raises it, and fetchData picks the presenter call. Responses come back through onStart,
 * showEmpty, onNext and onFinish, which stop the list indicators or switch the visible state.
 */
package com.quanorio.client.mefragment.analysisrecord

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.AnalysisRecordCashAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.AnalysisRecordCashBeen
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.mefragment.analysisrecord.cash.CashRecordPresenter
import com.quanorio.client.mefragment.analysisrecord.cash.CashRecordView
import com.quanorio.client.ui.callback.PairSelectListener
import com.quanorio.client.util.UtilTools
import java.util.Date

/**
 * 资金记录
 */
@LayoutInject(R.layout.activity_pull_listview)
class AnalysisRecordCashActivity : BaseQuanorioActivity(), XListView.XListViewListener, PairSelectListener,
  CashRecordView {
  /**
   * Null until initView and again after onDestroy; fetchData dereferences it with !!, so no fetch
   * may run outside that window.
   */
  private var presenter: CashRecordPresenter? = null
  private var startDate = ""
  private var endDate = ""
  /**
   * currPage starts at 1 and is only reset to 1, raised by onLoadMore or lowered while above 1, so
   * it never reaches 0 in the divisions below.
   */
  private var pageSize = 10
  private var currPage = 1
  private var recordType = ""
  /**
   * Handed to the adapter at construction and returned by getRecords; its size drives the
   * load-more check.
   */
  private var cashRecordBeens = ArrayList<AnalysisRecordCashBeen>()
  private var cashRecordAdapter: AnalysisRecordCashAdapter? = null
  @ViewInject(R.id.xlist_common)
  private var listView: XListView? = null

  private fun fetchData() {
    // Type "1" uses fetchRecords; any other value uses fetchDepositoryRecords.
    if (recordType == "1") {
      presenter!!.fetchRecords()
    } else {
      presenter!!.fetchDepositoryRecords()
    }
  }

  /**
   * onStart and onNext call this so that both the pull-down header and the load-more footer stop,
   * and the header is stamped with the current time.
   */
  private fun finishRefresh() {
    listView!!.stopRefresh()
    listView!!.stopLoadMore()
    listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
  }


  override fun getPage(): Int {
    return currPage
  }

  override fun getPageSize(): Int {
    return pageSize
  }

  override fun getRecords(): ArrayList<AnalysisRecordCashBeen> {
    return cashRecordBeens
  }

  /**
   * Installs one click listener on the given view; the same lambda serves the filter title and the
   * retry button, branching on the clicked view's id.
   */
  override fun OnClick(view: View?) {
    view!!.setOnClickListener {
      if (it!!.id == R.id.edit_title) {
        // The title's own text is the toggle state: "筛选" means the filter panel is closed, so this
        // branch opens it and the else branch animates it out.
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
        LoadingDialog.getInstance().show(context)
        currPage = 1
        fetchData()
      }
    }
  }

  override fun onRefresh() {
    currPage = 1
    fetchData()
  }

  override fun getStartDate(): String {
    return startDate
  }

  override fun getEndDate(): String {
    return endDate
  }

  override fun onNext(o: Any) {
    // A failed load-more steps back, so the next one asks for the same page again.
    if (currPage > 1) currPage -= 1
    finishRefresh()
    // Integer check for a full page: with pageSize 10, 20 rows at page 2 give 20 / 2 = 10 and keep
    // load-more on, while 15 rows give 7 and turn it off.
    listView!!.setPullLoadEnable(cashRecordBeens.size / currPage == pageSize)
  }

  /**
   * A new date range invalidates the loaded pages, so paging restarts at 1 before fetching.
   */
  override fun onPairSelected(star: String, end: String) {
    startDate = star
    endDate = end
    currPage = 1
    fetchData()
  }

  override fun onLoadMore() {
    currPage += 1
    fetchData()
  }

  /**
   * Overwriting the title text also changes the filter toggle in OnClick, which compares this text
   * with "筛选".
   */
  override fun onSingleSelected(o: String) {
    editTitleView!!.text = o
  }

  override fun showEmpty(o: Any) {
    showListState(2)
  }

  override fun onStart(o: Any) {
    showListState(1)
    showNoWorkState(1)
    // The cast checks only that o is an ArrayList; a payload of another type throws
    // ClassCastException here.
    cashRecordAdapter!!.cashBeens = o as ArrayList<AnalysisRecordCashBeen>
    cashRecordAdapter!!.notifyDataSetChanged()
    listView!!.setPullLoadEnable(cashRecordBeens.size / currPage == pageSize)
    finishRefresh()
  }

  override fun onFinish(o: Any) {
    showNoWorkState(2)
  }

  fun initView() {
    titleView!!.text = "资金流水"
    editTitleView!!.text = "筛选"
    editTitleView!!.visibility = View.VISIBLE
    // The cast throws if the "recordCash" extra is missing or not a String.
    recordType = IntentHelper.getInstance().getExtra("recordCash") as String
    initListViews()
    initNoWorkViews()
    // The presenter and adapter are set up before checkEmpty, which may start a refresh whose
    // fetch needs a non-null presenter.
    presenter = CashRecordPresenter()
    presenter!!.attachView(this)
    presenter!!.initModel(context)
    cashRecordAdapter = AnalysisRecordCashAdapter(context, cashRecordBeens)
    listView!!.setAdapter(cashRecordAdapter)
    listView!!.setPullLoadEnable(false)
    listView!!.setPullRefreshEnable(true)
    listView!!.setFooterDividersEnabled(false)
    listView!!.setXListViewListener(this)
    finishRefresh()
    checkEmpty()
    OnClick(editTitleView)
    OnClick(netWorkButton)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ActivityHelper.inject(this)
    initTitleViews()
    initView()
    initScreenViews(this)
  }

  /**
   * After the presenter is detached and nulled, any later fetchData would throw on the !!
   * dereference.
   */
  override fun onDestroy() {
    super.onDestroy()
    if (changeTimeAnimator != null) {
      changeTimeAnimator?.cancel()
      changeTimeAnimator = null
    }
    if (changeTimeOutAnimator != null) {
      changeTimeOutAnimator?.cancel()
      changeTimeOutAnimator = null
    }
    if (presenter != null) {
      presenter!!.detachView()
      presenter = null
    }
  }

  fun checkEmpty() {
    if (cashRecordBeens.size > 0) return
    if (cashRecordBeens.size <= 0) run {
      // start a refresh only when none is running
      if (!listView!!.refreshing) {
        listView!!.startRefresh()
      }
    }
  }


}
