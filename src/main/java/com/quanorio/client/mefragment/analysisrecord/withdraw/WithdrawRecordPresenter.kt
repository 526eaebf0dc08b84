/*
 * Reads the page, the page size, the dates and the list holder from the attached view, and starts
 * the model on either the platform path or the depository path. It maps the model's four
 * notifications onto the view.
 */
package com.quanorio.client.mefragment.analysisrecord.withdraw

import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.presenter.BasePresenter

/**
 * @function 提现记录-控制层: the list with its totals goes to onStart, an empty first page to showEmpty,
 * a failure to onNext and the offline message to onFinish
 */
class WithdrawRecordPresenter : BasePresenter<WithdrawRecordView, WithdrawRecordModel>() {

    fun loadRecords() {
        val view = getView() ?: return
        // The view's own list goes to the model, which fills it in place. The view's adapter can
        // then redraw without copying.
        model!!.loadRecords(view.page, view.pageSize, view.endDate, view.startDate, view.withdrawBeens)
    }

    /** The depository's withdrawals. */
    fun loadDepositoryRecords() {
        val view = getView() ?: return
        // This matches loadRecords except for the path, so both kinds of record are parsed and
        // reported the same way.
        model!!.loadRecords(view.page, view.pageSize, view.endDate, view.startDate, view.withdrawBeens, UrlCommon.PzhWithdrawGetWithdrawList)
    }

    override fun notifyData(obj: Any) {
        getView()?.onStart(obj)
    }

    override fun notifyEmpty(obj: Any) {
        getView()?.showEmpty(obj)
    }

    override fun notifyFailure(obj: Any) {
        getView()?.onNext(obj)
    }

    override fun notifyMessage(obj: Any) {
        getView()?.onFinish(obj)
    }
}
