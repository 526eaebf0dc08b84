package com.quanorio.client.lenddetail.loandetail

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Acts as the listener the model reports to and forwards each update to the attached view.
 */
class LendDetailPageController : BasePresenter<LoanDetailView, LendDetailPresenter>() {

    private var view: LoanDetailView? = null


    /**
     * Must run before any load call, because the model's requests dereference the subscription and
     * context with !!.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(getCompositeSubscription()!!)
        model!!.attach(context, this)
    }

    override fun attachView(loanDetailView: LoanDetailView) {
        super.attachView(loanDetailView)
        view = getView()
    }

    fun loadLoanInfo() {
        if (view != null) {
            // loanPhone is passed as the loan id, as in loadBidList.
            model!!.requestLoanInfo(view?.loanPhone!!)
        }
    }

    fun loadBidList() {
        if (view != null) {
            model!!.requestBidList(view?.loanPhone!!, view?.bidList!!)
        }
    }

    fun loadLoanDetailList(loanGlobalId: String) {
        if (view != null) {
            model!!.requestLoanDetailList(loanGlobalId, view!!.loanDetailList)
        }
    }

    override fun updateB(any: Any) {
        if (view != null) {
            view?.onBidListLoaded(any)
        }
    }

    override fun updateC(any: Any) {
        if (view != null) {
            view?.onLoanDetailError(any)
        }
    }

    override fun updateD(any: Any) {
        if (view != null) {
            view?.onLoanDetailSuccess(any)

        }
    }

    override fun updateE(any: Any) {
        if (view != null) {
            view?.onLoanDetailFailed(any)
        }

    }

    fun loadLoanDetail(loanId:String) {
        // Unlike the other loaders, this call runs even when no view is attached.
        model!!.requestLoanDetail(loanId)

    }

    override fun detachView(vararg views: LoanDetailView) {
        super.detachView(*views)
    }
}
