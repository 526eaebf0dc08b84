/*
 * Connects the add-card view to AddBankModel. In start it registers itself as the model's
 * listener, on submit it pulls the form values from the view, and it forwards model results back
 * to view callbacks.
 */
package com.quanorio.client.mefragment.bank.addbank

import android.content.Context
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.presenter.BasePresenter

class AddBankPresenter : BasePresenter<AddBankView, AddBankModel>(), ObjectActions {

    private var bankView: AddBankView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun detachView(vararg t: AddBankView) {
        super.detachView(*t)
    }

    override fun attachView(t: AddBankView) {
        super.attachView(t)
        // loadBankCards uses this without a null check, so attachView must run before it.
        bankView = getView()
    }

    override fun notifyFailure(o: Any) {
        bankView?.onNext(o)
    }

    override fun notifyBusinessError(o: Any, tag: String) {

    }

    fun loadBankCards() {
        model!!.requestBankCardList(bankView!!.getBankList())
    }

    fun submit() {
        // Does nothing when no view is attached.
        bankView?.let { model!!.submitBankCard(it.getBankNum(), it.getBankName(), it.getBankOpen(), it.getBankId()) }
    }

    override fun notifySuccess(o: Any) {
        bankView?.onStart(o)
    }

    override fun notifyList(o: Any) {
        bankView?.showBankListResult(o)
    }
}
