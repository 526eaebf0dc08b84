package com.quanorio.client.base.event

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Relays login validity checks between an EventListener view and LoginTask. start wires the task,
 * and fetchLoginTime asks it to validate the cached login. A valid result reaches the view's
 * onStart through onLoginValid.
 */
class LoginPresenter : BasePresenter<EventListener, LoginTask>() {
    private var view: EventListener? = null
    fun fetchLoginTime() {
        // Unlike start, this tolerates a missing model and then does nothing.
        if (model != null) {
            model!!.fetchLoginTime()
        }
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: EventListener) {
        super.attachView(t)
        this.view = getView()
    }

    override fun detachView(vararg t: EventListener) {
        super.detachView(*t)
        if (view != null) {
            view = null
        }
    }

    override fun onLoginValid(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }
}
