package com.quanorio.client.bankdeposit.bindcard

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Forwards model callbacks to the attached view and view actions to the model. Every notify method
 * drops its result silently while no view is attached.
 */
class BindCardPresenter : BasePresenter<RedbagView, BidThrowModel>() {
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
            params!!.showRedbagSuccess(o)
        }
    }

    override fun notifyL(o: Any) {
        if (params != null) {
            params!!.showBidSuccess(o)
        }
    }

    override fun notifyJ(o: Any) {
        if (params != null) {
            params!!.showRedbagError(o)
        }
    }

    override fun notifyAWithTag(o: Any, tag: String) {
        if (params != null) {
            params!!.showBidError(o)
        }
    }

    override fun notifyI(o: Any) {
        if (params != null) {
            params!!.showCancelResult(o)
        }
    }

    override fun notifyK(o: Any) {
        if (params != null) {
            params!!.showRechargeResult(o)
        }
    }

    override fun notifyF(o: Any) {
        if (params != null) {
            params!!.showRedbagList(o)
        }
    }

    fun bindCard() {
        // Needs an attached view. Unlike the guarded methods, params!! throws here after
        // detachView.
        model!!.loadRedbagList(params!!.redbagList)
    }

    fun submit() {
        if (params != null) {
            model!!.throwBid(params!!.redbagId, params!!.redbagAmount, params!!.bidAmount, params!!.bidId)
        }
    }

    fun resendCode() {
        model!!.requestBindBankQuery()
    }

    fun verifyCode(checkId: String) {
        if (params != null) {
            model!!.confirmBid(params!!.redbagId, checkId)
        }
    }

    fun cancelCode() {
        model!!.requestContractQuery()
    }

    fun stopTimer() {
        model!!.requestAccountInfo()
    }

    fun refresh() {
        if (params != null) {
            model!!.repeatThrowBid(params!!.redbagId)
        }
    }

    /**
     * compositeSubscription must already be set, or !! throws. It is handed to the model before
     * attach registers this presenter.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: RedbagView) {
        super.attachView(t)
        // params mirrors view only between attachView and detachView. The notify guards rely on
        // that.
        params = getView()
    }

    override fun detachView(vararg p: RedbagView) {
        super.detachView(*p)
        if (params != null) {
            params = null
        }
    }
}
