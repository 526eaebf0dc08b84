/*
 * Connects the auto-bid form to AutoBidAddModel. It reads the rule id and the form values from the
 * view, builds the request objects, and turns each tagged reply into the matching view callback.
 */
package com.quanorio.client.mefragment.autobaidadd

import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.been.httpbeen.AutoBidAddHttp

/**
 * 添加自动投标: reads the form from the view and reports each result to its view callback.
 */
class AutoBidPresenter : BasePresenter<AutoBidView, AutoBidAddModel>() {

    fun loadDetail() {
        // An attached view is required, because getView()!! throws if none is attached.
        model!!.loadDetail(getView()!!.bidId)
    }

    fun saveBid() {
        val view = getView()!!
        val http = AutoBidAddHttp()
        http.setAutoId(view.bidId)
        http.setLoanCata(view.bidType)
        // The numeric form values are sent as their toString text.
        http.setBidMoney(view.bidMoney.toString())
        http.setMinLv(view.minLv.toString())
        http.setMaxLv(view.maxLv.toString())
        http.setMinMonth(view.minMonth.toString())
        http.setMaxMonth(view.maxMonth.toString())
        http.setRemainMoney(view.remainMoney.toString())
        // The rule's current usable state is saved together with the form.
        http.setAutoState(view.useableState.toString())
        model!!.saveBid(http)
    }

    fun deleteBid() {
        model!!.deleteBid(getView()!!.bidId)
    }

    // useableState 1 is a rule that is off, so the toggle switches it on; 2 switches it off
    fun toggleBid() {
        val view = getView()!!
        // The view's state is not changed here. It is only read to choose which value to send.
        model!!.switchBid(view.bidId, if (view.useableState == 1) "1" else "0")
    }

    override fun onTaggedResult(tag: String, obj: Any) {
        // A reply that comes back after the view has detached is dropped.
        val view = getView() ?: return
        when (tag) {
            "GetAutoBidInfo" -> view.onDataLoaded(obj)
            "SaveAutoBid" -> view.onSaveSuccess(obj)
            "DeleteAutoBid" -> view.onDeleteSuccess(obj)
            "SwitchAutoBid" -> view.onStart(obj)
        }
    }
}
