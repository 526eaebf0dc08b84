package com.quanorio.client.register.code

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Register step one: checks the typed mobile (view.getCode()); the view's onStart gets "false"
 * when the number is not registered yet.
 */
class RegisterCodeController : BasePresenter<RegisterCodeView, RegisterCodePresenter>() {

    /**
     * Needs attachView and start first.
     */
    fun requestSmsCode() {
        val view = getView() ?: return
        model!!.checkMobile(view.getCode())
    }

    override fun notifyA(o: Any) {
        getView()?.onStart(o)
    }
}
