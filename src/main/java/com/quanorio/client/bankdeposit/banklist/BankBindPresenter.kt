/*
 * Wires BankListView to BankBindModel: start registers this presenter as the model's listener, the
 * request methods forward to the model, and the bank list comes back through notifyD to
 * showBankListResult.
 */
package com.quanorio.client.bankdeposit.banklist

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.been.httpbeen.PSBindBank

class BankBindPresenter : BasePresenter<BankListView, BankBindModel>() {


    /**
     * Set from getView on attach and cleared on detach; callbacks use safe calls, but
     * requestBankList uses view!!.
     */
    private var view: BankListView? = null


    override fun attachView(view: BankListView) {
        super.attachView(view)
        this.view = getView()
    }

    override fun start(context: Context) {
        getModel()!!.attachSubscription(compositeSubscription!!)
        getModel()!!.attach(context, this)
    }

    override fun detachView(vararg reference: BankListView) {
        super.detachView(*reference)
        view = null
    }

    override fun notifyD(obj: Any) {
        view?.showBankListResult(obj)
    }

    /**加载银行卡列表
     */
    fun requestBankList() {
        // The view supplies the list object that the model clears and refills, so the view must be
        // attached when this is called.
        getModel()!!.loadBankList(view!!.getBankList())
    }

    fun submitBind(bindBank: PSBindBank) {
        getModel()!!.submitBind(bindBank)
    }

    fun submitEdit(bindBank: PSBindBank) {
        getModel()!!.submitEdit(bindBank)
    }

    /**
     * Bind and edit completion arrive as notifyB and reach the view as onStart.
     */
    override fun notifyB(obj: Any) {
        view?.onStart(obj)
    }
}
