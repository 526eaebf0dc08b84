/*
 * Connects AssetsAnalysisView to AccountModel. Request methods start model loads, and the notify
 * callbacks that the model invokes on this presenter forward each result to one view method. start
 * must run before any request, because it gives the model the subscription container and registers
 * this presenter as its listener.
 */
package com.quanorio.client.fragment.account2

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class AccountPresenter : BasePresenter<AssetsAnalysisView, AccountModel>() {

    /**
     * Cached from getView in attachView; the notify methods use ?. so that results arriving with
     * no view attached are dropped.
     */
    private var view: AssetsAnalysisView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(view: AssetsAnalysisView) {
        super.attachView(view)
        this.view = getView()
    }

    override fun detachView(vararg isRetainInstance: AssetsAnalysisView) {
        super.detachView(*isRetainInstance)
    }

    /**
     * Callbacks map to view methods by position, not by matching names: failure goes to onNext,
     * errors go to showTitle, user info goes to showDetail, and so on.
     */
    override fun notifyFailure(data: Any) {
        view?.onNext(data)
    }

    override fun notifyError(data: Any,tag: String) {
        view?.showTitle(data,tag)
    }

    override fun notifyUserBaseInfo(data: Any) {
        view?.showDetail(data)
    }

    override fun notifyEnableMoney(data: Any) {
        view?.showChart(data)
    }

    override fun notifyProfitInfo(data: Any) {
        view?.showTypes(data)
    }

    override fun notifyRiskScore(data: Any) {
        view?.showTotal(data)
    }
    override fun notifyProfitAnalysis(data: Any) {
        view?.showLegend(data)
    }
    override fun notifyTypeList(data: Any) {
        view?.showRate(data)
    }

    override fun notifyContractQuery(data: Any) {
        view?.showHint(data)
    }

    fun requestProfitInfo() {

        model!!.loadProfitInfo()
    }

    /**
     * Passes the view's own type list, which the model clears and later refills; notifyTypeList
     * then returns that same list to showRate.
     */
    fun requestProfitAnalysis() {
        model!!.loadProfitAnalysis(view!!.getTypeList())
    }

    fun requestEnableMoney() {

        model!!.loadEnableMoney()
    }

    fun requestUserBaseInfo() {

        model!!.loadUserBaseInfo()
    }

    fun requestRiskScore() {

        model!!.loadRiskScore()
    }

    fun requestContractQuery() {
        model!!.loadContractQuery()
    }
}
