package com.quanorio.client.mefragment.safe.transpass

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class TransPassController : BasePresenter<SafeEmailView, TransPassPresenter>() {

    private var data: SafeEmailView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.showResult(`object`)
    }


    fun submit() {
        if (model != null) {
            model!!.setPassword(data!!.getPassword())
            model!!.setConfirmPassword(data!!.getConfirmPassword())
            model!!.submitTransPass()
        }
    }

    fun attach(context: Context) {
        model!!
                .setSubscriptions(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: SafeEmailView) {
        super.attachView(t)
        data = view
    }

    override fun attachViews(vararg t: SafeEmailView?) {
        super.attachViews(*t)
    }
}
