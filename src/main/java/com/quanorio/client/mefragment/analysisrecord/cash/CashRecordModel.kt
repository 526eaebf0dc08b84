/*
 * Loads pages of fund records for a date range and turns the JSON reply into
 * AnalysisRecordCashBeen rows added to a list the caller owns. A caller first runs attach and
 * attachSubscription, then one of the two fetch methods. Each fetch method stores the page number
 * and target list in fields before sending its request. Both requests use the tag "recordcash", so
 * every reply is parsed by onData, which reads those fields to decide whether to clear the list.
 * Rows, empty first pages, messages and failures are all passed on through the ObjectActions
 * listener.
 */
package com.quanorio.client.mefragment.analysisrecord.cash

import android.content.Context
import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCashHttp
import com.quanorio.client.been.jsonbeen.AnalysisRecordCashBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.util.ToastUtil
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/**
 * @function 资金记录
 */

class CashRecordModel : BaseRequester(){

    //资金记录
    private var cashList:ArrayList<AnalysisRecordCashBeen>? = null

    /**
     * Page of the last request; onData compares it with 1 to decide whether to clear the list or
     * append to it.
     */
    private var pageIndex = 1

    //资金记录-http
    fun fetchCashRecords(pageIndex:Int, pageSize:Int,endtime:String, startime:String, cashBeens:ArrayList<AnalysisRecordCashBeen>){

        // Keeps a reference to the caller's list, so onData adds rows straight into it.
        this.cashList = cashBeens
        this.pageIndex = pageIndex

        val rh = RecordCashHttp()

        rh.userGlobalId = cachedUserGlobalId
        rh.setPageIndex(pageIndex)
        rh.setPageSize(pageSize)
        rh.setEndDate(endtime)
        rh.setStartDate(startime)

        // Needs attach and attachSubscription first, since context and compositeSubscription are
        // dereferenced with !!.
        val call = AccountManager.getInstance().postRequest(getContext(), rh, 1, UrlCommon.capitalListPath)

        // onData matches on the tag "recordcash" and ignores replies with any other tag.
        subscribe(compositeSubscription!!, call, getContext()!!, "recordcash")
    }

    override fun attach(context:Context, listener:ObjectActions){
        this.setContext(context)
        this.setListener(listener)
    }

    override fun onMessage(errMsg : String?) {
        // Passes the message on unchanged; a null message throws at the !!.
        listener!!.notifyMessage(errMsg!!)
    }

    override fun onData(result: String?, httpTag: String?) {

        if(httpTag == "recordcash") {

            // getRecordCount may return null, and the !! below then throws.
            val recordCash = JSON.parseObject(result, ListDataBeen::class.java)
            val countRecord =  recordCash.getRecordCount()


            // A positive count means there are rows to add; zero or less goes to the else branch.
            if(countRecord!! > 0){

                // The list is cleared only here, so a first page with a count of zero leaves any
                // earlier rows in it even though the listener is told it is empty.
                if(pageIndex == 1){
                    cashList!!.clear()
                }

                val recordArray = JSONArray(recordCash.getListData())

                // For an empty array the range 0..-1 has no values, so no rows are added but
                // notifyData still runs.
                for (i in 0..(recordArray.length() - 1)) {

                    val capitalObj = recordArray.getJSONObject(i)

                    var cashSingle = AnalysisRecordCashBeen()

                    val ProfitMoneySingle = UtilTools.json_GetKeyReturnValue(capitalObj, "ProfitMoney")
                    cashSingle.profitMoney = ProfitMoneySingle

                    val LogTimeSingle = UtilTools.json_GetKeyReturnValue(capitalObj, "LogTime")
                    // LogTime is reformatted with the pattern yyyy-MM-dd HH:mm:ss before it is
                    // stored.
                    var datelabel = UtilTools.formatDate(LogTimeSingle, "yyyy-MM-dd HH:mm:ss")
                    cashSingle.logTime = datelabel

                    val CurrentEnableMoneySingle = UtilTools.json_GetKeyReturnValue(capitalObj, "CurrentEnableMoney")
                    cashSingle.currentEnableMoney = CurrentEnableMoneySingle

                    val LogContentSingle = UtilTools.json_GetKeyReturnValue(capitalObj, "LogContent")
                    cashSingle.logContent = LogContentSingle

                    val LogTypeSingle = UtilTools.json_GetKeyReturnValue(capitalObj, "LogType")
                    cashSingle.logType = LogTypeSingle

                    cashList!!.add(cashSingle)
                }

                // Sends the whole list, including rows from earlier pages, not just this page's
                // rows.
                listener!!.notifyData(cashList!!)

            }else {

                // No rows on page 1 means there is nothing to show; on later pages the unchanged
                // list is sent again.
                if(pageIndex == 1){
                    listener!!.notifyEmpty("")
                    return
                }

                listener!!.notifyData(cashList!!)
            }

        }
    }


    override fun onFailure(err: Throwable?, msg: String?) {
        // Shows the message as a toast, then reports failure with an empty string.
        ToastUtil.show(getContext(),msg)
        listener!!.notifyFailure("")
    }

    override fun onFinish() {

    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.setCompositeSubscription(mCompositeSubscription)
    }

    //资金记录-http
    fun fetchDepositoryCashRecords(pageIndex:Int, pageSize:Int,endtime:String, startime:String, cashBeens:ArrayList<AnalysisRecordCashBeen>){

        this.cashList = cashBeens
        this.pageIndex = pageIndex

        val rh = RecordCashHttp()

        rh.userGlobalId = cachedUserGlobalId
        rh.setPageIndex(pageIndex)
        rh.setPageSize(pageSize)
        rh.setEndDate(endtime)
        rh.setStartDate(startime)

        // Uses the same tag as fetchCashRecords, so this reply takes the same parsing path in
        // onData.
        request(UrlCommon.PzhBankFundRecord, "recordcash", "2", rh)
    }

    override fun onWarn(warnCode: String?, warnMsg: String?) {
        // Shows a toast only; the listener is not notified.
        ToastUtil.show(getContext(),warnMsg)
    }

    override fun onBusinessError(webJson: String?, errCode: String?) {
        // Reports failure without a toast, unlike onFailure.
        listener!!.notifyFailure("")
    }

}
