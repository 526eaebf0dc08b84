package com.quanorio.client.register.form

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RegisterController : BasePresenter<RegisterView, RegisterPresenter>() {

    private var data: RegisterView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.onStart(`object`)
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


    override fun start(context: Context) {
        model!!
                .attachSubscription(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: RegisterView) {
        super.attachView(t)
        data = getView()
    }

    override fun detachView(vararg t: RegisterView) {
        super.detachView(*t)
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
