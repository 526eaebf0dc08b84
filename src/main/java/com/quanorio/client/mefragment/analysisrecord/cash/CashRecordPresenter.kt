package com.quanorio.client.mefragment.analysisrecord.cash

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter
import com.quanorio.client.ui.callback.ObjectActions

/**
 * @function 资金记录-控制层
 */

class CashRecordPresenter : BasePresenter<CashRecordView, CashRecordModel>(), ObjectActions {
    /**
     * Cached from getView(); only attachView sets it, not attachViews.
     */
    private var view: CashRecordView? = null

    //http
    fun fetchRecords(){
        // Passes the view's own list, which the model clears and fills in place.
        model!!.fetchCashRecords(view!!.pageIndex, view!!.pageSize, view!!.endDate, view!!.startDate, view!!.cashList)
    }

    /**
     * Both bindings must run before fetchRecords, which relies on the subscription and context set
     * here.
     */
    fun initModel(context:Context) {
        model!!.bindSubscription(compositeSubscription!!)
        model!!.bindView(context, this)
    }

    override fun attachView(view: CashRecordView) {
        super.attachView(view)
        this.view = getView()
    }

    /**
     * Failure goes to onNext, data to onStart, empty to showEmpty and messages to onFinish.
     */
    override fun notifyFailure(errMsg : Any) {
        if(view != null) {
            view!!.onNext(errMsg)
        }
    }

    /**
     * Failures with any tag other than "recordcash" are dropped.
     */
    override fun notifyFailureWithTag(errMsg: Any, tag: String) {
        if(tag == "recordcash") {
            if (view != null) {
                view!!.onNext(errMsg)
            }
        }
    }

    override fun attachViews(vararg view: CashRecordView) {
        super.attachViews(*view)
    }

    fun fetchRecordsByUrl(){
        model!!.fetchCashRecordsByUrl(view!!.pageIndex, view!!.pageSize, view!!.endDate, view!!.startDate, view!!.cashList)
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
