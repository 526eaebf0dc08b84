package com.quanorio.client.mefragment.coupons.cash

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CashCouponController : BasePresenter<CashRedView, CashCouponListPresenter>() {

    private var model: CashRedView? = null

    /**
     * Paging values are read from the view on each call, so the view must set pageIndex before
     * asking for a page.
     */
    fun loadCashCoupons() {
        (mvpModel!! as CashCouponListPresenter).loadCashCoupons(model!!.pageIndex, model!!.pageSize)
    }

    /**
     * Needs attachView(CashRedView) to have run first, because model is read here. The
     * subscription and list are handed over before any load.
     */
    override fun attachView(context: Context) {
        (mvpModel!! as CashCouponListPresenter).attachCompositeSubscription(compositeSubscription!!)
        (mvpModel!! as CashCouponListPresenter).attachView(context, this)
        (mvpModel!! as CashCouponListPresenter).setCashList(model!!.cashList)
    }

    override fun attachView(t: CashRedView) {
        super.attachView(t)
        this.model = mvpView
    }

    override fun detachView(vararg t: CashRedView?) {
        super.detachView(*t)
    }

    /**
     * The letters are remapped. Presenter A (failure) goes to view B, presenter B (data) to view
     * A, F (empty) to C, and N (message) to D.
     */
    override fun notifyA(o: Any) {
        model?.notifyB(o)
    }

    override fun notifyB(o: Any) {
        model?.notifyA(o)
    }

    override fun notifyF(o: Any) {
        model?.notifyC(o)
    }

    override fun notifyN(o: Any) {
        model?.notifyD(o)
    }
}
