/*
 * Connects ReceivablesPlanView to ReceivablePlanModel. start gives the model this presenter's
 * subscription and makes the presenter its listener. fetchPlanList reads paging inputs and the
 * target list from the view. Each model outcome goes to a view callback only while a view is
 * attached.
 */
package com.quanorio.client.mefragment.plan.receivable

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

class ReceivablePlanPresenter : BasePresenter<ReceivablesPlanView, ReceivablePlanModel>() {
    private var view: ReceivablesPlanView? = null

    override fun attachView(t: ReceivablesPlanView) {
        super.attachView(t)
        view = getView()
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    /**
     * 获取用户回款计划
     */
    fun fetchPlanList() {
        // The view's own list is passed, so the model fills it in place.
        model!!.loadPlanList(view!!.page, view!!.pageSize, view!!.loanId, view!!.pageType, view!!.receivablePlans)
    }

    /**
     * Outcomes map as follows: failure to onNext, success to onStart, message to onFinish, empty
     * to showEmpty.
     */
    override fun notifyFailure(o: Any) {
        if (view != null) {
            view!!.onNext(o)
        }
    }

    override fun notifySuccess(o: Any) {
        if (view != null) {
            view!!.onStart(o)
        }
    }

    override fun notifyMessage(o: Any) {
        if (view != null) {
            view!!.onFinish(o)
        }
    }

    override fun notifyEmpty(o: Any) {
        if (view != null) {
            view!!.showEmpty(o)
        }
    }

}
