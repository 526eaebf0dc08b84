/*
 * Connects a RegisterView to RegisterPresenter for two actions: requestSmsCode sends the phone
 * number so a code can be sent, and submitRegistration copies phone, password and code into the
 * model and starts its checks. The model reports a sent code through onFinish, which calls the
 * view's onSmsCodeSent, and a finished registration through onNext.
 */
package com.quanorio.client.register.form

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RegisterController : BasePresenter<RegisterView, RegisterPresenter>() {

    private var view: RegisterView? = null

    override fun onNext(`object`: Any) {
        if (null != view)
            view!!.onStart(`object`)
    }


    fun submitRegistration() {
        if (model != null) {
            model!!
                    .setMobile(view!!.getPhone())
            model!!
                    .setPassword(view!!.getPassword())
            model!!
                    .setSmsCode(view!!.getSmsCode())
            model!!
                    .verifyInput()
        }
    }

    override fun onFinish(`object`: Any) {
        if (view != null) {
            view!!
                    .onSmsCodeSent()
        }
    }


    /**
     * The subscription is handed over before attach, and both steps need model and
     * compositeSubscription to be set already.
     */
    override fun start(context: Context) {
        model!!
                .attachSubscription(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: RegisterView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: RegisterView) {
        super.detachView(*t)
    }

    fun requestSmsCode() {
        if (model != null) {
            model!!
                    .setMobile(view!!.getPhone())
            model!!
                    .sendSmsCode()
        }
    }
}
