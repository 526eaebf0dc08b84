/*
 * Shows the user's bank-deposit account and sends taps on to the withdraw, recharge, details, bank
 * list, phone change and record screens. onCreate injects the views, then setupViews attaches a
 * PayPasswordPresenter, starts it, may ask for the find-password flow, and binds one shared click
 * listener to each view. The presenter answers through the DepositActionView callbacks. onStart
 * fills the account texts, and showBindBankQuery and showNoBindBank set or clear the bound-card
 * bean that controls withdrawal. onResume reloads the account info and the bind-bank query each
 * time the screen comes back to the foreground.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.AccountManager
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.bankdeposit.depositaction.DepositActionView
import com.quanorio.client.bankdeposit.depositaction.PayPasswordPresenter
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PZHDataBeen
import com.quanorio.client.mefragment.AnalysisRecordActivity
import com.quanorio.client.mefragment.PendingRecordActivity
import com.quanorio.client.util.IntentHelper

/**
 * 银行存管主页
 */
@LayoutInject(R.layout.activity_ps_bank_deposit_data)
class PZHBankDepositDataActivity : BaseQuanorioActivity(), DepositActionView {
    @ViewInject(R.id.text_ps_use_able)
    private var availableAmountText: TextView? = null

    @ViewInject(R.id.real_name_ps)
    private var realNameText: TextView? = null

    @ViewInject(R.id.ps_idCard)
    private var idCardText: TextView? = null

    @ViewInject(R.id.text_ps_phone)
    private var phoneText: TextView? = null

    @ViewInject(R.id.liner_ps_bank)
    private var bankLayout: LinearLayout? = null

    @ViewInject(R.id.liner_ps_trans)
    private var transLayout: LinearLayout? = null

    @ViewInject(R.id.text_deposit_name)
    private var depositNameText: TextView? = null

    @ViewInject(R.id.liner_ps_money_recode)
    private var moneyRecordLayout: LinearLayout? = null

    @ViewInject(R.id.liner_bid_record_ps)
    private var bidRecordLayout: LinearLayout? = null

    @ViewInject(R.id.text_ps_withdrawals)
    private var withdrawalsText: TextView? = null

    @ViewInject(R.id.text_ps_recharge)
    private var rechargeText: TextView? = null

    @ViewInject(R.id.text_ps_details)
    private var detailsText: TextView? = null

    @ViewInject(R.id.text_ps_phone_change)
    private var phoneChangeText: TextView? = null

    private var presenter: PayPasswordPresenter? = null
    private var bindBankBean: PSBindBankQueryBeen? = null
    /**
     * Starts at "10" and is reset to "10" when the BindBankQuery request ends in a business error
     * (showBusinessError); otherwise it holds the bound card's type.
     */
    private var bankCardType: String? = "10"
    /**
     * Read from the "openPSData" extra in setupViews. When it is "1", which is what
     * PZHBankDepositOpenActivity passes, loadFindPassword is called at once.
     */
    private var openFlag = "1"

    /**
     * Installs a listener on the given view instead of handling a click itself. The listener
     * switches on the clicked id, so one method serves all eight views bound in setupViews. It
     * must be called after injection, because view is dereferenced with !!.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            when (it!!.id) {
                R.id.text_ps_withdrawals -> {
                    // As for recharge, nothing opens while showVerificationDialog asks for a step.
                    if (AccountManager.getInstance().showVerificationDialog(this, 0)) return@setOnClickListener
                    // bindBankBean is set only through showBindBankQuery and cleared by
                    // showNoBindBank; while it is null, the user is asked to bind a card.
                    if (bindBankBean != null) {
                        // Forwards the bean and the amount currently shown as text, so the
                        // withdrawal screen gets whatever onStart last wrote into
                        // availableAmountText.
                        IntentHelper.getInstance().startActivity(context, PZHBankDepositWithdrawalsActivity::class.java,
                                "bindBankQueryBeen", bindBankBean, "PSUseAble", availableAmountText!!.text.toString())
                    } else {
                        ToastUtil.show(context, "请先绑定银行卡")
                    }
                }
                R.id.text_ps_recharge -> {
                    if (!AccountManager.getInstance().showVerificationDialog(this, 0)) {
                        IntentHelper.getInstance().startActivity(context, PZHBankDepositRechargeActivity::class.java)
                    }
                }
                R.id.text_ps_details -> {
                    IntentHelper.getInstance().startActivity(context, PZHBankDepositDetailsActivity::class.java)
                }
                R.id.liner_ps_bank -> {
                    IntentHelper.getInstance().startActivity(context, PZHBankListActivity::class.java)
                }
                R.id.liner_ps_trans -> {
                    // This is the same request that setupViews makes on its own when openFlag is
                    // "1".
                    presenter!!.loadFindPassword()
                }
                R.id.text_ps_phone_change -> {
                    // The phone text is passed as "phoneOld", so its value depends on onStart
                    // having already filled it.
                    IntentHelper.getInstance().startActivity(context, PZHBankDepositChangePhoneActivity::class.java, "phoneOld", phoneText!!.text.toString())
                }
                R.id.liner_ps_money_recode -> {
                    // Both record screens receive "bidLoanType" = "2"; only the first key differs
                    // ("record" here, "page" for the bid record).
                    IntentHelper.getInstance().startActivity(context, AnalysisRecordActivity::class.java, "record", "2", "bidLoanType", "2")
                }
                R.id.liner_bid_record_ps -> {
                    IntentHelper.getInstance().startActivity(context, PendingRecordActivity::class.java, "page", "1", "bidLoanType", "2")
                }
            }
        }
    }

    /**
     * Runs only after ActivityHelper.inject, because every injected field is used with !!. The
     * presenter must exist and be started before the optional loadFindPassword call and before the
     * click binding that uses it.
     */
    fun setupViews() {
        initTitleViews()
        titleView!!.text = "攀商行存管"
        depositNameText!!.text = AccountManager.getInstance().getStoredString(context, "kxUserName")
        presenter = PayPasswordPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // The caller must supply a String under "openPSData"; the cast fails otherwise.
        openFlag = IntentHelper.getInstance().getExtra("openPSData") as String
        if (openFlag == "1")
            presenter!!.loadFindPassword()
        OnClick(phoneChangeText)
        OnClick(detailsText)
        OnClick(withdrawalsText)
        OnClick(rechargeText)
        OnClick(bankLayout)
        OnClick(transLayout)
        OnClick(moneyRecordLayout)
        OnClick(bidRecordLayout)
    }

    /**
     * Expects a PZHDataBeen and fails on any other type. It fills the four account texts,
     * including the amount that is later forwarded to withdrawal and the phone passed to phone
     * change.
     */
    override fun onStart(value: Any) {
        val been = value as PZHDataBeen
        availableAmountText!!.text = been.EnableAmount
        realNameText!!.text = been.RealName
        idCardText!!.text = been.IdNo
        phoneText!!.text = been.Mobile
    }

    override fun showNoBindBank(data: Any, tag: Any) {
        bindBankBean = null
    }

    /**
     * Also records the card type. A later BindBankQuery business error resets only bankCardType,
     * so any earlier bean stays and still allows withdrawal.
     */
    override fun showBindBankQuery(value: Any) {
        bindBankBean = value as PSBindBankQueryBeen
        bankCardType = bindBankBean!!.bankCardType
    }

    /**
     * Opens the trade-password screen. The callback value is cast to String and passed as the
     * first extra argument, followed by a fixed title and 1.
     */
    override fun showTradePasswordForm(value: Any) {
        IntentHelper.getInstance().startActivity(context, PZHBankTransPassActivity::class.java, value as String, "攀商安全密码", 1)
    }

    /**
     * Acts only on errors tagged "BindBankQuery"; all other tags are ignored.
     */
    override fun showBusinessError(data: Any, tag: Any) {
        if (tag == "BindBankQuery") bankCardType = "10"
    }

    override fun onFinish(value: Any) {
    }

    override fun onNext(value: Any) {
    }

    /**
     * Injection must come before setupViews, which reads the injected views.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivityHelper.inject(this)
        setupViews()
    }

    /**
     * Detaches this view from the presenter and drops the reference; the null check in onResume
     * depends on this field.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }

    /**
     * Runs after onCreate on first display and again on every return. Account figures and the
     * bound card are therefore refreshed after the user comes back from the withdrawal, recharge
     * or bank list screens.
     */
    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            presenter!!.loadAccountInfo()
            presenter!!.loadBindBankQuery()
        }
    }
}
