/*
 * Lists the entries a rate-increase coupon can be applied to and applies it on tap.
 * SecurityActivity opens it with the coupon id, its rate lv and its row position as extras.
 * initView reads these before anything else needs them. A UseCouponsPresenter loads pages through
 * getPage, getPageSize, getCouponId and getCoupons and reports back through the UseCouponsView
 * callbacks. When a use succeeds, onCouponUsed posts the original position on the EventBus so
 * SecurityActivity can mark its own row used, then updates the chosen row locally.
 */
package com.quanorio.client.mefragment.coupons

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.UseCouponsAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UseCouponsBus01
import com.quanorio.client.been.jsonbeen.UseCouponsBean
import com.quanorio.client.listener.ListListener
import com.quanorio.client.mefragment.coupons.usage.UseCouponsPresenter
import com.quanorio.client.mefragment.coupons.usage.UseCouponsView
import com.quanorio.client.util.UtilTools
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述:使用优惠券
 */
@LayoutInject(R.layout.activity_use_coupons)
class UseCouponsActivity : BaseQuanorioActivity(), XListView.XListViewListener, UseCouponsView {
    /**
     * Injected in onCreate, so it stays null until then.
     */
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: UseCouponsAdapter? = null
    private val couponList = ArrayList<UseCouponsBean>()
    private var pageIndex = 1
    private var pageSize = 10
    private var presenter: UseCouponsPresenter? = null
    /**
     * The coupon's rate as a string; setLv receives it and onCouponUsed parses it as a Float.
     */
    private var addedLv: String? = null
    /**
     * The row index in SecurityActivity's list, returned unchanged in the bus event.
     */
    private var position: String? = null

    /**
     * Index of the tapped row in couponList, kept as a string and parsed wherever onCouponUsed
     * uses it.
     */
    private var selectedIndex: String? = null

    /**
     * Sent with every useCoupon call and returned by getCouponId, which throws if the "id" extra
     * was absent.
     */
    private var couponId: String? = null
    private fun finishLoading() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(View.OnClickListener { view1 ->
            if (view1!!.id == R.id.netWork_btn) {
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
        adapter!!.useCouponsBeans = data as ArrayList<UseCouponsBean>
        adapter!!.notifyDataSetChanged()
        finishLoading()
        // Integer division example: 10 rows on page 1 gives 10/1 = 10, so load-more stays on; 8
        // rows gives 8 and turns it off.
        listView!!.setPullLoadEnable(couponList.size / pageIndex == pageSize)
    }

    override fun onLoadMore() {
        // Increments before loading so the presenter reads the next page through getPage.
        pageIndex++
        presenter!!.loadData()
    }

    /**
     * Only stops the refresh and load-more indicators; unlike SecurityActivity, pageIndex is not
     * rolled back here.
     */
    override fun onNext(data: Any) {
        finishLoading()
    }

    override fun onCouponUsed() {
        Toast.makeText(context, "加息券使用成功", Toast.LENGTH_SHORT).show()
        // The bus event carries SecurityActivity's position, so its onMessageEvent marks the same
        // coupon used.
        EventBus.getDefault().post(UseCouponsBus01(position))
        //标记为已使用
        couponList[selectedIndex!!.toInt()].setIsUse(true)
        //修改利率
        val increasedLv = couponList[selectedIndex!!.toInt()].getIncreaseLv()!!.toFloat() + addedLv!!.toFloat()
        couponList[selectedIndex!!.toInt()].setIncreaseLv(String.format("%.2f", increasedLv))
        //刷新ui
        adapter!!.notifyDataSetChanged()
    }

    /**
     * List state 2 shows the empty view when no entries come back.
     */
    override fun onListEmpty(data: Any) {
        showListState(2)
        finishLoading()
    }

    override fun getCoupons(): ArrayList<UseCouponsBean> {
        return couponList
    }

    override fun onFinish(data: Any) {
        showNoWorkState(2)
        finishLoading()
    }

    fun initView() {
        titleView.text = "使用加息券"
        editTitleView.visibility = View.GONE
        initListViews()
        initNoWorkViews()
        // These extras are set by SecurityActivity when a coupon row is tapped. addedLv is needed
        // later by setLv and onCouponUsed.
        couponId = intent.getStringExtra("id")
        addedLv = intent.getStringExtra("lv")
        position = intent.getStringExtra("position")
        presenter = UseCouponsPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(true)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)
        listView!!.setDividerHeight(0)
        adapter = UseCouponsAdapter(context, couponList, object : ListListener {
            //使用加息券
            override fun onListLoaded(o: List<String>) {
                // The row index is kept for onCouponUsed, which updates that row after the
                // presenter reports success.
                selectedIndex = o[1]
                // The first element of the listener's list identifies the entry and goes with this
                // coupon's id; the second is the row index kept above.
                presenter!!.useCoupon(o[0]!!, couponId!!)
            }
        })
        // The adapter receives the coupon's rate before it is attached to the list.
        adapter!!.setLv(addedLv!!)
        listView!!.setAdapter(adapter)
        // Offline, the no-network page is shown without a request; the retry button then reloads
        // page 1.
        if (!UtilTools.isNetworkConnected(context)) {
            //展示无网页面
            showNoWorkState(2)
        } else {
            finishLoading()
            refreshIfEmpty()
        }
        OnClick(netWorkButton)
    }

    override fun getPageSize(): Int {
        return this.pageSize
    }

    override fun getPage(): Int {
        return this.pageIndex
    }

    override fun getCouponId(): String {
        return this.couponId!!
    }

    //列表为空且未在刷新时自动刷新
    fun refreshIfEmpty() {
        // Existing rows suppress the automatic refresh, so only an empty list triggers
        // startRefresh.
        if (couponList.size > 0) {
            return
        }
        if (couponList.size <= 0) {
            if (!listView!!.refreshing) {
                listView!!.startRefresh()
            }
        }
    }

    /**
     * Injection precedes initTitleViews and initView because both use injected views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }
}
