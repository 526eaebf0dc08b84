/*
 * Requests one page of withdrawal records, for a date range, from the given path. The rows are
 * written into the list the caller owns. The page index is remembered so that the reply knows
 * whether to replace or append. The list goes back together with the range totals through
 * notifyData, or as notifyEmpty when the first page is empty.
 */
package com.quanorio.client.mefragment.analysisrecord.withdraw

import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCashHttp
import com.quanorio.client.been.jsonbeen.ListDataBeenRecordWithdraw
import com.quanorio.client.been.jsonbeen.WithdrawListBeen
import com.quanorio.client.been.jsonbeen.WithdrawListTotalMoneyBeen
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.util.ToastUtil
import org.json.JSONArray

/**
 * @function 提现记录: one page of withdrawals with the totals of the whole range
 */
class WithdrawRecordModel : BaseRequester() {

    // The caller's list, filled in place: page 1 replaces it, later pages append
    private var withdrawList: ArrayList<WithdrawListBeen>? = null
    /**
     * This is the page of the request most recently sent. onData uses it, so a reply is treated
     * according to the last page requested.
     */
    private var pageIndex = 1

    fun loadRecords(pageIndex: Int, pageSize: Int, endtime: String, startime: String, withdrawBeens: ArrayList<WithdrawListBeen>,
                    path: String = ApiConstants.withdrawListPath) {
        this.withdrawList = withdrawBeens
        this.pageIndex = pageIndex
        val rh = RecordCashHttp()
        // The user id comes from the base class cache, not from the caller.
        rh.userGlobalId = cachedUserGlobalId
        rh.setPageIndex(pageIndex)
        rh.setPageSize(pageSize)
        rh.setEndDate(endtime)
        rh.setStartDate(startime)
        val call = AccountManager.getInstance().postRequest(context, rh, 1, path)
        // The tag "GetWithdrawList" is what onData checks before it handles a reply.
        subscribe(compositeSubscription!!, call, context!!, "GetWithdrawList")
    }

    override fun onData(result: String?, httpTag: String?) {
        if (httpTag != "GetWithdrawList") return
        // listData holds the rows as a JSON array string, and recordCount must be present for the
        // check below.
        val listData = JSON.parseObject(result, ListDataBeenRecordWithdraw::class.java)
        // The list is cleared only once the reply is in hand, so a failed refresh leaves the
        // previous rows on screen.
        if (pageIndex == 1) withdrawList!!.clear()
        if (listData.recordCount!! > 0) {
            val array = JSONArray(listData.listData)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val been = WithdrawListBeen()
                // AddDate is reformatted to "yyyy-MM-dd HH:mm" before it is stored. The other
                // fields are copied exactly as they arrive.
                been.addDate = UtilTools.formatDate(UtilTools.json_GetKeyReturnValue(item, "AddDate"), "yyyy-MM-dd HH:mm")
                been.txMoney = UtilTools.json_GetKeyReturnValue(item, "TxMoney")
                been.shouxuFee = UtilTools.json_GetKeyReturnValue(item, "ShouxuFee")
                been.bankName = UtilTools.json_GetKeyReturnValue(item, "BankName")
                been.accountNo = UtilTools.json_GetKeyReturnValue(item, "AccountNo")
                been.dealState = UtilTools.json_GetKeyReturnValue(item, "DealState")
                withdrawList!!.add(been)
            }
        } else if (pageIndex == 1) {
            // An empty first page sends only notifyEmpty, with no totals. An empty later page
            // falls through, and the unchanged list is reported again with the totals.
            listener!!.notifyEmpty("")
            return
        }
        // The totals come straight from the reply and cover the whole range, not just this page.
        // For example, page 2 of 3 still shows the totals for all 3 pages.
        val total = WithdrawListTotalMoneyBeen()
        total.withdrawBeens = withdrawList
        total.totalTxMoney = listData.totalTxMoney
        total.totalShouxuFee = listData.totalShouxuFee
        listener!!.notifyData(total)
    }

    override fun onMessage(message: String?) {
        // A null message reaches the presenter as an empty string.
        listener!!.notifyMessage(message ?: "")
    }

    override fun onFailure(e: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        // A transport failure shows its message as a toast. The presenter is told only that the
        // request failed.
        listener!!.notifyFailure("")
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(message: String?, httpTag: String?) {
        // A business error shows no toast and sends an empty failure, just like a transport
        // failure.
        listener!!.notifyFailure("")
    }

    override fun onFinish() {
    }
}
