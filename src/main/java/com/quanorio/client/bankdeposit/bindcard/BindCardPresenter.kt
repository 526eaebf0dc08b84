/*
 * Relays a bid flow between a RedbagView and a BidThrowModel. submit, confirmBid, repeatThrowBid
 * and loadRedbagList read the loan id, amount, password, red-bag id or list from the attached view
 * and pass them to the model. The model reports back through the notify callbacks, and each
 * callback forwards its payload to one view method. The view is held in params from attachView
 * until detachView. start must run first so the model gets the subscription holder and this
 * presenter as its handler.
 */
package com.quanorio.client.bankdeposit.bindcard

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class BindCardPresenter : BasePresenter<RedbagView, BidThrowModel>() {
    /**
     * Set from getView() in attachView and cleared in detachView. Every notify callback checks it,
     * so a reply that arrives after detach is dropped.
     */
    private var params: RedbagView? = null

    fun setParams(vararg p: RedbagView) {
    }

    override fun notifyA(o: Any) {
        if (params != null) {
            params!!.onStart(o)
        }
    }

    override fun notifyB(o: Any) {
        if (params != null) {
            params!!.onNext(o)
        }
    }

    override fun notifyC(o: Any) {
        if (params != null) {
            params!!.showBindBankQuery(o)
        }
    }

    override fun notifyL(o: Any) {
        if (params != null) {
            params!!.showContractQuery(o)
        }
    }

    override fun notifyJ(o: Any) {
        if (params != null) {
            params!!.showRedbagList(o)
        }
    }

    /**
     * The tag is not read, so every call reaches showBidError with o alone.
     */
    override fun notifyAWithTag(o: Any, tag: String) {
        if (params != null) {
            params!!.showBidError(o)
        }
    }

    override fun notifyI(o: Any) {
        if (params != null) {
            params!!.showSmsCodeDialog(o)
        }
    }

    override fun notifyK(o: Any) {
        if (params != null) {
            params!!.showAccountInfo(o)
        }
    }

    override fun notifyF(o: Any) {
        if (params != null) {
            params!!.showBidMessage(o)
        }
    }

    fun loadRedbagList() {
        model!!.loadRedbagList(params!!.redbagList)
    }

    fun submit() {
        if (params != null) {
            model!!.throwBid(params!!.loanId, params!!.bidAmount, params!!.bidPassword, params!!.redbagId)
        }
    }

    fun loadBindBankQuery() {
        model!!.requestBindBankQuery()
    }

    fun confirmBid(checkCode: String) {
        if (params != null) {
            model!!.confirmBid(params!!.loanId, checkCode)
        }
    }

    fun loadContractQuery() {
        model!!.requestContractQuery()
    }

    fun loadAccountInfo() {
        model!!.requestAccountInfo()
    }

    fun repeatThrowBid() {
        if (params != null) {
            model!!.repeatThrowBid(params!!.loanId)
        }
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: RedbagView) {
        super.attachView(t)
        params = getView()
    }

    override fun detachView(vararg p: RedbagView) {
        super.detachView(*p)
        if (params != null) {
            params = null
        }
    }
}
