/*
 * Connects a SafeEmailView to TransPassPresenter: submit copies both password entries from the
 * view into the model and asks it to check and send them, and the model's success callback reaches
 * the view through onNext.
 */
package com.quanorio.client.mefragment.safe.transpass

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class TransPassController : BasePresenter<SafeEmailView, TransPassPresenter>() {

    private var view: SafeEmailView? = null

    override fun onNext(data: Any) {
        if (null != view)
            view!!.onStart(data)
    }


    /**
     * Does nothing when no model is attached.
     */
    fun submit() {
        if (model != null) {
            model!!.setPassword(view!!.getEditPassText())
            model!!.setConfirmPassword(view!!.getReEditPassText())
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
        view = getView()
    }

    override fun detachView(vararg t: SafeEmailView) {
        super.detachView(*t)
    }
}
