/*
 * Links a SafeLoginPassView to ChangePhonePresenter for a phone-number change. The controller
 * reads the phone and SMS code from the view and hands them to the model. It then turns the
 * model's callbacks back into view calls. start must run after the model and subscription exist,
 * because it dereferences both with !!.
 */
package com.quanorio.client.mefragment.safe.loginpass

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ChangePhoneController : BasePresenter<SafeLoginPassView, ChangePhonePresenter>() {

    private var view: SafeLoginPassView? = null
    override fun attachView(t: SafeLoginPassView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: SafeLoginPassView) {
        super.detachView(*t)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }


    fun submitChange() {
        model?.apply {
            val phone = view!!.getPhone()
            changePhone(phone,view!!.getSmsCode())
        }
    }
    fun  submitPhone(){
        model?.apply {
            sendSmsCode(view!!.getPhone())
        }

    }
    /**
     * The model calls this after a code request returns its id, so the view's countdown starts
     * only once a code has been issued.
     */
    override fun notifyG(o: Any) {
       view?.startCountDown()
    }

    /**
     * Called after the change request succeeds, and forwards the model's payload to the view.
     */
    override fun notifyB(o: Any) {
        view?.onStart(o)
    }
}
