/*
 * Loads one loan's detail and its list of bids from the server, then passes the parsed results to
 * the attached ObjectActions listener. attach and attachSubscription must be called first, because
 * both request methods dereference context and compositeSubscription with !!. Each request is
 * subscribed under a string tag, and onData branches on that tag. A detail response becomes a
 * LoanTasteDetailBeen. A list response is turned row by row into LendDetailBidBeen objects and
 * written into the list the caller supplied, so the caller's own instance is cleared and refilled
 * on every list response.
 */
package com.quanorio.client.lenddetail.bidlist

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.LendDetailHttp
import com.quanorio.client.been.jsonbeen.LendDetailBidBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.LoanTasteDetailBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription

class LendDetailModel : BaseRequester() {

    /**
     * The caller's list, set by requestBidList and changed in place by onData. It must be set
     * before a "GetBidLoanTasteList" response arrives.
     */
    private var bidList: ArrayList<LendDetailBidBeen>? = null

    override fun onMessage(msg: String?) {

    }

    /**
     * The two tag checks are independent. A tag that matches neither does nothing.
     */
    override fun onData(data: String?, tag: String?) {
        //获取标详情
        if ("GetLoanTasteDetail" == tag) {
            val detailBeen = JSON.parseObject(data, LoanTasteDetailBeen::class.java)
            listener!!.updateLoanDetail(detailBeen)
        }
        //获取标列表
        if ("GetBidLoanTasteList" == tag) {
            // Clearing first makes each response replace the earlier rows instead of appending to
            // them.
            bidList!!.clear()
            val listBeen: ListDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = listBeen.recordCount

            // Rows are parsed only when recordCount is positive. A count of 0 leaves the list
            // empty even if listData holds entries.
            if (recordCount!! > 0) {
                val listData = listBeen.listData
                // listData is read as a JSON array text and parsed again with org.json, so each
                // field can be fetched by its key.
                val array = JSONArray(listData)
                for (i in 0 until array.length()) {
                    val jsonObject: JSONObject = array.getJSONObject(i)
                    val been = LendDetailBidBeen()
                    been.increaseLv = UtilTools.json_GetKeyReturnValue(jsonObject, "IncreaseLv")
                    been.bidMoney = UtilTools.json_GetKeyReturnValue(jsonObject, "BidMoney")
                    been.touMoney = UtilTools.json_GetKeyReturnValue(jsonObject, "TouMoney")
                    // BidDate is reformatted to minute precision with the pattern yyyy-MM-dd
                    // HH:mm.
                    been.bidDate = UtilTools.formatDate(UtilTools.json_GetKeyReturnValue(jsonObject, "BidDate"),
                            "yyyy-MM-dd HH:mm")
                    been.bidType = UtilTools.json_GetKeyReturnValue(jsonObject, "BidType")
                    been.username = UtilTools.json_GetKeyReturnValue(jsonObject, "Username")
                    been.redPacketMoney = UtilTools.json_GetKeyReturnValue(jsonObject, "RedPacketMoney")
                    bidList!!.add(been)
                }

            }
            // Reached whether or not rows were added, so the listener also receives an empty list.
            listener!!.updateBidList(bidList!!)
        }
    }

    override fun onFailure(t: Throwable?, msg: String?) {

    }

    override fun onWarn(code: String?, msg: String?) {
        // A warning only shows a toast. The listener is not called.
        ToastUtil.show(context, msg)
    }

    override fun onFinish() {

    }

    override fun onBusinessError(msg: String?, tag: String?) {

    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        this.listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    @Synchronized
    fun requestBidList(loanId: String?, list: ArrayList<LendDetailBidBeen>?) {
        bidList = list
        val http = LendDetailHttp()
        http.loanId = loanId
        // The list request sends the user id together with the loan id. The detail request below
        // sends only the loan id.
        val userGlobalId = cachedUserGlobalId
        http.userGlobalId = userGlobalId

        val call = AccountManager.getInstance().postRequest(context,
                http, 1, ApiConstants.BID_LOAN_TASTE_LIST)
        // This tag must match the string that onData checks, or the response is ignored.
        this.subscribe(compositeSubscription!!, call, context!!, "GetBidLoanTasteList")
    }

    @Synchronized
    fun requestLoanDetail(loanId: String) {
        val http = LendDetailHttp()
        http.loanId = loanId
        val call = AccountManager.getInstance().postRequest(context,
                http, 2, ApiConstants.LOAN_TASTE_DETAIL)
        this.subscribe(compositeSubscription!!, call, context!!, "GetLoanTasteDetail")
    }
}
