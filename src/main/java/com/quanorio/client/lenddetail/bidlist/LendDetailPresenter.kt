/*
 * Connects a BidListView to LendDetailModel. start gives the model this presenter as its callback,
 * along with the shared subscription. The load methods read loanId, and for the list also
 * bidItems, from the view and issue the requests. The update callbacks pass the results back to
 * the view. Every call is skipped silently while no view is attached.
 */
package com.quanorio.client.lenddetail.bidlist

import android.content.Context
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.presenter.BasePresenter

class LendDetailPresenter : BasePresenter<BidListView, LendDetailModel>(), ObjectActions {

    private var view: BidListView? = null

    /**
     * 更新标详情页
     */
    override fun updateLoanDetail(o: Any) {
        if (view != null) {
            view!!.onLoanDetailLoaded(o)
        }
    }

    /**
     * 更新标列表页
     */
    override fun updateBidList(o: Any) {
        if (view != null) {
            view!!.onBidListLoaded(o)
        }
    }

    /**
     * 标详情
     */
    fun loadLoanDetail() {
        if (view != null) {
            model!!.requestLoanDetail(view!!.loanId)
        }
    }


    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)

        model!!.attach(context, this)
    }

    override fun attachView(t: BidListView) {
        super.attachView(t)
        view = getView()
    }

    /**
     * 标列表
     */
    fun loadBidList() {
        if (view != null) {
            // The view's own bidItems list is passed in, so the model fills that same instance.
            model!!.requestBidList(view!!.loanId, view!!.bidItems)
        }
    }
}
