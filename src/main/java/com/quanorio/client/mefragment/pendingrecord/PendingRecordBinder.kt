package com.quanorio.client.mefragment.pendingrecord

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

/**
 * Binds the record list view to [PendingRecordPresenter].
 */
class PendingRecordBinder : BasePresenter<PendingRecordModel, PendingRecordPresenter>() {
    private var mPendingModel: PendingRecordModel? = null

    //业务加载

    fun loadRecords() {
        // Calls the presenter's loadCoinRecords, which sends no record type. Every value is read
        // from mPendingModel with !!, so this throws if it is called before attachView.
        model!!.loadCoinRecords(mPendingModel!!.pageIndex(), mPendingModel!!.pageSize(), mPendingModel!!.endTime(), mPendingModel!!.startTime(), mPendingModel!!.recordList(),mPendingModel!!.bidLoanType())
    }

    fun loadCoinRecords() {
        // Calls the presenter's loadRecords with recordType, where 3 selects the bid list and any
        // other value selects the repaid list.
        model!!.loadRecords(mPendingModel!!.pageIndex(), mPendingModel!!.pageSize(), mPendingModel!!.endTime(), mPendingModel!!.startTime(), mPendingModel!!.recordList(), mPendingModel!!.recordType(),mPendingModel!!.bidLoanType())
    }

    override fun attach(context: Context) {
        // The subscription is set before attach so that either load method finds it non-null.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    /**
     * Callbacks are dropped when no view is stored.
     */
    override fun notifyList(o: Any) {
        if (mPendingModel != null) mPendingModel!!.showList(o)
    }

    override fun notifyError(o: Any) {
        if (mPendingModel != null) mPendingModel!!.showError(o)
    }

    /**
     * The tag is ignored. The view gets the same showError call as notifyError.
     */
    override fun notifyErrorWithTag(o: Any, tag: String) {
        if (mPendingModel != null) mPendingModel!!.showError(o)
    }

    override fun notifyEmpty(o: Any) {
        if (mPendingModel != null) mPendingModel!!.showEmpty(o)
    }

    override fun notifyMessage(o: Any) {
        if (mPendingModel != null) mPendingModel!!.showMessage(o)
    }

    override fun attachView(t: PendingRecordModel) {
        super.attachView(t)
        mPendingModel = view
    }

    override fun detachView(vararg t: PendingRecordModel?) {
        super.detachView(*t)
    }

}
