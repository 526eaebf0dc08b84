package com.quanorio.client.register.form

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RegisterController : BasePresenter<RegisterView, RegisterPresenter>() {

    private var data: RegisterView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.showResult(`object`)
    }


    fun submitRegistration() {
        if (model != null) {
            model!!
                    .setMobile(data!!.getPhone())
            model!!
                    .setPassword(data!!.getCode())
            model!!
                    .setSmsCode(data!!.getPassword())
            model!!
                    .verifyInput()
        }
    }

    override fun onFinish(`object`: Any) {
        if (data != null) {
            data!!
                    .submit()
        }
    }


    fun attach(context: Context) {
        model!!
                .setSubscriptions(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: RegisterView) {
        super.attachView(t)
        data = view
    }

    override fun attachViews(vararg t: RegisterView?) {
        super.attachViews(*t)
    }

    fun requestSmsCode() {
        if (model != null) {
            model!!
                    .setMobile(data!!.getPhone())
            model!!
                    .sendSmsCode()
        }
    }
}
