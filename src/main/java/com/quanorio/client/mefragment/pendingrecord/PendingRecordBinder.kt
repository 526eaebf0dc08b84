package com.quanorio.client.mefragment.pendingrecord

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Binds the record list view to [PendingRecordPresenter].
 */
class PendingRecordBinder : BasePresenter<PendingRecordModel, PendingRecordPresenter>() {
    private var mPendingModel: PendingRecordModel? = null

    //业务加载

    fun requestPendingList() {
        // Calls the presenter's loadPendingRecords, which sends no record type. Every value is read
        // from mPendingModel with !!, so this throws if it is called before attachView.
        model!!.loadPendingRecords(mPendingModel!!.page, mPendingModel!!.pageSize, mPendingModel!!.endDate, mPendingModel!!.startDate, mPendingModel!!.records,mPendingModel!!.bidLoanType)
    }

    fun requestRecordList() {
        // Calls the presenter's loadRecords with recordType, where 3 selects the bid list and any
        // other value selects the repaid list.
        model!!.loadRecords(mPendingModel!!.page, mPendingModel!!.pageSize, mPendingModel!!.endDate, mPendingModel!!.startDate, mPendingModel!!.records, mPendingModel!!.recordType,mPendingModel!!.bidLoanType)
    }

    override fun start(context: Context) {
        // The subscription is set before attach so that either request method finds it non-null.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    /**
     * Callbacks are dropped when no view is stored.
     */
    override fun notifyList(o: Any) {
        if (mPendingModel != null) mPendingModel!!.onStart(o)
    }

    override fun notifyError(o: Any) {
        if (mPendingModel != null) mPendingModel!!.onNext(o)
    }

    /**
     * The tag is ignored. The view gets the same onNext call as notifyError.
     */
    override fun notifyError(o: Any, tag: String) {
        if (mPendingModel != null) mPendingModel!!.onNext(o)
    }

    override fun notifyEmpty(o: Any) {
        if (mPendingModel != null) mPendingModel!!.showEmpty(o)
    }

    override fun notifyMessage(o: Any) {
        if (mPendingModel != null) mPendingModel!!.onFinish(o)
    }

    override fun attachView(t: PendingRecordModel) {
        super.attachView(t)
        mPendingModel = getView()
    }

    override fun detachView(vararg t: PendingRecordModel) {
        super.detachView(*t)
    }

}
