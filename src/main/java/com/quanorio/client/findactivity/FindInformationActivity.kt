/*
 * Shows a pull-to-refresh list of information entries and opens a detail screen when one is
 * tapped. onCreate injects the views and calls initView. initView attaches an
 * InformationPresenter, starts it, binds the adapter to the activity's own list, and loads the
 * first page when the device is online and the list is empty. Refresh, load-more and the network
 * button set pageNum and call loadInformations. The presenter reads the paging values and the list
 * back through the getters. Its results come back through onStart, showData, onNext and onFinish,
 * and each of these first stops the list's refresh and load-more indicators.
 */
package com.quanorio.client.findactivity

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.FindInformationAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.InformationBeen
import com.quanorio.client.findactivity.presenter.InformationListView
import com.quanorio.client.findactivity.presenter.InformationPresenter
import com.quanorio.client.mefragment.memessge.MessgeDetailActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import java.util.Date

@LayoutInject(R.layout.activity_pull_listview)
class FindInformationActivity : BaseQuanorioActivity(), XListView.XListViewListener,InformationListView {

    @ViewInject(R.id.xlist_common)
    private lateinit var listView : XListView
    private lateinit var adapter : FindInformationAdapter
    private lateinit var presenter: InformationPresenter

    private var pageNum : Int = 1
    private val pageSize : Int = 10
    /**
     * Shared with the model through getInformationList, which appends fetched rows to this same
     * instance, so the adapter sees every page without copying.
     */
    private var informations :ArrayList<InformationBeen> = arrayListOf()


    /**
     * Handles no click itself: it installs a listener on the given view that resets to page 1 and
     * reloads when the view is the network button.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v!!.id == R.id.netWork_btn){
                pageNum = 1
                presenter.loadInformations()
            }
        }

    }

    override fun onRefresh() {
        pageNum = 1
        presenter.loadInformations()
    }

    override fun onLoadMore() {
        // Advanced before the request so the presenter reads the next page number through
        // getPageIndex.
        pageNum++
        presenter.loadInformations()
    }

    fun initView(){
        titleView.text = "消息动态"
        initListViews()
        initNoWorkViews()
        // The presenter must be attached and started before any load, since start hands the model
        // its context and subscription.
        presenter = InformationPresenter()
        presenter.attachView(this)
        presenter.start(context)
        adapter = FindInformationAdapter(context,informations)
        listView.adapter = adapter
        // Load-more stays off until onStart sees a full page.
        listView.setPullLoadEnable(false)
        listView.setXListViewListener(this)
        listView.setPullRefreshEnable(true)

        if (!UtilTools.isNetworkConnected(context)){
            showNoWorkState(2)
        }else{
            refreshFinished()
            // Only reached when online; offline launches show the no-network state and make no
            // request.
            loadIfEmpty()

        }
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // position 0 is the list header
            val index = position - 1
            if (index >= 0){
                val typeId = informations[index].id!!
                IntentHelper.getInstance().startActivity(context,MessgeDetailActivity::class.java,"msgdetail",typeId,"msgIndex", "2")
            }
        }
        OnClick(netWorkButton)
    }

    override fun onNext(obj: Any) {
        refreshFinished()
    }

    override fun onStart(obj: Any) {
        showListState(1)
        showNoWorkState(1)
        refreshFinished()
        // Receives the list the model filled, which is the same instance getInformationList handed
        // out.
        informations = obj as ArrayList<InformationBeen>
        adapter.beens = informations
        // Enables load-more only when the list averages exactly pageSize items per loaded page.
        // After page 2, 20 items give 20 / 2 = 10 and enable it, while 15 items give 7 and disable
        // it.
        listView.setPullLoadEnable(informations.size / pageNum == pageSize)
        adapter.notifyDataSetChanged()
    }

    override fun showData(obj: Any) {
        refreshFinished()
        showListState(2)
    }

    override fun onFinish(obj: Any) {
        refreshFinished()
        showNoWorkState(2)
    }

    override fun getPageIndex(): Int {
        return pageNum
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    /**
     * Requests always carry type id 0.
     */
    override fun getTypeId(): Int {
        return 0
    }

    override fun getInformationList(): ArrayList<InformationBeen> {
        return informations
    }

    /**
     * Asks the list view to start a refresh only when it holds no items and is not already
     * refreshing.
     */
    fun loadIfEmpty(){
        if (informations.size > 0){
            return
        }else{
            if (informations.size <= 0){
                if (!listView.refreshing){
                    listView.startRefresh()
                }
            }
        }
    }

    private fun refreshFinished(){
        listView.stopRefresh()
        listView.stopLoadMore()
        listView.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading an unassigned lateinit would throw, and onDestroy can run without initView
        // having assigned the presenter.
        if (this::presenter.isInitialized){
            presenter.detachView()
        }
    }

}
