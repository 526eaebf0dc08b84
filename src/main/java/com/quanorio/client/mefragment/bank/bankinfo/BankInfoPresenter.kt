/*
 * Links the bank info view to BankInfoModel. In start it registers itself as the listener, it
 * reads the card number from the view for a lookup, and it routes each model result to a view
 * method.
 */
package com.quanorio.client.mefragment.bank.bankinfo

import android.content.Context
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.presenter.BasePresenter

class BankInfoPresenter : BasePresenter<BankInfoView, BankInfoModel>(), ObjectActions {

    private var bankView: BankInfoView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: BankInfoView) {
        super.attachView(t)
        bankView = getView()
    }

    fun loadBankInfo() {
        // Skipped entirely when no view is attached, whereas loadBindBanks needs no view input.
        bankView?.let { model!!.queryBankInfo(it.getBankNum()) }
    }

    fun loadBindBanks() {
        model!!.queryBindBanks()
    }

    override fun notifyFailure(o: Any) {
        bankView?.onNext(o)
    }

    override fun notifySuccess(o: Any) {
        bankView?.onStart(o)
    }

    override fun notifySuccessByKey(tag: String, o: Any) {
        bankView?.showBindBankList(tag, o)
    }
}
