/*
 * Fetches a loan's info, bid list, detail list and single detail for a view, and passes each
 * result back to that view. start hands the requester the shared subscription container and
 * registers this controller as its callback target. The load methods pull IDs and target lists
 * from the view and forward them. The update methods relay the parsed results to the view. start
 * must run before any load, and attachView must run before the load methods that read the view, or
 * they do nothing.
 */
package com.quanorio.client.lenddetail.loandetail

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class LendDetailPageController : BasePresenter<LoanDetailView, LendDetailPresenter>() {

    private var view: LoanDetailView? = null


    override fun start(context: Context) {
        model!!.attachSubscription(getCompositeSubscription()!!)
        model!!.attach(context, this)
    }

    override fun attachView(loanDetailView: LoanDetailView) {
        super.attachView(loanDetailView)
        // Stored so the load and update methods can skip their work when no view is attached.
        view = getView()
    }

    fun loadLoanInfo() {
        if (view != null) {
            model!!.requestLoanInfo(view?.loanId!!)
        }
    }

    fun loadBidList() {
        if (view != null) {
            // The view's own list object is passed in, and the requester clears and refills that
            // same object before handing it back through updateC.
            model!!.requestBidList(view?.loanId!!, view?.bidList!!)
        }
    }

    fun loadLoanDetailList(loanGlobalId: String) {
        if (view != null) {
            model!!.requestLoanDetailList(loanGlobalId, view!!.loanDetailList)
        }
    }

    override fun updateB(any: Any) {
        if (view != null) {
            view?.onLoanInfoLoaded(any)
        }
    }

    override fun updateC(any: Any) {
        if (view != null) {
            view?.onBidListLoaded(any)
        }
    }

    override fun updateD(any: Any) {
        if (view != null) {
            view?.onLoanDetailListLoaded(any)

        }
    }

    override fun updateE(any: Any) {
        if (view != null) {
            view?.onLoanDetailLoaded(any)
        }

    }

    fun loadLoanDetail(detailId:String) {
        model!!.requestLoanDetail(detailId)

    }

    override fun detachView(vararg views: LoanDetailView) {
        super.detachView(*views)
    }
}
