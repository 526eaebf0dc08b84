/*
 * Shows the user's rate-increase coupons as a paged list with pull-to-refresh and load-more. The
 * activity creates and attaches a SecurityCouponsPresenter, which can read the page index, page
 * size and backing list through getPageIndex, getPageSize and getList. The presenter reports back
 * through the SecurityView callbacks. Tapping a row opens UseCouponsActivity with that coupon's
 * id, lv and row position. A later UseCouponsBus01 event marks the row at that position as used.
 * onCreate must inject views before initView runs, because almost every method dereferences the
 * injected listView with !!.
 */
package com.quanorio.client.mefragment.coupons

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.adapter.SecurityAdapter01
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UseCouponsBus01
import com.quanorio.client.been.jsonbeen.SecurityBeen
import com.quanorio.client.listener.ListListener
import com.quanorio.client.mefragment.coupons.security.SecurityCouponsPresenter
import com.quanorio.client.mefragment.coupons.security.SecurityView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.webactivity.WebDetailActivity
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColor

/**
 * 功能描述:加息劵
 */
@LayoutInject(R.layout.activity_pull_listview)
class SecurityActivity : BaseQuanorioActivity(), XListView.XListViewListener, SecurityView {
    /**
     * Filled in by ActivityHelper.inject in onCreate, so it stays null until then.
     */
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: SecurityAdapter01? = null
    /**
     * Rows shown by the adapter, handed to the presenter through getList and indexed by
     * onMessageEvent.
     */
    private val securityList = ArrayList<SecurityBeen>()

    private var presenter: SecurityCouponsPresenter? = null

    /**
     * Page numbers start at 1. Refresh and retry reset it to 1, and load-more increments it.
     */
    private var pageIndex = 1
    private var pageSize = 10

    private fun finishLoading() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    /**
     * Installs one listener on the given view that dispatches by id; initView calls it for the
     * title button and the retry button.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener(View.OnClickListener { view1 ->
            if (view1!!.id == R.id.edit_title) {
                //使用说明
                IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java, ApiConstants.trendsInfoPath, "加息劵使用说明", 3)
            }
            // The retry button shows a loading dialog and reloads from page 1.
            if (view1.id == R.id.netWork_btn) {
                LoadingDialog.getInstance().show(context)
                pageIndex = 1
                presenter!!.loadData()
            }
        })
    }

    override fun onRefresh() {
        pageIndex = 1
        presenter!!.loadData()
    }

    override fun onStart(data: Any) {
        showListState(1)
        showNoWorkState(1)
        adapter!!.securityBeens = data as ArrayList<SecurityBeen>
        adapter!!.notifyDataSetChanged()
        finishLoading()
        // Uses integer division, so load-more stays on only while every page so far was full: with
        // 20 rows on page 2, 20/2 = 10 equals pageSize; with 15 rows, 15/2 = 7 and load-more turns
        // off.
        listView!!.setPullLoadEnable(securityList.size / pageIndex == pageSize)
    }

    override fun onLoadMore() {
        // Increments before loading so the presenter reads the next page through getPageIndex.
        pageIndex++
        presenter!!.loadData()
    }

    override fun onNext(data: Any) {
        // A failed load-more goes back a page, so the next one asks for the same page again.
        if (pageIndex > 1) pageIndex--
        finishLoading()
    }

    override fun getList(): ArrayList<SecurityBeen> {
        return securityList
    }

    override fun onRefreshError(data: Any) {
        showListState(2)
        finishLoading()
    }

    override fun getPageIndex(): Int {
        return pageIndex
    }

    /**
     * State 2 of the no-network view is the no-network page that initView shows when offline.
     */
    override fun onFinish(data: Any) {
        showNoWorkState(2)
        finishLoading()
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    fun initView() {
        titleView.text = "加息劵"
        editTitleView.text = "使用说明"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
        initListViews()
        initNoWorkViews()
        // The presenter is attached before any path that calls loadData, including refreshIfEmpty
        // below.
        presenter = SecurityCouponsPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // Load-more starts disabled; onStart enables it once a full page arrives.
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(true)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)
        listView!!.setDividerHeight(0)
        adapter = SecurityAdapter01(context, securityList, object : ListListener {
            //前往使用加息劵页面
            override fun onListLoaded(o: List<String>) {
                // The listener's list holds the coupon id, its lv and its row position, in that
                // order, and they are passed as the extras UseCouponsActivity reads.
                IntentHelper.getInstance().startActivity(context, UseCouponsActivity::class.java, "id", o[0], "lv", o[1], "position", o[2])
            }
        })
        listView!!.setAdapter(adapter)
        if (!UtilTools.isNetworkConnected(context)) {
            //展示无网页面
            showNoWorkState(2)
        } else {
            finishLoading()
            refreshIfEmpty()
        }
        OnClick(editTitleView)
        OnClick(netWorkButton)
    }

    //列表为空且未在刷新时自动刷新
    fun refreshIfEmpty() {
        // Rows already present suppress the automatic refresh.
        if (securityList.size > 0) {
            return
        }
        if (securityList.size <= 0) {
            // Skips startRefresh while a refresh is already running, so loadData is not requested
            // twice.
            if (!listView!!.refreshing) {
                listView!!.startRefresh()
            }
        }
    }

    /**
     * Views must be injected before initTitleViews and initView use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    //使用加息券跳转回来之后，动态刷新优惠券
    @Subscribe
    fun onMessageEvent(useCouponsBus: UseCouponsBus01) {
        // A non-numeric position throws NumberFormatException, and an index outside securityList
        // throws IndexOutOfBoundsException.
        val position = useCouponsBus.position.toInt()
        // The value "1" is set as this row's used state before the adapter redraws.
        securityList[position].usedState = "1"
        adapter!!.notifyDataSetChanged()
    }
}
