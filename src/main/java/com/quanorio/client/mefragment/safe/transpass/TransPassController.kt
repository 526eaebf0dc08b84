package com.quanorio.client.mefragment.safe.transpass

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class TransPassController : BasePresenter<SafeEmailView, TransPassPresenter>() {

    private var data: SafeEmailView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.onStart(`object`)
    }


    fun submit() {
        if (model != null) {
            model!!.setPassword(data!!.getEditPassText())
            model!!.setConfirmPassword(data!!.getReEditPassText())
            model!!.submitTransPass()
        }
    }

    override fun start(context: Context) {
        model!!
                .attachSubscription(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: SafeEmailView) {
        super.attachView(t)
        data = getView()
    }

    override fun detachView(vararg t: SafeEmailView) {
        super.detachView(*t)
    }
}
