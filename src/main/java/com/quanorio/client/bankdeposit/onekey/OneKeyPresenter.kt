/*
 * Connects a RechargeContractView to OneKeyModel. start gives the model the subscription holder
 * and this presenter as listener, and requestContract forwards to the model. The model's notifyB
 * reaches the view's onStart and its notifyA reaches onNext; both are dropped while no view is
 * attached.
 */
package com.quanorio.client.bankdeposit.onekey

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class OneKeyPresenter : BasePresenter<RechargeContractView, OneKeyModel>() {
    private var params: RechargeContractView? = null

    override fun notifyA(o: Any) {
        if (params != null) {
            params!!.onNext(o)
        }
    }

    override fun notifyB(o: Any) {
        if (params != null) {
            params!!.onStart(o)
        }
    }

    fun requestContract() {
        model!!.requestContract()
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: RechargeContractView) {
        super.attachView(t)
        params = getView()
    }

    override fun detachView(vararg p: RechargeContractView) {
        super.detachView(*p)
        if (params != null) {
            params = null
        }
    }
}
