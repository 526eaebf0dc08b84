/*
 * Connects CoinSignView to CoinSignModel. The view's getCoin, signIn and checkSignStatus calls go
 * to the model, and the model's callbacks return here and reach the view recorded by attachView.
 * start only wires the model and starts no request.
 */
package com.quanorio.client.mefragment.coinsign

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CoinSignPresenter : BasePresenter<CoinSignView, CoinSignModel>() {
    override fun onResult(data: Any) {
        attachedView?.onSignState(data)
    }

    override fun onCoinLoaded(data: Any) {
        attachedView?.onCoinLoaded(data)
    }

    override fun onCoinSigned(data: Any) {
        attachedView?.onSignSuccess(data)
    }

    private var attachedView: CoinSignView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: CoinSignView) {
        super.attachView(t)
        attachedView = getView()
    }

    override fun detachView(vararg t: CoinSignView) {
        super.detachView(*t)
    }

    fun getCoin() {
        // These calls do nothing when no model is set, unlike start, which requires one.
        model?.apply {
            getCoin()
        }
    }

    fun signIn() {
        model?.apply {
            signIn()
        }
    }
    fun checkSignStatus() {
        model?.apply {
            checkSignStatus()
        }
    }
}
