/*
 * Connects the login screen to LoginModel. It keeps its own reference to the attached view, reads
 * the account and password from it when login is called, and turns the model's two outcomes into
 * the view's onStart and onNext.
 */
package com.quanorio.client.login.signin

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Sends the login with what the view holds: success reaches the view's onStart, a failure its onNext.
 */
class LoginPresenter : BasePresenter<LoginCallback, LoginModel>() {

    private var view: LoginCallback? = null

    override fun attachView(t: LoginCallback) {
        super.attachView(t)
        // The reference is cached once here and cleared in detachView, so login and both callbacks
        // do nothing while no view is attached.
        view = getView()
    }

    override fun detachView(vararg t: LoginCallback) {
        super.detachView(*t)
        view = null
    }

    /**
     * Needs attachView and start first.
     */
    fun login() {
        if (view != null) {
            // model must already exist at this point, which is what start provides; without it,
            // the !! throws.
            model!!.login(view!!.getAccount(), view!!.getPassword())
        }
    }

    override fun onSuccess(obj: Any) {
        view?.onStart(obj)
    }

    override fun onFailed(obj: Any) {
        view?.onNext(obj)
    }
}
