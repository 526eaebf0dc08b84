/*
 * Links a CoinChangeRecordView to a CoinRecordPresenter for paged coin records. updateView copies
 * the view's page index, page size and record list into the model and asks it to load. Results
 * come back through the notify callbacks, which route them to the view's onNext, onError, onStart
 * and onFinish.
 */
package com.quanorio.client.mefragment.coin.record

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class CoinRecordController : BasePresenter<CoinChangeRecordView, CoinRecordPresenter>() {
    private var view: CoinChangeRecordView? = null
    fun updateView() {
        if (model != null) {
            // The page settings are set before loadRecords, which reads them when building the
            // request; the view is read with !!, so one must already be attached.
            model!!.setPageIndex(view!!.pageIndex)
            model!!.setPageSize(view!!.pageSize)
            model!!.setRecordList(view!!.recordList)
            model!!.loadRecords()
        }
    }

    /**
     * The subscription is attached before attach, so a request made from bind time has one to use.
     */
    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(view: CoinChangeRecordView) {
        super.attachView(view)
        this.view = getView()
    }

    override fun detachView(vararg views: CoinChangeRecordView) {
        super.detachView(*views)
    }

    override fun notifyA(data: Any) {
        if (view != null) {
            view!!.onNext(data)
        }
    }

    /**
     * The tag is not used, so tagged results reach onNext just like untagged ones.
     */
    override fun notifyAWithTag(data: Any, tag: String) {
        if (view != null) {
            view!!.onNext(data)
        }
    }

    override fun notifyF(data: Any) {
        if (view != null) {
            view!!.onError(data)
        }
    }

    override fun notifyB(data: Any) {
        if (view != null) {
            view!!.onStart(data)
        }
    }

    override fun notifyN(data: Any) {
        if (view != null) {
            view!!.onFinish(data)
        }
    }
}
