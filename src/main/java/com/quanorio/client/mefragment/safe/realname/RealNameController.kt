package com.quanorio.client.mefragment.safe.realname

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RealNameController : BasePresenter<SafeSmsView, RealNamePresenter>() {

    private var data: SafeSmsView? = null

    override fun onNext(`object`: Any) {
        if (null != data)
            data!!.showResult(`object`)
    }

    override fun onStart(`object`: Any) {
        if (null != data)
            data!!.showStart(`object`)
    }

    fun submit() {
        model!!
                .verifyAndSubmit(data!!.getRealName(), data!!.getIdNo())

    }

    fun attach(context: Context) {
        model!!
                .setSubscriptions(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: SafeSmsView) {
        super.attachView(t)
        data = view
    }
}
