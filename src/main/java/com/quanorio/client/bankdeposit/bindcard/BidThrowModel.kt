/*
 * Places bids and runs the related account, contract, bound-bank and red-packet queries for one
 * handler, routing every response back by its string tag. throwBid and repeatThrowBid share the
 * PzhBidThrowBid tag, so either reply stores the returned orderNo, which confirmBid then sends
 * with the SMS check code; a confirm therefore depends on an earlier successful throw.
 * loadRedbagList keeps the caller's list and fills it when the page arrives. The response
 * callbacks assert the listener non-null, so attach, and attachSubscription for loadRedbagList,
 * must run before any request.
 */
package com.quanorio.client.bankdeposit.bindcard

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.PhoneGetDeviceIdBeen
import com.quanorio.client.been.httpbeen.PSThrowBidHttp
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.OrderNoBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PZHDataBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class BidThrowModel : BaseRequester() {

    /**
     * Empty until a PzhBidThrowBid reply arrives; each such reply overwrites it, and
     * repeatThrowBid and confirmBid send whatever it holds at call time.
     */
    private var orderNo = ""
    /**
     * The caller's list, kept so onData can append the parsed red packets to it; it is never
     * cleared here, so a second load into the same list adds to the old entries.
     */
    private var redbagList:ArrayList<GetBidUseRedbagBeen>?=null

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    /**
     * Sends the bid with the coupon id taken from redId; onData stores the reply's orderNo, and a
     * coded result for this tag goes to notifyF instead of a toast.
     */
    fun throwBid(loanId: String, amount: String, secretPass: String,redId:String){
        LoadingDialog.getInstance().show(getContext())
        val postHttpBeen = PSThrowBidHttp()
        postHttpBeen.userGlobalId = cachedUserGlobalId
        postHttpBeen.loanId = loanId
        postHttpBeen.amount = amount
        postHttpBeen.bidPassword = secretPass
        postHttpBeen.couponId = redId
        request(ApiConstants.throwBidPath, "PzhBidThrowBid", "2", postHttpBeen)
    }

    /**
     * loanId is not sent. The saved orderNo and the device id go instead. The shared tag means
     * this response also replaces orderNo and calls notifyI.
     */
    fun repeatThrowBid(loanId: String){
        LoadingDialog.getInstance().show(getContext())
        val postHttpBeen = PSThrowBidHttp()
        postHttpBeen.userGlobalId = cachedUserGlobalId
        postHttpBeen.orderNo = orderNo
        // The device id is read from the context on every call and sent as terminalInfo;
        // getContext is asserted non-null here.
        val phoneGetDeviceIdBeen: PhoneGetDeviceIdBeen = httpManager.getDeviceInfo(getContext()!!)
        val deviceId = phoneGetDeviceIdBeen.deviceId
        postHttpBeen.terminalInfo = deviceId
        request(ApiConstants.throwBidRepeatPath, "PzhBidThrowBid", "2", postHttpBeen)
    }

    fun confirmBid(loanId: String, checkCode: String) {
        // A blank check code stops here with a toast, before any dialog is shown or request is
        // sent.
        if (!StringUtil.isNotEmpty(checkCode)) {
            ToastUtil.show(getContext(), "请输入短信验证码")
            return
        }
        LoadingDialog.getInstance().show(getContext())
        val postHttpBeen = PSThrowBidHttp()
        postHttpBeen.userGlobalId = cachedUserGlobalId
        postHttpBeen.orderNo = orderNo
        postHttpBeen.checkCode = checkCode
        request(ApiConstants.castBidConfirmPath, "BidConfirmPS", "2", postHttpBeen)
    }

    fun requestAccountInfo() = requestWithGlobalId(ApiConstants.accountInfoPath, "AccountFundInfo", "2")
    @Synchronized
    fun requestContractQuery() = requestWithGlobalId(ApiConstants.contractQueryPath, "ContractQuery", "2")
    @Synchronized
    fun requestBindBankQuery() = requestWithGlobalId(ApiConstants.bindBankInfoPath, "LendBindBankQuery", "2")

    /**
     * Asks only for the first page of 20 records and posts through AccountManager directly,
     * subscribing under the GetBidRedbagList tag that onData handles.
     */
    @Synchronized
    fun loadRedbagList(redList:ArrayList<GetBidUseRedbagBeen>){
        redbagList = redList
        val postHttpBeen = SecurityHttp()
        postHttpBeen.userGlobalId = cachedUserGlobalId
        postHttpBeen.pageIndex = 1
        postHttpBeen.pageSize = 20
        postHttpBeen.redPacketType = "0"
        val call = AccountManager.getInstance().postRequest(getContext(), postHttpBeen, 1, ApiConstants.redbagPath)
        subscribe(getCompositeSubscription()!!, call, getContext()!!, "GetBidRedbagList")
    }

    /**
     * Each tag is tested in turn and unmatched tags are ignored; a LendBindBankQuery reply with
     * empty data is dropped without any callback.
     */
    override fun onData(data: String?, tag: String?) {
        if (tag == "PzhBidThrowBid") {
            val bid: OrderNoBeen = JSON.parseObject(data, OrderNoBeen::class.java)
            orderNo = bid.orderNo
            getListener()!!.notifyI("")
        }
        if (tag == "BidConfirmPS") {
            getListener()!!.notifyA("")
        }
        if (tag == "AccountFundInfo") {
            val beenOut = JSON.parseObject(data, PZHDataBeen::class.java)
            getListener()!!.notifyK(beenOut)
        }
        if (tag == "ContractQuery") {
            getListener()!!.notifyL(data!!)
        }
        if (tag == "LendBindBankQuery") {
            if(StringUtil.isNotEmpty(data)){
                val beenOut = JSON.parseObject(data, PSBindBankQueryBeen::class.java)
                getListener()!!.notifyC(beenOut)
            }
        }
        if (tag == "GetBidRedbagList") {
            val beenOut = JSON.parseObject(data, ListDataBeen::class.java)
            // recordCount is asserted non-null. With zero or fewer records the handler gets
            // notifyB("") instead of a list.
            val recordCount = beenOut.recordCount!!
            if (recordCount > 0) {
                val jsonArray = JSONArray(beenOut.listData)
                // Each record must carry all six keys, since getString throws on a missing one;
                // the two date fields are reformatted to yyyy-MM-dd before being stored.
                for (i in 0..jsonArray.length() - 1) {
                    val dataObj = jsonArray.getJSONObject(i)
                    val bean = GetBidUseRedbagBeen()
                    bean.redPacActivityName = dataObj.getString("RedPacActivityName")
                    bean.createTime = UtilTools.formatDate(dataObj.getString("CreateTime"), "yyyy-MM-dd")
                    bean.redPacketVaildDay = UtilTools.formatDate(dataObj.getString("RedPacketVaildDay"), "yyyy-MM-dd")
                    bean.redPacketName = dataObj.getString("RedPacketName")
                    bean.redPacketMoney = dataObj.getString("RedPacketMoney")
                    bean.redPacketId = dataObj.getString("RedPacketId")
                    redbagList!!.add(bean)
                }
                // The whole accumulated list is passed, not only this page's records.
                if (getListener() != null) {
                    getListener()!!.notifyJ(redbagList!!)
                }
            } else {
                if (getListener() != null) {
                    getListener()!!.notifyB("")
                }
            }
        }
    }

    override fun onCodeResult(data: String?, msg: String?, tag: String?) {
        // Coded results for bid throws go to the handler through notifyF; every other tag only
        // shows the message as a toast.
        if (tag == "PzhBidThrowBid") {
            getListener()!!.notifyF(msg!!)
            return
        }
        ToastUtil.show(getContext(), msg)
    }

    override fun onWarn(data: String?, tag: String?) {}

    override fun onFailure(t: Throwable?, httpCode: String?) {
        // Every transport failure, whatever request it came from, reaches the handler as
        // notifyB(""), the same call used for an empty red-packet list.
        getListener()!!.notifyB("")
    }

    override fun onBusinessError(data: String?, tag: String?) {
        // Only confirm errors are forwarded with their tag; business errors for other requests are
        // dropped.
        if (tag == "BidConfirmPS") getListener()!!.notifyAWithTag(data!!, tag)
    }

    override fun onFinish() {}

    override fun onMessage(data: String?) {}
}
