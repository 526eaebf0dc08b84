/*
 * Connects the register screen to RegisterCodePresenter: checkMobile sends the view's number, and
 * notifyA hands any answer to the view's onStart.
 */
package com.quanorio.client.register.code

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Register step one: checks the typed mobile (view.getMobile()); the view's onStart gets "false"
 * when the number is not registered yet.
 */
class RegisterCodeController : BasePresenter<RegisterCodeView, RegisterCodePresenter>() {

    /**
     * Needs attachView and start first.
     */
    fun checkMobile() {
        val view = getView() ?: return
        model!!.checkMobile(view.getMobile())
    }

    override fun notifyA(o: Any) {
        // The answer is dropped if the view has gone.
        getView()?.onStart(o)
    }
}
