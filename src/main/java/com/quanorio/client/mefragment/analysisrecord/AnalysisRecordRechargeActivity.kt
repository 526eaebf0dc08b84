/*
 * Shows a paged, pull-to-refresh list of recharge records with a total amount above it, filterable
 * by a date range. initView reads recordType from the "recordRecharge" extra, builds the adapter,
 * attaches the presenter and starts a refresh when no rows are loaded. Refresh, date selection and
 * retry reset currPage to 1, load-more raises it, and fetchData calls fetchRecords for type "1" or
 * fetchDepositoryRecords otherwise. Responses arrive at onStart, showEmpty, onNext or onFinish,
 * which switch listFrame, noDataLayout2 and the no-network views between states.
 */
package com.quanorio.client.mefragment.analysisrecord

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.AnalysisRecordRechargeAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.AnalysisRechargeBeen
import com.quanorio.client.been.jsonbeen.AnalysisRechargeTotalMoneyBeen
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.mefragment.analysisrecord.recharge.RechargeRecordPresenter
import com.quanorio.client.mefragment.analysisrecord.recharge.RechargeRecordView
import com.quanorio.client.ui.callback.PairSelectListener
import com.quanorio.client.util.UtilTools
import java.util.Date

/**
 * 充值记录
 */
@LayoutInject(R.layout.activity_analysis_record_recharge)
class AnalysisRecordRechargeActivity : BaseQuanorioActivity(), XListView.XListViewListener,
  PairSelectListener, RechargeRecordView {
  /**
   * Null until initView and again after onDestroy; fetchData dereferences it with !!, so fetches
   * must stay inside that window.
   */
  private var presenter: RechargeRecordPresenter? = null

  @ViewInject(R.id.xlist_common)
  private var listView: XListView? = null

  @ViewInject(R.id.text_recharge_total_money)
  private var totalMoneyText: TextView? = null

  @ViewInject(R.id.liner_noData)
  private var noDataLayout2: LinearLayout? = null

  @ViewInject(R.id.frame_list)
  private var listFrame: LinearLayout? = null

  /**
   * The default "1" is replaced in initView before any fetch runs.
   */
  private var recordType = "1"

  private var rechargeAdapter: AnalysisRecordRechargeAdapter? = null

  override fun getPage(): Int {
    return currPage
  }

  override fun getPageSize(): Int {
    return pageSize
  }

  override fun getRecords(): ArrayList<AnalysisRechargeBeen> {
    return rechargeBeens
  }

  private var startDate = ""
  private var endDate = ""
  private var pageSize = 10
  /**
   * currPage starts at 1 and is only reset to 1, incremented, or decremented while above 1, so the
   * division in onStart never divides by zero.
   */
  private var currPage = 1
  private var rechargeBeens = ArrayList<AnalysisRechargeBeen>()

  private fun fetchData() {
    if (recordType == "1") {
      presenter!!.fetchRecords()
    } else {
      presenter!!.fetchDepositoryRecords()
    }
  }

  /**
   * Both the header and the footer are stopped because either a refresh or a load-more may have
   * started the request.
   */
  private fun finishRefresh() {
    listView!!.stopRefresh()
    listView!!.stopLoadMore()
    listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
  }


  override fun OnClick(view: View?) {
    view!!.setOnClickListener {
      if (it!!.id == R.id.edit_title) {
        // The title's text doubles as the toggle state: "筛选" means the filter panel is closed, so
        // this branch opens it and the else branch animates it out.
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
        // Retry always restarts from the first page.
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

  override fun onStart(o: Any) {
    // The list frame is shown and the empty layout hidden whatever the payload is.
    listFrame!!.visibility = View.VISIBLE
    noDataLayout2!!.visibility = View.GONE
    showNoWorkState(1)
    // Only an AnalysisRechargeTotalMoneyBeen carries rows and a total; any other payload leaves
    // the adapter unchanged and turns load-more off.
    if (o is AnalysisRechargeTotalMoneyBeen) {
      // The !! throws if the bean arrives without chargeBeens.
      rechargeAdapter!!.chargeBeens = o.chargeBeens!!
      rechargeAdapter!!.notifyDataSetChanged()
      totalMoneyText!!.text = "￥" + o.totalMoney
      // Integer check for a full page: with pageSize 10 at page 3, 30 rows give 30 / 3 = 10 and
      // keep load-more, while 25 rows give 8 and hide it.
      listView!!.setPullLoadEnable(rechargeBeens.size / currPage == pageSize)
    } else {
      listView!!.setPullLoadEnable(false)
    }
    finishRefresh()
  }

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

  override fun onSingleSelected(o: String) {
    // Overwriting the title text also changes the filter toggle in OnClick, which compares this
    // text with "筛选".
    editTitleView!!.text = (o)
  }

  override fun showEmpty(o: Any) {
    // Swaps the list frame for noDataLayout2; the refresh indicators are not stopped here.
    listFrame!!.visibility = View.GONE
    noDataLayout2!!.visibility = View.VISIBLE
  }

  /**
   * onNext steps a failed load-more back to its page and stops the refresh and load-more
   * indicators; rows arrive through onStart.
   */
  override fun onNext(o: Any) {
    if (currPage > 1) currPage -= 1
    finishRefresh()
  }

  override fun onFinish(o: Any) {
    // Hides both listFrame and noDataLayout2, leaving only what showNoWorkState(2) displays.
    listFrame!!.visibility = View.GONE
    noDataLayout2!!.visibility = View.GONE
    showNoWorkState(2)
  }

  fun initView() {
    titleView!!.text = "充值记录"
    editTitleView!!.text = "筛选"
    editTitleView!!.visibility = View.VISIBLE
    // The cast throws if the "recordRecharge" extra is missing or not a String.
    recordType = IntentHelper.getInstance().getExtra("recordRecharge") as String
    initListViews()
    initNoWorkViews()
    // The adapter and presenter are set before checkEmpty, which may start a refresh whose fetch
    // needs a non-null presenter.
    rechargeAdapter = AnalysisRecordRechargeAdapter(context, rechargeBeens)
    listView!!.setAdapter(rechargeAdapter)
    presenter = RechargeRecordPresenter()
    presenter!!.attachView(this)
    presenter!!.initModel(context)
    listView!!.setPullLoadEnable(false)
    listView!!.setPullRefreshEnable(true)
    listView!!.setFooterDividersEnabled(false)
    listView!!.setXListViewListener(this)
    // Here the filter views are set up inside initView, passing this activity, which implements
    // PairSelectListener.
    initScreenViews(this)
    finishRefresh()
    checkEmpty()
    OnClick(editTitleView)
    OnClick(netWorkButton)
  }

  fun checkEmpty() {
    if (rechargeBeens.size > 0) return
    if (rechargeBeens.size <= 0) run {
      // start a refresh only when none is running
      if (!listView!!.refreshing) {
        listView!!.startRefresh()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ActivityHelper.inject(this)
    initTitleViews()
    initView()
  }

  /**
   * Cancels both filter animations and detaches the presenter; once it is nulled, any later
   * fetchData would throw.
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
}
