/*
 * Shows a pull-to-refresh list screen for asset records by attaching an AssetsRecordAdapter, built
 * from the activity context, to the list view. onCreate runs injection, then title setup, then
 * initViews, in that order.
 */
package com.quanorio.client.mefragment.accountset.balance

import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.AssetsRecordAdapter
import com.quanorio.client.base.BaseQuanorioActivity

@LayoutInject(R.layout.activity_pull_listview)
class AssetsRecordActivity : BaseQuanorioActivity() {
    @ViewInject(R.id.xlist_common)
    private var recordList: XListView? = null

    private var adapter: AssetsRecordAdapter? = null
    override fun OnClick(v: View?) {

    }

    /**
     * recordList starts null and nothing in this class assigns it, so the !! below throws unless
     * ActivityHelper.inject has filled it first.
     */
    fun initViews() {
        titleView!!.setText("资产记录")
        adapter=AssetsRecordAdapter(context)
        recordList!!.setAdapter(adapter)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }
}
