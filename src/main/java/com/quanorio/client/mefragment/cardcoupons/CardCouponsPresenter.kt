/*
 * Forwards the card and coupon count from CardCouponsModel to the attached view's onStart. start
 * wires the model to this presenter and requests the count at once.
 */
package com.quanorio.client.mefragment.cardcoupons

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CardCouponsPresenter : BasePresenter<CardCouponsView, CardCouponsModel>() {
    private var attachedView: CardCouponsView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
        // Loading starts right at start; if no view is attached yet, onResult drops the result.
        model!!.loadCardCoupons()
    }

    override fun attachView(t: CardCouponsView) {
        super.attachView(t)
        // Taken from getView only after super.attachView has run.
        attachedView = getView()
    }

    override fun detachView(vararg t: CardCouponsView) {
        super.detachView(*t)
    }

    override fun onResult(data: Any) {
        attachedView?.onStart(data)
    }
}
