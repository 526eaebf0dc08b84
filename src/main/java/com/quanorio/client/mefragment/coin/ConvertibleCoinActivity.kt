/*
 * Runs the coin-exchange screen through two controllers that share one page counter and one record
 * list. The activity itself is the exchange view. recordView is the view for the paged record
 * list, which the record controller fills in place. A successful exchange subtracts the coins from
 * the shown balance, tells others through UpDataCoinChangeBus, and reloads the first page of
 * records.
 */
package com.quanorio.client.mefragment.coin

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quanorio.client.R
import com.quanorio.client.adapter.CoinChangeAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UpDataCoinChangeBus
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen
import com.quanorio.client.mefragment.coin.exchange.CoinExchangeController
import com.quanorio.client.mefragment.coin.exchange.ConvertibleCoinView
import com.quanorio.client.mefragment.coin.record.CoinChangeRecordView
import com.quanorio.client.mefragment.coin.record.CoinRecordController
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * 可币兑换: exchanges coins for cash and lists the past exchanges. The extra "coin" is the number
 * of coins the user can exchange.
 */
@LayoutInject(R.layout.activity_convertible_coin)
class ConvertibleCoinActivity : BaseQuanorioActivity(), ConvertibleCoinView, XListView.XListViewListener {
    @ViewInject(R.id.text_coin_can_use)
    private var canUseView: TextView? = null
    @ViewInject(R.id.edit_coin_num)
    private var coinNumEdit: EditText? = null
    @ViewInject(R.id.submit)
    private var submitButton: Button? = null
    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    @ViewInject(R.id.text_noDataTip)
    private var noRecordView: TextView? = null

    private var exchangeController: CoinExchangeController? = null
    private var recordController: CoinRecordController? = null
    /**
     * CoinChangeAdapter and the record controller share this list, so the adapter only needs to be
     * notified.
     */
    private val records = ArrayList<CoinChangeRecordBeen>()
    private var adapter: CoinChangeAdapter? = null
    /**
     * This is the balance shown on screen. It starts from the launch extra and drops after each
     * successful exchange.
     */
    private var canUse = ""
    private var page = 1
    private val recordPageSize = 10
    // the amount of the exchange in flight
    private var exchangeNum = ""

    // The exchange records report to this view
    private val recordView = object : CoinChangeRecordView {
        override fun getPageIndex(): Int = page

        override fun getPageSize(): Int = recordPageSize

        override fun getRecordList(): ArrayList<CoinChangeRecordBeen> = records

        override fun onStart(o: Any) {
            noRecordView!!.visibility = View.GONE
            adapter!!.notifyDataSetChanged()
            // This uses integer division. For example, page 2 with 20 rows gives 10 and keeps
            // loading on, while page 2 with 15 rows gives 7 and turns it off. A short page ends
            // the list.
            listView!!.setPullLoadEnable(records.size / page == recordPageSize)
            finishRefresh()
        }

        override fun onError(o: Any) {
            // The tip appears, but the rows already shown stay in place.
            noRecordView!!.visibility = View.VISIBLE
            finishRefresh()
        }

        override fun onNext(o: Any) {
            // A failed load-more goes back a page, so the next one asks for the same page again.
            if (page > 1) page--
            finishRefresh()
        }

        override fun onFinish(o: Any) {
            finishRefresh()
        }
    }

    override fun getCoinAmount(): String = canUse

    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v.id == R.id.submit) {
                // The trimmed text is kept in exchangeNum, because onStart later uses the value
                // that was sent, not whatever the field holds by then.
                exchangeNum = coinNumEdit!!.text.toString().trim()
                exchangeController!!.submitExchange(exchangeNum)
            }
        }
    }

    // A finished exchange: the coins leave the balance and the record list reloads
    override fun onStart(o: Any) {
        // The amount must parse as a number. A fraction is truncated, so "12.5" becomes 12.
        val num = exchangeNum.toFloat().toInt()
        // Both values go through toFloat().toInt(). For example, "100" minus 30 gives "70".
        canUse = (canUse.trim().toFloat().toInt() - num).toString()
        canUseView!!.text = canUse
        coinNumEdit!!.setText("")
        EventBus.getDefault().post(UpDataCoinChangeBus(num))
        // After an exchange the list reloads from page 1, so the new record appears at the top.
        onRefresh()
    }

    override fun onNext(o: Any) {
    }

    override fun onFinish(o: Any) {
    }

    override fun onRefresh() {
        // The page is reset before the request, because recordView's getPageIndex tells the
        // controller to replace the list.
        page = 1
        recordController!!.updateView()
    }

    override fun onLoadMore() {
        // The page moves forward before the request. If it fails, recordView.onNext moves it back.
        page++
        recordController!!.updateView()
    }

    private fun finishRefresh() {
        listView!!.stopRefresh()
        listView!!.stopLoadMore()
        listView!!.setRefreshTime(UtilTools.getDateFormat().format(Date(System.currentTimeMillis())))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        titleView.text = "可币兑换"
        canUse = IntentHelper.getInstance().getExtra("coin") as String
        canUseView!!.text = canUse
        adapter = CoinChangeAdapter(context, records)
        listView!!.adapter = adapter
        // Loading more stays off until recordView.onStart sees a full page.
        listView!!.setPullLoadEnable(false)
        listView!!.setXListViewListener(this)
        exchangeController = CoinExchangeController()
        exchangeController!!.attachView(this)
        // Each controller is attached before it is started, and both exist before the list can
        // trigger a load.
        exchangeController!!.start(context)
        recordController = CoinRecordController()
        recordController!!.attachView(recordView)
        recordController!!.start(context)
        listView!!.startRefresh()
        OnClick(submitButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The views are detached before the fields are cleared, so a late reply finds no view.
        exchangeController?.detachView()
        recordController?.detachView()
        exchangeController = null
        recordController = null
    }
}
