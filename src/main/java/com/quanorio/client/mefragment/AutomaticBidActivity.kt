/*
 * Shows the automatic bidding screen, with a master on/off switch, the list of saved bid settings
 * and a button to add one. initView wires everything: it reads the available balance passed in the
 * intent, creates and starts the presenter, and then either shows the no-network layout or loads
 * the list. The presenter answers through the AutoBidView callbacks, which swap between three
 * layouts (the list, no data and no network). The open state lives in the stored "kxIsAutoBidOpen"
 * value: it is written when the presenter confirms a change and read back to set the switch.
 */
package com.quanorio.client.mefragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import ch.ielse.view.SwitchView
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.adapter.AutoBidListAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.BidListBus
import com.quanorio.client.been.busbeen.UpDataBidIsOpenBus
import com.quanorio.client.been.jsonbeen.AutoBidListBeen
import com.quanorio.client.mefragment.autobaidadd.AutoBaidAddActivity
import com.quanorio.client.mefragment.autobid.AutoBidPresenter
import com.quanorio.client.mefragment.mvp.autobid.AutoBidView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.webactivity.WebDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColor

/**
 * 自动投标
 */
@LayoutInject(R.layout.activity_automatic_bid)
class AutomaticBidActivity : BaseQuanorioActivity(), AutoBidView {
    @ViewInject(R.id.scrollView_bid)
    private lateinit var bidScrollView: ScrollView
    @ViewInject(R.id.auto_bidlist)
    private lateinit var bidListView: ListView
    @ViewInject(R.id.submit)
    private lateinit var submitButton: Button
    @ViewInject(R.id.switchView)
    private lateinit var autoBidSwitch: SwitchView
    @ViewInject(R.id.no_bid_liner)
    private lateinit var noBidLiner: LinearLayout
    private lateinit var bidAdapter: AutoBidListAdapter
    private val bidList = ArrayList<AutoBidListBeen>()
    private var presenter: AutoBidPresenter? = null
    /**
     * Balance string from the "EnableMoney" intent extra; it stays empty unless that extra is
     * non-empty, and an empty value blocks turning the switch on.
     */
    private var enableMoney = ""//可用余额

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initView()
    }

    @Subscribe
    fun onMessageEvent(event: BidListBus?) {
        // Reloads the list whenever a BidListBus event arrives; the presenter check skips events
        // that come after onDestroy has cleared it.
        if (event != null && presenter != null) presenter!!.loadList()
    }

    fun initView() {
        titleView.text = "自动投标"
        with(editTitleView) {
            text = "规则"
            visibility = View.VISIBLE
            textColor = Color.WHITE
        }

        submitButton.text = "添加自动投标"
        initListViews()
        initNoWorkViews()
        noDataTipView.text = "点击添加投标"
        if (StringUtil.isNotEmpty(IntentHelper.getInstance().getExtra("EnableMoney").toString())) {
            enableMoney = IntentHelper.getInstance().getExtra("EnableMoney") as String
        }

        autoBidSwitch.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
            override fun toggleToOn(view: SwitchView) {
                val minMoney: String = accountManager.getStoredString(context, "ConfigAutoBid_MinBidMoney")
                // Both strings are parsed as floats, so with a balance of "500" and a stored
                // minimum of "100" the switch opens, while "50" against "100" shows the toast and
                // flips it back off.
                if (StringUtil.isNotEmpty(enableMoney) && enableMoney.trim().toFloat() >= minMoney.trim().toFloat()) {
                    // Only asks the presenter to open bidding; the stored flag and list visibility
                    // change later, in onAutoBidOpened.
                    presenter!!.openAll()
                    view.toggleSwitch(true)
                } else {
                    ToastUtil.show(context, (if (StringUtil.isNotEmpty(enableMoney)) "余额不小于" else "余额大于") + minMoney + "，才能开启自动投标")
                    view.toggleSwitch(false)
                }
            }

            override fun toggleToOff(view: SwitchView) {
                view.toggleSwitch(false)
                presenter!!.closeAll()
            }
        })

        // The switch listener above uses presenter only when the user toggles it, and by then it
        // has been created here.
        presenter = AutoBidPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)

        // When offline, no list load is started and no adapter is attached; the retry button
        // handled in OnClick starts the load.
        if (!UtilTools.isNetworkConnected(context)) {
            noBidLiner.visibility = View.GONE
            noDataLayout.visibility = View.GONE
            noWorkLayout.visibility = View.VISIBLE
        } else {
            LoadingDialog.getInstance().show(context)
            presenter!!.loadList()
            bidAdapter = AutoBidListAdapter(context, bidList)
            bidListView.adapter = bidAdapter
            bidListView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (bidList.size >= 0) {
                        // Passes the tapped row's id as "bidID", whereas the add button and the
                        // no-data tip pass an empty id.
                        IntentHelper.getInstance().startActivity(context, AutoBaidAddActivity::class.java, "bidID", bidList[position].id)
                    }
                }
            }
            ToastUtil.log("    自动投标是否打开    " + accountManager.getStoredString(context, "kxIsAutoBidOpen"))
            // Sets the switch from the stored flag straight away, before the list request has
            // answered.
            refreshSwitchState()
        }
        OnClick(submitButton)
        OnClick(editTitleView)
        OnClick(noDataTipView)
        OnClick(netWorkButton)
    }

    override fun onStart(o: Any) {
    }

    override fun onNext(o: Any) {
    }

    /**
     * The three result callbacks each leave exactly one of noBidLiner, noDataLayout and
     * noWorkLayout visible.
     */
    override fun onFinish(o: Any) {//网络错误
        noBidLiner.visibility = View.GONE
        noDataLayout.visibility = View.GONE
        noWorkLayout.visibility = View.VISIBLE
    }

    override fun onShowEmpty(o: Any) {//暂无数据
        noBidLiner.visibility = View.GONE
        noDataLayout.visibility = View.VISIBLE
        noWorkLayout.visibility = View.GONE
    }

    override fun onAutoBidOpened(o: Any) {
        // Stores the flag and broadcasts the new state, so refreshSwitchState and any
        // UpDataBidIsOpenBus subscriber agree with the server.
        EventBus.getDefault().post(UpDataBidIsOpenBus("true"))
        SpUtil.put(context, "kxIsAutoBidOpen", "true")
        bidScrollView.visibility = View.VISIBLE
    }

    override fun onAutoBidClosed(o: Any) {
        EventBus.getDefault().post(UpDataBidIsOpenBus("false"))
        SpUtil.put(context, "kxIsAutoBidOpen", "false")
        bidScrollView.visibility = View.GONE
    }

    override fun onBidListLoaded(o: Any) {//获取自动标列表
        // Hands the loaded list to the adapter in place of its current one, then shows the list
        // layout.
        bidAdapter.bidListBeens = o as ArrayList<AutoBidListBeen>
        bidAdapter.notifyDataSetChanged()
        noBidLiner.visibility = View.VISIBLE
        noDataLayout.visibility = View.GONE
        noWorkLayout.visibility = View.GONE
        refreshSwitchState()
        // Runs after the data change so the ListView is measured with the new rows inside the
        // ScrollView.
        UtilTools.setListViewHeight(context, screenWidth, bidListView, 10)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
    }

    /**
     * 刷新自动投标开关
     */
    fun refreshSwitchState() {
        // Only the exact string "false" counts as closed; an empty or missing value opens the
        // switch and shows the list.
        if (accountManager.getStoredString(context, "kxIsAutoBidOpen") == "false") {//没有打开
            autoBidSwitch.setOpened(false)
            bidScrollView.visibility = View.GONE
        } else {
            autoBidSwitch.setOpened(true)
            bidScrollView.visibility = View.VISIBLE
        }
    }

    override fun getAutoBidList(): ArrayList<AutoBidListBeen> {
        return bidList
    }

    /**
     * One listener serves all four registered views and dispatches by view id.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.submit) {//添加投标
                    IntentHelper.getInstance().startActivity(context, AutoBaidAddActivity::class.java, "bidID", "")
                }
                if (view.id == R.id.edit_title) {
                    IntentHelper.getInstance().startActivity(context, WebDetailActivity::class.java, ApiConstants.autoInvestRulePath, "自动投标规则", 3)
                }
                if (view.id == R.id.text_noDataTip) {//点击添加投标
                    IntentHelper.getInstance().startActivity(context, AutoBaidAddActivity::class.java, "bidID", "")
                }
                if (view.id == R.id.netWork_btn) {//网络错误点击重试
                    LoadingDialog.getInstance().show(context)
                    presenter!!.loadList()
                }
            }
        })
    }
}
