/*
 * Lists the user's bid red packets in a pull-to-refresh XListView backed by a RedPacketController,
 * with a title-bar link to the usage instructions page. A refresh loads page 1, a load-more
 * advances pageNumber, and the controller reports back through the RedPacketsView callbacks.
 * Tapping a packet whose state is "10" closes every activity in the application's
 * finishingActivities list, posts a UseCouponsBus event and closes this screen. The controller is
 * detached and dropped in onDestroy.
 */
package com.quanorio.client.mefragment.coupons

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.adapter.RedPacketsAdapter
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UseCouponsBus
import com.quanorio.client.been.jsonbeen.RedPacketsBeen
import com.quanorio.client.mefragment.coupons.redpacket.RedPacketController
import com.quanorio.client.mefragment.coupons.redpacket.RedPacketsView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.webactivity.WebDetailActivity
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date

@LayoutInject(R.layout.activity_pull_listview)
class RedPacketsActivity : BaseQuanorioActivity(), XListView.XListViewListener, RedPacketsView {
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: RedPacketsAdapter? = null
    private var presenter: RedPacketController?=null
    private val records=ArrayList<RedPacketsBeen>()
    private var pageNumber = 1
    private var pageSize = 10

    /**
     * One listener serves two buttons. The title-bar action opens WebDetailActivity on the
     * instructions path. The network retry button shows the loading dialog and reloads page 1.
     * Only netWorkButton is passed in from this class.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            when(it!!.id){
                R.id.edit_title->{
                    IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java, ApiConstants.couponsInvestInstructionsPath,
                            "投标红包使用说明", 3)
                }
                R.id.netWork_btn->{
                    LoadingDialog.getInstance().show(context)
                    pageNumber = 1
                    presenter!!.loadRedPackets()
                }
            }
        }
    }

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
        titleView.text = "投标红包"
        initListViews()
        initNoWorkViews()
        LoadingDialog.getInstance().show(context)
        presenter = RedPacketController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        listView!!.setPullLoadEnable(false)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setXListViewListener(this)

        adapter = RedPacketsAdapter(context, records)
        listView!!.adapter = adapter

        // When offline, no request is started; otherwise a refresh begins only if no records are
        // held yet.
        if (!UtilTools.isNetworkConnected(context)) {
            showNoWorkState(2)
        } else {
            refreshList()
            loadIfEmpty()
        }

        listView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (records.size>0){
                // Positions are offset by one, so position 1 maps to records[0] and position 0 is
                // ignored.
                if (position-1>=0){
                    if (records[position - 1].state=="10"){
                        // Nothing happens when finishingActivities is empty; otherwise each listed
                        // activity is finished, the event is posted and this activity finishes
                        // too.
                        if (QuanorioApplication.getInstance().finishingActivities.size>0){
                            for (finishingActivity in QuanorioApplication.getInstance().finishingActivities) {
                                finishingActivity.finish()
                            }
                            EventBus.getDefault().post(UseCouponsBus())
                            finish()
                        }
                    }
                }
            }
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
        presenter!!.loadRedPackets()
    }

    override fun onLoadMore() {
        pageNumber++
        presenter!!.loadRedPackets()
    }

    override fun onStart(data: Any) {
        showListState(1)
        showNoWorkState(1)
        refreshList()
        // The adapter is pointed at the activity's own records list rather than the delivered data
        // argument.
        adapter!!.been = records
        adapter!!.notifyDataSetChanged()
        // Load-more is enabled only when the integer average per page equals pageSize; for
        // example, 30 records over 3 pages gives 10.
        listView!!.setPullLoadEnable(records.size / pageNumber == pageSize)
    }

    override fun onNext(data: Any) {

    }

    override fun onLoadError(data: Any) {
        showListState(2)
    }

    /**
     * Shows the same state that initViews sets when the device is offline.
     */
    override fun onFinish(data: Any) {
        showNoWorkState(2)
    }

    override fun getRecords(): ArrayList<RedPacketsBeen> {
        return records
    }

    /**
     * Detaching releases the controller's link to this view before the reference is cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }

    override fun getPageNumber(): Int {
        return this.pageNumber
    }

    override fun getPageSize(): Int {
        return this.pageSize
    }
}
