/*
 * Routes calls between a RechargeRecordView and RechargeRecordModel. initModel gives the model
 * this presenter as its ObjectActions listener, and each fetch passes the view's page, page size,
 * dates and records list to the model. Each callback is forwarded to a view method when the cached
 * view is not null. notifyData may carry either the totals wrapper or a bare list, depending on
 * the model.
 */
package com.quanorio.client.mefragment.analysisrecord.recharge

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.ui.callback.ObjectActions

/**
 * @function 充值记录-控制层
 */

class RechargeRecordPresenter : BasePresenter<RechargeRecordView, RechargeRecordModel>(), ObjectActions {
    /**
     * Cached from getView(); only attachView sets it.
     */
    private var view: RechargeRecordView? = null

    //http
    fun fetchRecords(){
        // view!! throws unless attachView has run first.
        model!!.fetchRechargeList(view!!.page, view!!.pageSize, view!!.endDate, view!!.startDate, view!!.records)
    }

    fun initModel(context:Context) {
        // Needed before any fetch, because the model uses the subscription and context with !!.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(view: RechargeRecordView) {
        super.attachView(view)
        // Stores the view held by the base class rather than the parameter.
        this.view = getView()
    }

    override fun notifyFailure(errMsg : Any) {
        if(view != null) {
            view!!.onNext(errMsg)
        }
    }


    override fun detachView(vararg view: RechargeRecordView) {
        // Only delegates; the cached view is kept.
        super.detachView(*view)
    }

    fun fetchDepositoryRecords(){
        model!!.fetchDepositoryRechargeList(view!!.page, view!!.pageSize, view!!.endDate, view!!.startDate, view!!.records)
    }


    override fun notifyData(list: Any) {
        if(view != null) {
            view!!.onStart(list)
        }
    }

    override fun notifyEmpty(errMsg: Any) {
        if(view != null) {
            view!!.showEmpty(errMsg)
        }
    }

    override fun notifyMessage(errMsg: Any) {
        if(view != null) {
            view!!.onFinish(errMsg)
        }
    }
}
