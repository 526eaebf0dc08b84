/*
 * Bridges a SafeSmsView and RealNamePresenter: submit pulls the name and ID number from the view
 * into the model, and the model's success callback comes back through onNext to the view's
 * onStart.
 */
package com.quanorio.client.mefragment.safe.realname

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class RealNameController : BasePresenter<SafeSmsView, RealNamePresenter>() {

    private var view: SafeSmsView? = null

    override fun onNext(data: Any) {
        if (null != view)
            view!!.onStart(data)
    }

    fun submit() {
        model!!
                .verifyAndSubmit(view!!.getRealName(), view!!.getIdNo())

    }

    override fun start(context: Context) {
        model!!
                .attachSubscription(compositeSubscription!!)
        model!!
                .attach(context, this)
    }

    override fun attachView(t: SafeSmsView) {
        super.attachView(t)
        view = getView()
    }
}
