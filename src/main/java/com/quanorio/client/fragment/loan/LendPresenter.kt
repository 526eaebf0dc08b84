/*
 * Listens to LoanDirectPresenter and forwards its list, tab, notice and empty results to
 * LoanShareView. It builds each paged list request from the view's own page state. detachView
 * clears the cached view, so responses that arrive afterwards are dropped.
 */
package com.quanorio.client.fragment.loan

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Passes the loan list results of [LoanDirectPresenter] on to the [LoanShareView].
 */
class LendPresenter : BasePresenter<LoanShareView, LoanDirectPresenter>() {

    private var view: LoanShareView? = null

    override fun attachView(v: LoanShareView) {
        super.attachView(v)
        view = getView()
    }

    /**
     * After this, every callback is a no-op, and loadLoanList would throw on view!!.
     */
    override fun detachView(vararg views: LoanShareView) {
        super.detachView(*views)
        view = null
    }

    /**
     * The model sends onNoData on failure, on a business error and on an empty first page.
     */
    override fun onNoData(data: Any) {
        if (view !== null) {
            view!!.onNext(data)
        }
    }

    override fun onTabsLoaded(data: Any) {
        if (view !== null) {
            view!!.showShareList(data)
        }
    }

    override fun onDataLoaded(data: Any) {
        if (view !== null) {
            view!!.onStart(data)
        }
    }

    /**
     * This carries the server message that LoanDirectPresenter receives in onMessage.
     */
    override fun onNotice(data: Any) {
        if (view !== null) {
            view!!.onFinish(data)
        }
    }

    override fun start(context: Context) {
        getModel()!!.attachSubscription(compositeSubscription!!)
        getModel()!!.attach(context, this)
    }

    /**
     * The view's share list is handed to the model by reference. The model clears it on page 1,
     * appends to it on later pages, and returns the same list through onDataLoaded.
     */
    fun loadLoanList() {
        getModel()!!.loadLoanList(view!!.getPageNum(),
                view!!.getPageSize(), view!!.getShareList(), view!!.getShareType())
    }


    /**
     * The loan types come back through onTabsLoaded as the tab list.
     */
    fun load() {
        getModel()!!.requestUsedLoanTypes()
    }
}
