package com.quanorio.client.mefragment.coupons.cash

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CashCouponController : BasePresenter<CashRedView, CashCouponListPresenter>() {

    private var cashView: CashRedView? = null

    /**
     * Paging values are read from the view on each call, so the view must set pageNumber before
     * asking for a page.
     */
    fun loadCashCoupons() {
        model!!.loadCashCoupons(cashView!!.pageNumber, cashView!!.pageSize)
    }

    /**
     * Needs attachView(CashRedView) to have run first, because cashView is read here. The
     * subscription and list are handed over before any load.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
        model!!.setCashList(cashView!!.records)
    }

    override fun attachView(t: CashRedView) {
        super.attachView(t)
        this.cashView = getView()
    }

    override fun detachView(vararg t: CashRedView) {
        super.detachView(*t)
    }

    /**
     * Presenter A (failure) goes to the view's onNext, B (data) to onStart, F (empty) to
     * onLoadError, and N (message) to onFinish.
     */
    override fun notifyA(o: Any) {
        cashView?.onNext(o)
    }

    override fun notifyB(o: Any) {
        cashView?.onStart(o)
    }

    override fun notifyF(o: Any) {
        cashView?.onLoadError(o)
    }

    override fun notifyN(o: Any) {
        cashView?.onFinish(o)
    }
}
