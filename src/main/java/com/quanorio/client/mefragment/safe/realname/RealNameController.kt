package com.quanorio.client.mefragment.safe.realname

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RealNameController : BasePresenter<SafeSmsView, RealNamePresenter>() {

    private var data: SafeSmsView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.onStart(`object`)
    }

    fun submit() {
        model!!
                .verifyAndSubmit(data!!.getRealName(), data!!.getIdNo())

    }

    override fun start(context: Context) {
        model!!
                .attachSubscription(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: SafeSmsView) {
        super.attachView(t)
        data = getView()
    }
}
