package com.quanorio.client.bankdeposit.changephone

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ChangePhonePresenter : BasePresenter<RechargeInputView, ChangePhoneModel>() {


    private var view: RechargeInputView? = null

    override fun attachView(t: RechargeInputView) {
        super.attachView(t)
        view = getView()
    }


    /**
     * The view's amount field supplies the new phone number.
     */
    fun submitPhone() {
        val model = getModel()!!
        model.changePhone(view!!.amount)

    }

    override fun start(context: Context) {
        getModel()!!.attachSubscription(getCompositeSubscription()!!)
        getModel()!!.attach(context, this)
    }

    fun submitCode() {
        val model = getModel()!!
        val phone = view!!.amount
        // The view's bankCardNo field supplies the SMS code.
        model.confirmPhoneChange(phone, view!!.bankCardNo)
    }

    override fun notifyA(o: Any) {
        if (view != null) {
            view!!.onNext(o)
        }
    }

    override fun notifyB(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }

    /**
     * The order number passed in is ignored; a successful code request only clears the input.
     */
    override fun notifyG(o: Any) {
        if (view != null) {
            view!!.clearInput()
        }
    }

    override fun detachView(vararg t: RechargeInputView) {
        super.detachView(*t)
        if (view != null) {
            view = null
        }
    }
}
