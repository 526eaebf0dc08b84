/*
 * Joins the bid view to BidModel. start gives the model the shared subscription and makes this
 * presenter its listener, so start must run before any load or submit. The load and submit methods
 * read their inputs from the view and call the model. The model's callbacks are passed on to the
 * view only while one is attached.
 */
package com.quanorio.client.lenddetail.bid

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 *投标项目BidPresenter
 */
class BidPresenter  : BasePresenter<RedbagBidView, BidModel>() {

    private var view: RedbagBidView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: RedbagBidView) {
        super.attachView(t)
        // The view is cached here; callbacks check this field before forwarding.
        view = getView()
    }

    override fun detachView(vararg t: RedbagBidView) {
        super.detachView(*t)
    }


    /**
     * 获取可投标红包列表
     */
    fun loadRedBags() {
        // The view's own list is passed in, so the model fills the list the view holds.
        model!!.loadRedBagList(view!!.getRedbagBids())
    }


    fun loadEnableMoney() {
        model!!.requestEnableMoney()
    }

    fun loadTasteMoney() {
        model!!.requestTasteMoney()
    }


    /**
     * 投标
     */
    fun submitBid() {
        if (view != null) {
            // With no view attached, submitting does nothing.
            model!!.placeBid(view!!.getBidId(), view!!.getBidMoney(), view!!.getTransPassword(), view!!.getBidPassword(), view!!.getRedPacketId())
        }
    }


    override fun onTasteMoney(o: Any) {
        if (view != null) view!!.onTasteMoney(o)
    }

    override fun onListLoaded(o: Any) {
        // A loaded red packet list reaches the view through onStart.
        if (view != null) view!!.onStart(o)
    }

    override fun onResultMessage(o: Any) {
        if (view != null) view!!.onResultMessage(o)
    }

    override fun onEnableMoney(o: Any) {
        if (view != null) view!!.onEnableMoney(o)
    }

    override fun onBidCreated(o: Any) {
        if (view != null) view!!.onBidCreated(o)
    }
}
