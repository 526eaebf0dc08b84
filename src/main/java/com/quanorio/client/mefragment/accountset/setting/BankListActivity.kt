/*
 * Displays bank cards in a list and offers an add action. onCreate injects the layout, then
 * initViews binds a BankListAdapter to the list, attaches and starts a BankListController, and
 * either shows the no-network state or asks the controller to refresh under a loading dialog. The
 * controller answers through the BankListView callbacks: onStart delivers the card list and shows
 * it, while onError and onFinish switch the list or network state. An EventBus subscriber appends
 * cards that arrive as events.
 */
package com.quanorio.client.mefragment.accountset.setting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.pullrefreshlistview.XListView
import com.quanorio.client.R
import com.quanorio.client.adapter.BankListAdapter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.AddBankFreshBankList
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.mefragment.accountset.setting.bankcard.BankListController
import com.quanorio.client.mefragment.accountset.setting.bankcard.BankListView
import com.quanorio.client.mefragment.bank.AddBankOneActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.textColor

@LayoutInject(R.layout.activity_pull_listview)
class BankListActivity : BaseQuanorioActivity(), BankListView {

    @ViewInject(R.id.xlist_common)
    private var listView: XListView? = null
    private var adapter: BankListAdapter? = null
    private var presenter: BankListController? = null
    /**
     * Given to the adapter in initViews and handed to the controller through getBankBeens.
     */
    private val bankBeens = ArrayList<BankListBeen>()

    override fun getBankBeens(): ArrayList<BankListBeen> {
        return bankBeens
    }

    /**
     * Sets one shared listener on the passed view: the add button opens AddBankOneActivity with
     * extra AddPSBank=1, and the retry button refreshes and shows the loading dialog.
     */
    override fun OnClick(click: View?) {
        click!!.setOnClickListener { v ->
            when (v!!.id) {
                R.id.edit_title -> IntentHelper.getInstance().startActivity(context, AddBankOneActivity::class.java, "AddPSBank", "1")
                R.id.netWork_btn -> {
                    presenter!!.refresh()
                    LoadingDialog.getInstance().show(context)
                }
            }
        }
    }

    fun initViews() {
        titleView!!.text = "银行卡"
        editTitleView.text = "添加"
        editTitleView.visibility = View.VISIBLE
        editTitleView.textColor = Color.WHITE
        initListViews()
        initNoWorkViews()
        listView!!.setPullLoadEnable(false)
        adapter = BankListAdapter(context, bankBeens)
        listView!!.setAdapter(adapter)
        // Both pull gestures are off, so the list reloads only through refresh() calls.
        listView!!.setPullLoadEnable(false)
        listView!!.setPullRefreshEnable(false)
        listView!!.setFooterDividersEnabled(false)
        listView!!.setDividerHeight(0)
        listView!!.setDivider(ColorDrawable(Color.WHITE))
        presenter = BankListController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // When offline, no request is sent and no-network state 2 is shown.
        if (!UtilTools.isNetworkConnected(context)) {
            showNoWorkState(2)
        } else {
            presenter!!.refresh()
            LoadingDialog.getInstance().show(context)
        }
        // Wired after presenter is set, since the retry handler dereferences presenter!!.
        OnClick(editTitleView)
        OnClick(netWorkButton)
    }

    override fun onError(o: Any) {
        showListState(2)
    }

    override fun onNext(o: Any) {
    }

    override fun onStart(o: Any) {
        showListState(1)
        showNoWorkState(1)
        // The cast is unchecked, so a non-list payload throws ClassCastException; after this the
        // adapter points at the delivered list.
        adapter!!.bankBeens = o as ArrayList<BankListBeen>
        adapter!!.notifyDataSetChanged()
    }

    override fun onFinish(o: Any) {
        showNoWorkState(2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initViews()
    }

    /**
     * Fires for AddBankFreshBankList events; an event carrying a null card still resets both views
     * to state 1.
     */
    @Subscribe
    fun onMessageEvent(freshBankList: AddBankFreshBankList?) {
        if (freshBankList != null) {
            if (freshBankList.bankListBeen != null) {
                bankBeens.add(freshBankList.bankListBeen)
                adapter!!.notifyDataSetChanged()
            }
            showListState(1)
            showNoWorkState(1)
        }
    }
}
