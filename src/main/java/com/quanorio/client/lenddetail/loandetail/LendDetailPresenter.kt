/*
 * Sends four kinds of loan requests and turns their JSON answers into objects for a listener. Each
 * request method builds a LendDetailHttp body, posts it to its own path and subscribes with a tag.
 * onData branches on that tag to parse the answer and call the matching listener method.
 * attachSubscription and attach must run before any request, because requests dereference
 * compositeSubscription and context and results go to the listener. The bid and detail-list
 * requests keep the caller's list and refill it in place, so that list must be set before its
 * answer arrives.
 */
package com.quanorio.client.lenddetail.loandetail

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.LendDetailHttp
import com.quanorio.client.been.jsonbeen.AttList
import com.quanorio.client.been.jsonbeen.ContacterList
import com.quanorio.client.been.jsonbeen.GetBaseInfoBidDetail
import com.quanorio.client.been.jsonbeen.LaonDetailBeen
import com.quanorio.client.been.jsonbeen.LendDetailBidBeen
import com.quanorio.client.been.jsonbeen.LendDetailInfoBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.LoanBaseInfo
import com.quanorio.client.been.jsonbeen.LoanDetailListBeen
import com.quanorio.client.been.jsonbeen.LoanWorkInfo
import com.quanorio.client.util.UtilTools

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

class LendDetailPresenter : BaseRequester() {

    /**
     * Both lists belong to the caller and are stored by the request methods. onData clears and
     * refills them in place, so the caller's list holds the new rows and is the same object passed
     * to the listener.
     */
    private var bidList: ArrayList<LendDetailBidBeen>? = null
    private var loanDetailList: ArrayList<LoanDetailListBeen>? = null

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    override fun onFinish() {
        ToastUtil.log(" 为空")
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    override fun onMessage(message: String?) {

    }

    // Handles the response according to the tag of the request that produced it
    override fun onData(data: String?, tag: String?) {
        // The tags are distinct literals, so at most one branch runs per call, and an unknown tag
        // does nothing.
        if (tag == "GetLoanInfo") {
            val been = JSON.parseObject<LendDetailInfoBeen>(data, LendDetailInfoBeen::class.java)
            listener!!.updateB(been)
        }

        if (tag == "GetBidLoanList") {
            // Clearing first makes a repeated request replace the rows rather than append to them.
            // A result with recordCount 0 still reaches updateC, as an empty list.
            bidList!!.clear()
            val loanBeen = JSON.parseObject<ListDataBeen>(data, ListDataBeen::class.java)
            if (loanBeen.recordCount!! > 0) {
                // listData is parsed again with org.json's JSONArray, so each field can be read
                // from each element by key.
                val jsonArray = JSONArray(loanBeen.listData)
                for (i in 0..jsonArray.length() - 1) {
                    val jsonObj = jsonArray.getJSONObject(i)
                    val been = LendDetailBidBeen()
                    been.increaseLv = UtilTools.json_GetKeyReturnValue(jsonObj!!, "IncreaseLv")
                    been.bidMoney = UtilTools.json_GetKeyReturnValue(jsonObj!!, "BidMoney")
                    been.touMoney = UtilTools.json_GetKeyReturnValue(jsonObj!!, "TouMoney")
                    val createTime = UtilTools.json_GetKeyReturnValue(jsonObj!!, "BidDate")
                    // The bid date is reformatted through UtilTools.formatDate to the pattern
                    // yyyy-MM-dd HH:mm.
                    val date = UtilTools.formatDate(createTime, "yyyy-MM-dd HH:mm")
                    been.bidDate = date
                    been.bidType = UtilTools.json_GetKeyReturnValue(jsonObj!!, "BidType")
                    been.username = UtilTools.json_GetKeyReturnValue(jsonObj!!, "Username")
                    been.redPacketMoney = UtilTools.json_GetKeyReturnValue(jsonObj!!, "RedPacketMoney")
                    bidList!!.add(been)
                }
            }
            listener!!.updateC(bidList!!)
        }

        if (tag == "GetLoanDetailList") {
            loanDetailList!!.clear()
            val loanBeen = JSON.parseObject<ListDataBeen>(data, ListDataBeen::class.java)
            // Unlike the bid branch, updateD is called only when recordCount is above zero, so an
            // empty result leaves the caller's list cleared but sends no notice.
            if (loanBeen.recordCount!! > 0) {
                val jsonArray = JSONArray(loanBeen.listData)
                for (i in 0..jsonArray.length() - 1) {
                    val jsonObj = jsonArray.getJSONObject(i)
                    val been = LoanDetailListBeen()
                    been.detailId = UtilTools.json_GetKeyReturnValue(jsonObj!!, "DetailId")
                    been.productName = UtilTools.json_GetKeyReturnValue(jsonObj!!, "ProductName")
                    been.name = UtilTools.json_GetKeyReturnValue(jsonObj!!, "Name")
                    been.sex = UtilTools.json_GetKeyReturnValue(jsonObj, "Sex")
                    been.loanSource = UtilTools.json_GetKeyReturnValue(jsonObj!!, "LoanSource")
                    been.detailId = UtilTools.json_GetKeyReturnValue(jsonObj!!, "DetailId")
                    been.money = UtilTools.json_GetKeyReturnValue(jsonObj!!, "Money")
                    loanDetailList!!.add(been)
                }

                listener!!.updateD(loanDetailList!!)
            }
        }

        if (tag == "GetLoanDetail") {
            // The answer is an array and only its first element is used. Its loanBaseInfo and
            // loanWorkInfo fields are themselves JSON strings, parsed a second time into objects.
            val beens = JSON.parseArray<GetBaseInfoBidDetail>(data, GetBaseInfoBidDetail::class.java)
            if (beens.size > 0) {
                val loanBaseInfo = JSON.parseObject<LoanBaseInfo>(beens.get(0).loanBaseInfo, LoanBaseInfo::class.java)
                val loanWorkInfo = JSON.parseObject<LoanWorkInfo>(beens.get(0).loanWorkInfo, LoanWorkInfo::class.java)

                val entity = LaonDetailBeen()
                entity.loanBaseInfo = loanBaseInfo
                entity.loanWorkInfo = loanWorkInfo
                // Contacts and attachments are parsed only when their JSON strings are non-empty.
                // Otherwise those entity fields are left unset here.
                if (beens.get(0).contacterList!!.length > 0) {
                    val contacterList = JSON.parseArray(beens.get(0).contacterList, ContacterList::class.java)
                    entity.contacterList = contacterList as ArrayList<ContacterList>?
                }

                if (beens.get(0).attList!!.length > 0) {
                    val attList = JSON.parseArray<AttList>(beens.get(0).attList, AttList::class.java)
                    entity.attList = attList as ArrayList<AttList>
                }
                listener!!.updateE(entity)
            } else {
                // An empty array is reported through notifyA with an empty string, the same call
                // made on failures and business errors.
                listener!!.notifyA("")
            }
        }

    }

    @Synchronized
    fun requestBidList(loanId: String?, bidList: ArrayList<LendDetailBidBeen>?) {
        // Stored before the request goes out, so onData can refill this list when the
        // GetBidLoanList answer arrives.
        this.bidList = bidList

        var http = LendDetailHttp()
        http.loanId = loanId
        // Only the bid-list request also carries the cached user id. The other requests send just
        // their loan or detail id.
        http.userGlobalId = cachedUserGlobalId
        // The integer argument is 1 here and 2 in each of the other requests.
        var call = AccountManager.getInstance().postRequest(context, http, 1, ApiConstants.bidLoanListPath)
        // This tag is the key onData matches on, so it must equal the string checked there.
        subscribe(compositeSubscription!!, call, context!!, "GetBidLoanList")
    }

    /**
     * Shows the message, then signals the listener through notifyA with an empty string.
     */
    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)

        listener!!.notifyA("")
    }

    @Synchronized
    fun requestLoanInfo(loanId: String) {
        val http = LendDetailHttp()
        http.loanId = loanId
        val call = AccountManager.getInstance().postRequest(context, http, 2, ApiConstants.loanInfoPath)
        subscribe(compositeSubscription!!, call, context!!, "GetLoanInfo")
    }

    /**
     * Warnings only show a toast, and the listener is not called.
     */
    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    /**
     * Synchronized on this requester, so storing the target list and setting up the request do not
     * interleave across threads. The answer itself is handled later in onData.
     */
    @Synchronized
    fun requestLoanDetailList(loanGlobalId: String?, loanDetailList: ArrayList<LoanDetailListBeen>?) {
        this.loanDetailList = loanDetailList
        val http = LendDetailHttp()
        http.loanGlobalId = loanGlobalId
        val call = AccountManager.getInstance().postRequest(context, http, 2, ApiConstants.loanDetailListPath)
        subscribe(compositeSubscription!!, call, context!!, "GetLoanDetailList")
    }

    @Synchronized
    fun requestLoanDetail(detailId: String) {
       val  http = LendDetailHttp()
        http.loanDetailId = detailId
        val call = AccountManager.getInstance().postRequest(context, http, 2, ApiConstants.loanDetailPath)
        subscribe(compositeSubscription!!, call, context!!, "GetLoanDetail")
    }

    override fun onBusinessError(message: String?, tag: String?) {
        listener!!.notifyA("")
    }
}
