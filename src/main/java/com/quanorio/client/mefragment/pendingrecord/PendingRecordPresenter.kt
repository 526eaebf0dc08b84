/*
 * Requests one page of pending, bid or repaid records for the cached user, then turns the JSON
 * reply into PendingRecordBeen items inside a list the caller owns. attach and attachSubscription
 * must run before a load, since each load reads context and the subscription with !!. A load
 * stores the page number and the caller's list and posts the request under a flag string. When the
 * reply arrives, onData uses those stored values to clear, append and report the list through the
 * listener. Failures and warnings are shown as toasts, and only failures and business errors reach
 * the listener as errors.
 */
package com.quanorio.client.mefragment.pendingrecord

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCashHttp
import com.quanorio.client.been.httpbeen.RecordCoinListHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.PendingRecordBeen
import com.quanorio.client.util.UtilTools
import okhttp3.ResponseBody
import org.json.JSONArray
import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * Loads the pending, bid and repaid record lists page by page and reports them to the attached listener.
 */
class PendingRecordPresenter : BaseRequester() {

    /**
     * Page of the most recent request; page 1 means onData replaces the list instead of appending
     * to it.
     */
    private var pageIndex = 1
    /**
     * Holds the caller's list itself, so the items onData clears and adds show up in the caller's
     * list.
     */
    private var mlists: ArrayList<PendingRecordBeen>? = null

    //**业务加载
    fun loadRecords(pageIndex: Int, pageSize: Int, endtime: String, startime: String, pendingBeens: ArrayList<PendingRecordBeen>, type: Int, bidLoanType: String) {
        this.pageIndex = pageIndex
        this.mlists = pendingBeens
        val recordHttp = RecordCashHttp()
        recordHttp.userGlobalId = cachedUserGlobalId
        recordHttp.pageIndex = pageIndex
        recordHttp.pageSize = pageSize
        recordHttp.endDate = endtime
        recordHttp.startDate = startime
        recordHttp.bidLoanType = bidLoanType

        var resp: Observable<ResponseBody>
        val symbol: String
        // Type 3 selects the bid list; every other type, including 0 or negative values, selects
        // the repaid list. The flag set here is what onData matches on.
        if (type == 3) {
            resp = AccountManager.getInstance().postRequest(context, recordHttp, 1, ApiConstants.bidListPath)
            symbol = "GetBidList"
        } else {
            resp = AccountManager.getInstance().postRequest(context, recordHttp, 1, ApiConstants.repaiedListPath)
            symbol = "GetRepaiedList"
        }
        super.subscribe(super.compositeSubscription!!, resp, context!!, symbol)
    }

    /**
     * Same paging fields as loadRecords, but this always posts to the repay list path with the
     * flag getpending.
     */
    fun loadPendingRecords(pageIndex: Int, pageSize: Int, endtime: String, startime: String, pendingBeens: ArrayList<PendingRecordBeen>,bidLoanType: String) {
        this.pageIndex = pageIndex
        this.mlists = pendingBeens

        val recordHttp = RecordCoinListHttp()
        recordHttp.userGlobalId = cachedUserGlobalId
        recordHttp.pageIndex = pageIndex
        recordHttp.pageSize = pageSize
        recordHttp.endDate = endtime
        recordHttp.startDate = startime
        recordHttp.bidLoanType = bidLoanType

        val resp = AccountManager.getInstance().postRequest(context, recordHttp, 1, ApiConstants.repayListPath)
        super.subscribe(super.compositeSubscription!!, resp, context!!, "getpending")
    }


    override fun attach(mContext: Context, handler: ObjectActions) {
        super.setContext(mContext)
        super.setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        super.setCompositeSubscription(mCompositeSubscription)
    }

    override fun onFinish() {
    }

    override fun onMessage(msg: String?) {
        // Forwards the server message unchanged; a null msg throws.
        listener!!.notifyMessage(msg!!)
    }

    override fun onData(data: String?, flag: String?) {
        var data = data
        // Replies from all three load paths share one parser, so each record gets the same set of
        // fields.
        if (flag == "getpending" || flag == "GetBidList" || flag == "GetRepaiedList") {
            if (pageIndex == 1) {
                mlists!!.clear()
            }
            val listDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = listDataBeen.recordCount
            // A reply without recordCount throws on this assertion.
            if (recordCount!! > 0) {
                data = listDataBeen.listData
                val objectArray = JSONArray(data)

                for (i in 0 until objectArray.length()) {
                    val mBeen = PendingRecordBeen()
                    val jsonObject = objectArray.getJSONObject(i)
                    // Bj and Lx each fill two fields (dsBj and bj, dsLx and lx), and Money fills
                    // both dsMoney and money.
                    mBeen.dsBj = UtilTools.json_GetKeyReturnValue(jsonObject, "Bj")//待收本金
                    mBeen.dsLx = UtilTools.json_GetKeyReturnValue(jsonObject, "Lx")//待收利息
                    mBeen.dsMoney = UtilTools.json_GetKeyReturnValue(jsonObject, "Money")//待收金额
                    mBeen.profitState = UtilTools.json_GetKeyReturnValue(jsonObject, "LoanState")//标的 状态
                    mBeen.loanId = UtilTools.json_GetKeyReturnValue(jsonObject, "LoanId")
                    // The Date value is reformatted to yyyy-MM-dd before it is stored.
                    mBeen.orgDsDate = UtilTools.formatDate(UtilTools.json_GetKeyReturnValue(jsonObject, "Date"), "yyyy-MM-dd")

                    mBeen.loanTitle = UtilTools.json_GetKeyReturnValue(jsonObject, "LoanTitle")

                    mBeen.isLoanNew = UtilTools.json_GetKeyReturnValue(jsonObject, "IsLoanNew")
                    mBeen.increaseLv = UtilTools.json_GetKeyReturnValue(jsonObject, "IncreaseLv")
                    mBeen.money = UtilTools.json_GetKeyReturnValue(jsonObject, "Money")

                    mBeen.bidType = UtilTools.json_GetKeyReturnValue(jsonObject, "BidType")
                    mBeen.bj = UtilTools.json_GetKeyReturnValue(jsonObject, "Bj")
                    mBeen.lx = UtilTools.json_GetKeyReturnValue(jsonObject, "Lx")
                    mBeen.loanStateDescription = UtilTools.json_GetKeyReturnValue(jsonObject, "LoanStateDescription")
                    mBeen.profitStateDescription = UtilTools.json_GetKeyReturnValue(jsonObject, "ProfitStateDescription")
                    mlists!!.add(mBeen)
                }
            } else {
                // Example: page 1 with recordCount 0 clears the list and reports notifyEmpty
                // without notifyList; page 2 with recordCount 0 skips this branch and reports the
                // list unchanged through notifyList.
                if (pageIndex == 1) {
                    listener!!.notifyEmpty("")
                    return
                }
            }
            listener!!.notifyList(mlists!!)
        }
    }

    /**
     * The error text goes to a toast; the listener gets an empty string, not the error.
     */
    override fun onFailure(e: Throwable?, error: String?) {
        ToastUtil.show(this.context, error)
        listener!!.notifyError("")
    }

    override fun onWarn(code: String?, message: String?) {
        // Warnings only reach the user as a toast; the listener is not told.
        ToastUtil.show(this.context, message)
    }

    override fun onBusinessError(errorCode: String?, flag: String?) {
        // Passes the flag as the tag, so the listener can tell which of the three requests failed.
        listener!!.notifyError(errorCode!!, flag!!)
    }

}
