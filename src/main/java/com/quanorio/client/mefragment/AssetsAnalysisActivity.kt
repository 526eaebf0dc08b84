/*
 * Asset analysis screen: initView sets up the title bar with a record button, fills typeIds
 * through initColors, attaches an AccountPresenter and requests profit analysis while a loading
 * dialog shows. Results arrive through AssetsAnalysisView callbacks, and only showLegend and
 * showRate act on them. showLegend fills the two totals, and showRate builds the type list and the
 * pie chart. typeIds is handed to both the list adapter and the chart, and onDestroy clears it.
 */
package com.quanorio.client.mefragment

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.quanorio.client.R
import com.quanorio.client.adapter.AssetsAnalysisDetailAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.AssetsAnalysisTypeListBeen
import com.quanorio.client.been.jsonbeen.ProfitProAnalysisInfoGetBeen
import com.quanorio.client.fragment.account2.AccountPresenter
import com.quanorio.client.fragment.account2.AssetsAnalysisView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.StatusViews
import com.quanorio.client.util.UtilTools
import com.quanorio.client.weight.LendListView
import android.os.Bundle
import org.jetbrains.anko.textColor

@LayoutInject(R.layout.activity_assets_analysis)
class AssetsAnalysisActivity : BaseQuanorioActivity(), AssetsAnalysisView {
    override fun onStart(o: Any) {

    }

    override fun showTitle(o: Any, tag: String) {

    }

    override fun onNext(o: Any) {

    }

    /**
     * Returns the list last stored by showRate; it is empty until then.
     */
    override fun getTypeList(): ArrayList<AssetsAnalysisTypeListBeen> = mTypeList

    override fun showTypes(o: Any) {

    }

    override fun onFinish(o: Any) {

    }

    override fun showChart(o: Any) {

    }

    override fun showTotal(o: Any) {

    }

    override fun showDetail(o: Any) {

    }

    override fun showLegend(o: Any) {
        // Unchecked cast: the presenter must pass a ProfitProAnalysisInfoGetBeen here, and both
        // totals are shown as the strings it carries.
        val beans = o as ProfitProAnalysisInfoGetBeen
        historyTotalView!!.text = beans.totalProfit
        dsTotalView!!.text = beans.totalDsMoney
    }

    override fun showRate(o: Any) {
        // The incoming list replaces mTypeList. With at least one entry the chart area is shown
        // and filled; an empty list hides it.
        mTypeList = o as ArrayList<AssetsAnalysisTypeListBeen>
        if (mTypeList.size > 0) {
            pieChartLayout!!.visibility = View.VISIBLE
            listAdapter = AssetsAnalysisDetailAdapter(context, mTypeList, typeIds)
            assetsList!!.adapter = listAdapter
            UtilTools.setListViewHeight(context, screenWidth, assetsList, 10)
            // Each type adds two slices in list order, its dsBj and then its dsLx, so two types
            // give four entries. A null value in either field throws at the !!.
            for (bean in mTypeList) {
                pieEntries.add(PieEntry(bean.dsBj!!.toFloat()))
                pieEntries.add(PieEntry(bean.dsLx!!.toFloat()))
            }
            StatusViews.setupPieChart(pieChart!!, pieEntries, typeIds)
        } else pieChartLayout!!.visibility = View.GONE

    }

    override fun showHint(o: Any) {

    }

    /**
     * Created in initView, then detached and dropped in onDestroy.
     */
    private var presenter: AccountPresenter? = null
    @ViewInject(R.id.chart1)
    private val pieChart: PieChart? = null

    @ViewInject(R.id.assets_list)
    private val assetsList: LendListView? = null
    private var mTypeList = ArrayList<AssetsAnalysisTypeListBeen>()
    /**
     * Filled by initColors in initView before the request is sent, then passed to the adapter and
     * to setupPieChart.
     */
    private var typeIds: ArrayList<Int> = ArrayList()
    private val pieEntries = ArrayList<PieEntry>()
    @ViewInject(R.id.history_total_money)
    private val historyTotalView: TextView? = null
    @ViewInject(R.id.ds_total_money)
    private val dsTotalView: TextView? = null
    private var listAdapter: AssetsAnalysisDetailAdapter? = null

    @ViewInject(R.id.liner_pie_chart)
    private val pieChartLayout: LinearLayout? = null

    /**
     * Sets a listener on view that handles only the title's edit button, which opens
     * AnalysisRecordActivity with the extra "record" set to "1".
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            if (it!!.id == R.id.edit_title) {
                IntentHelper.getInstance().startActivity(context, AnalysisRecordActivity::class.java, "record", "1")
            }
        }
    }

    fun initView() {
        titleView.text = "资产分析"
        editTitleView.text = "记录"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
        OnClick(editTitleView)
        // Both run before the request is sent, so screenWidth and typeIds are set before any
        // showRate call reads them.
        initWindowSize()
        initColors(typeIds)
        presenter = AccountPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        presenter!!.requestProfitAnalysis()
        LoadingDialog.getInstance().show(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
        typeIds.clear()
    }
}
