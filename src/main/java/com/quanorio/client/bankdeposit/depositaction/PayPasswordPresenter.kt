/*
 * Acts as PayPasswordModel's handler and relays its callbacks to DepositActionView, while the load
 * methods forward straight to the model. start must run first, since it gives the model its
 * subscription, context and this handler.
 */
package com.quanorio.client.bankdeposit.depositaction

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class PayPasswordPresenter:BasePresenter<DepositActionView, PayPasswordModel>() {

    fun loadAccountInfo() = getModel()!!.requestAccountInfo()
    fun loadBindBankQuery() = getModel()!!.requestBindBankQuery()
    fun loadFindPassword()  = getModel()!!.requestFindPassword()

    override fun start(context: Context){
        getModel()!!.attachSubscription(getCompositeSubscription()!!)
        getModel()!!.attach(context,this)
    }

    /**
     * Failures reach the view through onNext and successes through onStart.
     */
    override fun onFailed(data: Any) {
        view?.onNext(data)
    }

    override fun onSuccess(data: Any) {
        view?.onStart(data)
    }

    override fun onBindBankQuery(data: Any) {
        view?.showBindBankQuery(data)
    }

    override fun onFormHtml(data: Any) {
        view?.showTradePasswordForm(data)
    }

    override fun onResultWithTag(data: Any, tag: String) {
        view?.showBusinessError(data,tag)
    }

    override fun onEmptyResult(tag: String, data: Any) {
        view?.showNoBindBank(data,tag)
    }

    /**
     * Set from getView() on attach and cleared on detach, so callbacks arriving after detach reach
     * no view.
     */
    private var view:DepositActionView?=null
    override fun attachView(v: DepositActionView) {
        super.attachView(v)
        view = getView()
    }

    override fun detachView(vararg v: DepositActionView) {
        super.detachView(*v)
        if(view!=null)  view = null
    }
}
