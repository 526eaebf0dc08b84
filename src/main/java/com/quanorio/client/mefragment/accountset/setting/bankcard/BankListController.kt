package com.quanorio.client.mefragment.accountset.setting.bankcard

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class BankListController : BasePresenter<BankListView, BankListPresenter>() {

    private var view: BankListView? = null

    fun refresh() {
        // The view's own list goes to the model first, so requestBankList fills that list in
        // place.
        model!!.setBankList(view!!.bankBeens)
        model!!.requestBankList()
    }

    override fun start(context: Context) {
        // The subscription container is set before start, so any request issued afterwards can
        // subscribe.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: BankListView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: BankListView) {
        super.detachView(*t)
    }

    /**
     * Callbacks map to differently named view methods: notifyA (failure) to onNext, notifyB (list)
     * to onStart, notifyF (empty) to onError, notifyN (message) to onFinish.
     */
    override fun notifyA(data: Any) {
        view?.onNext(data)
    }

    override fun notifyB(data: Any) {
        view?.onStart(data)
    }

    override fun notifyF(data: Any) {
        view?.onError(data)
    }

    override fun notifyN(data: Any) {
        view?.onFinish(data)
    }
}
