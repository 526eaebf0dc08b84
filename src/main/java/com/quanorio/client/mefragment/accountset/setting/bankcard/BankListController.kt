package com.quanorio.client.mefragment.accountset.setting.bankcard

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class BankListController : BasePresenter<BankListView, BankListPresenter>() {

    private var presenter: BankListView? = null

    fun refresh() {
        // The view's own list goes to the model first, so requestBankList fills that list in
        // place.
        model!!.setBankList(presenter!!.bankBeens)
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
        presenter = getView()
    }

    override fun detachView(vararg t: BankListView) {
        super.detachView(*t)
    }

    /**
     * Callbacks map to differently named view methods: notifyA (failure) to onNext, notifyB (list)
     * to onStart, notifyF (empty) to onError, notifyN (message) to onFinish.
     */
    override fun notifyA(data: Any) {
        presenter?.onNext(data)
    }

    override fun notifyB(data: Any) {
        presenter?.onStart(data)
    }

    override fun notifyF(data: Any) {
        presenter?.onError(data)
    }

    override fun notifyN(data: Any) {
        presenter?.onFinish(data)
    }
}
