/*
 * Lets a user start opening the bank-deposit account, then moves on to the deposit data screen
 * once the presenter reports success. setupViews reads the intent extras, attaches and starts a
 * OneKeyPresenter, and binds the submit button. A tap on the button shows a loading dialog and
 * calls requestContract. The onStart callback selects tab 4, opens PZHBankDepositDataActivity with
 * "openPSData" = "1" unless a verification dialog is shown, and finishes this screen in either
 * case.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.R
import com.quanorio.client.account.AccountManager
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.bankdeposit.onekey.OneKeyPresenter
import com.quanorio.client.bankdeposit.onekey.RechargeContractView
import com.quanorio.client.util.IntentHelper

/**
 * 开通银行存管
 */
@LayoutInject(R.layout.activity_open_bank_deposit)
class PZHBankDepositOpenActivity : BaseQuanorioActivity(), RechargeContractView {
    @ViewInject(R.id.submit)
    private var submitButton: Button? = null
    private var isRealName: String? = null
    private var tag: String? = null
    private var presenter: OneKeyPresenter? = null

    /**
     * Only the submit button is bound here, and each tap sends a new requestContract request after
     * showing the loading dialog.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {
            when (it!!.id) {
                R.id.submit -> {
                    LoadingDialog.getInstance().show(context)
                    presenter!!.requestContract()
                }
            }
        }
    }

    fun setupViews() {
        tag = intent.getStringExtra("tag")
        isRealName = intent.getStringExtra("isRealName")
        initTitleViews()
        titleView!!.text = "开通攀商行存管"
        submitButton!!.text = "开通银行存管"
        presenter = OneKeyPresenter()
        presenter!!.attachView(this)
        presenter!!.start(this)
        OnClick(submitButton)
    }

    override fun onFinish(value: Any) {

    }

    /**
     * This is the success callback of the contract request. finish() runs in both branches, so
     * this screen closes whether or not the data screen is started.
     */
    override fun onStart(value: Any) {
        QuanorioApplication.getInstance().currentTab = 4
        if (!AccountManager.getInstance().showVerificationDialog(this, 0)) {
            // The "1" makes the data screen call loadFindPassword as soon as it sets up.
            IntentHelper.getInstance().startActivity(context, PZHBankDepositDataActivity::class.java, "openPSData", "1")
        }
        finish()
    }

    override fun onNext(value: Any) {

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivityHelper.inject(this)
        setupViews()
    }

    /**
     * Detaches and drops the presenter when the screen is destroyed, including after the finish()
     * call in onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }
}
