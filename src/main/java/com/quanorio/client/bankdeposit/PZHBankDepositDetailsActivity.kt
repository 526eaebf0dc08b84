/*
 * Shows the deposit account's fund breakdown: usable, bid-frozen and withdrawal-frozen amounts,
 * total recharge, and three pending-collection totals. onCreate injects the views and calls
 * setupViews, which attaches a FundInfoPresenter, starts it and requests account info once. The
 * figures come back through onStart, which copies seven fields of PZHBankDetailBeen into the text
 * views as received. Nothing reloads them on resume, so they reflect the moment the screen was
 * created.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.bankdeposit.depositcontract.DepositContractView
import com.quanorio.client.bankdeposit.depositcontract.FundInfoPresenter
import com.quanorio.client.been.jsonbeen.PZHBankDetailBeen

/**
 * 银行存管资金详情
 */
@LayoutInject(R.layout.activity_ps_bank_deposit_details)
class PZHBankDepositDetailsActivity : BaseQuanorioActivity(), DepositContractView {
    @ViewInject(R.id.text_use_ps_money)
    private var useMoneyText: TextView? = null

    @ViewInject(R.id.dj_ps_money)
    private var frozenMoneyText: TextView? = null

    @ViewInject(R.id.ti_dj_ps_money)
    private var withdrawFrozenText: TextView? = null

    @ViewInject(R.id.RechargeAmount_ps)
    private var rechargeAmountText: TextView? = null

    @ViewInject(R.id.text_WaitingCollectBX_ps)
    private var waitingTotalText: TextView? = null

    @ViewInject(R.id.text_WaitingCollectBJ_ps)
    private var waitingPrincipalText: TextView? = null

    @ViewInject(R.id.text_WaitingCollectLX_ps)
    private var waitingInterestText: TextView? = null

    private var presenter: FundInfoPresenter? = null

    override fun OnClick(view: View?) {
        TODO("not implemented")
    }

    /**
     * Must run after injection, because the title and every text view used here are dereferenced
     * with !!. The view is attached before the single loadAccountInfo request is made.
     */
    fun setupViews() {
        initTitleViews()
        titleView!!.text = "资金详情"
        presenter = FundInfoPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        presenter!!.loadAccountInfo()
    }

    /**
     * Values are shown exactly as received, with no formatting. The cast fails if anything other
     * than a PZHBankDetailBeen arrives.
     */
    override fun onStart(value: Any) {
        val been = value as PZHBankDetailBeen
        useMoneyText!!.text = been.EnableAmount
        frozenMoneyText!!.text = been.DisableBidAmount
        withdrawFrozenText!!.text = been.DisableWithdrawAmount
        rechargeAmountText!!.text = been.TotalRechargeAmount
        waitingTotalText!!.text = been.TotalWaitingCollectBX
        waitingPrincipalText!!.text = been.TotalWaitingCollectBJ
        waitingInterestText!!.text = been.TotalWaitingCollectLX
    }

    override fun onFinish(value: Any) {

    }

    override fun onNext(value: Any) {

    }

    /**
     * Injection has to come first, since setupViews and onStart use the injected views with !!.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivityHelper.inject(this)
        setupViews()
    }
}
