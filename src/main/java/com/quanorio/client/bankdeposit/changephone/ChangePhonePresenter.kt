/*
 * Drives the change-phone screen by reading the new number and SMS code from the view and passing
 * them to ChangePhoneModel, then relaying model callbacks back to the view. submitPhone starts the
 * code request and submitCode starts the confirmation. start has to run first so the model has its
 * subscription container and this presenter as its listener.
 */
package com.quanorio.client.bankdeposit.changephone

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ChangePhonePresenter : BasePresenter<RechargeInputView, ChangePhoneModel>() {


    private var view: RechargeInputView? = null

    override fun attachView(t: RechargeInputView) {
        super.attachView(t)
        view = getView()
    }


    fun submitPhone() {
        val model = getModel()!!
        model.changePhone(view!!.newPhone)

    }

    override fun start(context: Context) {
        getModel()!!.attachSubscription(getCompositeSubscription()!!)
        getModel()!!.attach(context, this)
    }

    fun submitCode() {
        val model = getModel()!!
        val phone = view!!.newPhone
        model.confirmPhoneChange(phone, view!!.smsCode)
    }

    override fun notifyA(o: Any) {
        if (view != null) {
            view!!.onNext(o)
        }
    }

    /**
     * notifyB arrives when the confirmation succeeds and is shown through onStart.
     */
    override fun notifyB(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }

    /**
     * The order number passed in is ignored; a successful code request only starts the countdown.
     */
    override fun notifyG(o: Any) {
        if (view != null) {
            view!!.startCountDown()
        }
    }

    override fun detachView(vararg t: RechargeInputView) {
        super.detachView(*t)
        if (view != null) {
            view = null
        }
    }
}
