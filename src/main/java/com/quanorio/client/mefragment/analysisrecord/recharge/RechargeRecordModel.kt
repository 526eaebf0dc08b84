/*
 * Loads pages of recharge records for a date range into a list the caller owns and reports them
 * together with the reply's total money. After attach and attachSubscription, either fetch method
 * stores the page number and list, then sends a request tagged "recordcharge". Both replies are
 * therefore parsed by onData. A page with rows reaches the listener wrapped in
 * AnalysisRechargeTotalMoneyBeen. Empty pages, messages and failures go through the other
 * ObjectActions calls.
 */
package com.quanorio.client.mefragment.analysisrecord.recharge

import android.content.Context
import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCashHttp
import com.quanorio.client.been.jsonbeen.AnalysisRechargeBeen
import com.quanorio.client.been.jsonbeen.AnalysisRechargeTotalMoneyBeen
import com.quanorio.client.been.jsonbeen.ListDataRechargeBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.util.ToastUtil
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/**
 * @function 充值记录
 */

class RechargeRecordModel : BaseRequester() {

    //充值记录
    private var rechargeList:ArrayList<AnalysisRechargeBeen>? = null

    /**
     * Page of the last request; onData clears the list when it is 1.
     */
    private var pageIndex = 1

    //充值记录-http
    fun fetchRechargeList(pageIndex:Int, pageSize:Int, endtime:String, startime:String, chargeBeens:ArrayList<AnalysisRechargeBeen>){

        this.pageIndex = pageIndex
        // The list is kept by reference, so rows parsed later land in the caller's list.
        this.rechargeList = chargeBeens

        val rh = RecordCashHttp()
        rh.userGlobalId = cachedUserGlobalId
        rh.setPageIndex(pageIndex)
        rh.setPageSize(pageSize)
        rh.setEndDate(endtime)
        rh.setStartDate(startime)

        // Needs attach and attachSubscription first, since context and compositeSubscription are
        // dereferenced with !!.
        val call = AccountManager.getInstance().postRequest(getContext(), rh, 1, UrlCommon.rechargeListPath)
        // onData handles only replies with this tag.
        subscribe(compositeSubscription!!, call, getContext()!!, "recordcharge")
    }

    override fun attach(context:Context, listener:ObjectActions){
        this.setContext(context)
        this.setListener(listener)
    }

    override fun onMessage(errMsg : String? ) {
        // A null message throws at the !!.
        listener!!.notifyMessage(errMsg!!)
    }

    override fun onData(result: String?, httpTag: String?) {

        if(httpTag == "recordcharge") {

            // The list is cleared before the count is checked, so a first page with no rows also
            // empties the list before the listener is told it is empty.
            if(pageIndex == 1){
                rechargeList!!.clear()
            }

            val reChargeRecordBeen = JSON.parseObject(result, ListDataRechargeBeen::class.java)
            // A null count throws at the !! below.
            var chargeCount = reChargeRecordBeen.getRecordCount()

            if(chargeCount!! > 0){

                val recordArray = JSONArray(reChargeRecordBeen.getListData())

                // An empty array gives the range 0..-1, so no rows are added.
                for (i in 0..(recordArray.length() - 1)) {

                    val rObj = recordArray.getJSONObject(i)

                    var rSingle = AnalysisRechargeBeen()

                    val RankMoney = UtilTools.json_GetKeyReturnValue(rObj, "RankMoney")
                    rSingle.rankMoney = RankMoney
                    val RechargeState = UtilTools.json_GetKeyReturnValue(rObj, "RechargeState")
                    rSingle.rechargeState = RechargeState
                    val RechargeType = UtilTools.json_GetKeyReturnValue(rObj, "RechargeType")
                    rSingle.rechargeType = RechargeType
                    val RechargeMoney = UtilTools.json_GetKeyReturnValue(rObj, "RechargeMoney")
                    rSingle.rechargeMoney = RechargeMoney

                    val dateSingle = UtilTools.json_GetKeyReturnValue(rObj, "RechargeDate")
                    // Recharge dates are formatted to the minute with yyyy-MM-dd HH:mm, unlike the
                    // pattern with seconds used for fund records.
                    val dateLabel = UtilTools.formatDate(dateSingle, "yyyy-MM-dd HH:mm")
                    rSingle.rechargeDate = dateLabel
                    rechargeList!!.add(rSingle)
                }

                // The wrapper carries the reply's total money and the whole accumulated list,
                // including rows from earlier pages.
                val totalBeen = AnalysisRechargeTotalMoneyBeen()
                totalBeen.setTotalMoney(reChargeRecordBeen.getTotalMoney())
                totalBeen.setChargeBeens(rechargeList)
                listener!!.notifyData(totalBeen)

            }else {

                if(pageIndex == 1){
                    listener!!.notifyEmpty("")
                    return
                }

                // On later empty pages the bare list is sent instead of the wrapper, so whatever
                // receives notifyData gets one of two types.
                listener!!.notifyData(rechargeList!!)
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

    //充值记录-http
    fun fetchDepositoryRechargeList(pageIndex:Int, pageSize:Int, endtime:String, startime:String, chargeBeens:ArrayList<AnalysisRechargeBeen>){

        this.pageIndex = pageIndex
        this.rechargeList = chargeBeens

        val rh = RecordCashHttp()
        rh.userGlobalId = cachedUserGlobalId
        rh.setPageIndex(pageIndex)
        rh.setPageSize(pageSize)
        rh.setEndDate(endtime)
        rh.setStartDate(startime)

        // Uses the same tag as fetchRechargeList, so this reply goes through the same parsing in
        // onData.
        request(UrlCommon.LoanGetRechargeList, "recordcharge", "2", rh)
    }

    override fun onWarn(warnCode: String?, warnMsg: String?) {
        // Shows a toast only; the listener is not told.
        ToastUtil.show(getContext(),warnMsg)
    }

    override fun onBusinessError(webJson: String?, errCode: String?) {
        // Reports failure with no toast.
        listener!!.notifyFailure("")
    }
}
