/*
 * Shows the one bank card bound for deposit, or an add-card panel when there is none, and drives
 * both from BankManagePresenter through the PSBankListView callbacks. init attaches the presenter,
 * starts it and installs one click listener on each of the unbind, add and card views. The
 * presenter hands the card list to onStart, whose first entry fills the card fields, while
 * showNoBankCard and showBankDeleted switch to the add panel. onResume clears bankList and
 * reloads, so the screen refreshes after returning from the add or edit screens.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.dialog.CustomDialog
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.bankdeposit.bankcard2.BankManagePresenter
import com.quanorio.client.bankdeposit.bankcard2.PSBankListView
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.PSBankBeen
import com.quanorio.client.mefragment.bank.AddBankOneActivity
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools

@LayoutInject(R.layout.activity_ps_bank_deposit_bank)
class PZHBankListActivity : BaseQuanorioActivity(), PSBankListView {

    @ViewInject(R.id.bank_name)
    private var bankName: TextView? = null
    @ViewInject(R.id.bank_num)
    private var bankNum: TextView? = null
    @ViewInject(R.id.ps_bank_bind_phone)
    private var bindPhone: TextView? = null
    @ViewInject(R.id.ps_add_bank_Un_bundling)
    private var unbindButton: TextView? = null
    @ViewInject(R.id.text_ps_is_safe)
    private var bankCardTypeText: TextView? = null
    @ViewInject(R.id.liner_bank)
    private var bankLayout: LinearLayout? = null
    @ViewInject(R.id.linear_add)
    private var addLayout: LinearLayout? = null

    /**
     * Replaced as a whole in onStart and handed to the presenter by getPSBankList; only index 0 is
     * ever displayed or passed on.
     */
    private var bankList: ArrayList<PSBankBeen> = ArrayList()
    private var presenter: BankManagePresenter? = null

    /**
     * Installs a listener rather than handling a click, and is called once per view from init; the
     * listener dispatches on the tapped view's id.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener { v ->
            if (v!!.id == R.id.ps_add_bank_Un_bundling) {
                CustomDialog.Builder(context)
                        .setTitle("银行卡解绑提示")
                        .setMessage("是否解绑当前银行卡卡号")
                        .setPositiveButton("确定") { dialog, which ->
                            dialog.dismiss()
                            // Deletion starts only after the user confirms, and its outcome
                            // returns through showBankDeleted.
                            presenter!!.deleteBank()
                        }
                        .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }.create().show()
            }
            if (v.id == R.id.linear_add) {
                IntentHelper.getInstance().startActivity(context, AddBankOneActivity::class.java, "AddPSBank", "2")
            }
            if (v.id == R.id.liner_bank) {
                // The edit screen gets the same first card that onStart displayed.
                IntentHelper.getInstance().startActivity(context, PZHBankEditActivity::class.java, "bankBeenPS", bankList[0])
            }
        }
    }


    /**
     * Shows the same state as showBankDeleted: add panel visible, card panel gone.
     */
    override fun showNoBankCard(o: Any) {
        addLayout!!.visibility = View.VISIBLE
        bankLayout!!.visibility = View.GONE
    }

    /**
     * Returns the live list rather than a copy, so the clear in onResume is what the presenter
     * sees.
     */
    override fun getPSBankList(): ArrayList<PSBankBeen> {
        return bankList
    }

    override fun showBankDeleted(o: Any) {
        addLayout!!.visibility = View.VISIBLE
        bankLayout!!.visibility = View.GONE
    }

    /**
     * Receives the loaded card list and swaps the panels before filling them, so the card panel
     * only appears once data exists.
     */
    override fun onStart(o: Any) {
        bankLayout!!.visibility = View.VISIBLE
        addLayout!!.visibility = View.GONE
        bankList = o as ArrayList<PSBankBeen>
        bankName!!.text = bankList[0].bankName
        bankNum!!.text = bankList[0].bankAccountNo
        // The phone number is shown through UtilTools.formatMobile rather than raw.
        bindPhone!!.text = UtilTools.formatMobile(bankList[0].bindMobile)
        bankCardTypeText!!.text = bankList[0].bankCardTypeStr
    }

    override fun onFinish(o: Any) {

    }

    override fun onNext(o: Any) {
    }

    fun init() {
        initTitleViews()
        titleView!!.text = "存管绑定银行卡"
        // attachView runs before start, so the presenter has a view to report to when loading
        // begins.
        presenter = BankManagePresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(unbindButton)
        OnClick(addLayout)
        OnClick(bankLayout)

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Injection must come before init, because init and the listeners read the injected view
        // fields.
        ActivityHelper.inject(this)
        init()
    }

    /**
     * Runs after onCreate on every return to the screen, so the list reloads after a card is added
     * or edited.
     */
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            bankList.clear()
            presenter!!.loadBankList()
        }
    }


}
