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
            view!!.onBidItemsLoaded(o)
        }
    }

    /**
     * 更新标列表页
     */
    override fun updateBidList(o: Any) {
        if (view != null) {
            view!!.onBidItemsError(o)
        }
    }

    /**
     * 标详情
     */
    fun loadLoanDetail() {
        if (view != null) {
            val lendDetailModel = model!!
            lendDetailModel.requestLoanDetail(view!!.bidPhone)
        }
    }


    override fun start(context: Context) {
        val lendDetailModel = model!!
        lendDetailModel.attachSubscription(compositeSubscription!!)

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
            val lendDetailModel = model!!
            val phone = view!!.bidPhone
            lendDetailModel.requestBidList(phone, view!!.bidItems)
        }
    }
}
