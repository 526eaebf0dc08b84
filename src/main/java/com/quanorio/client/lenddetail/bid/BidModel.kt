/*
 * Runs the bid screen's network requests and sends each response back to a listener, matched by a
 * string tag. Each request is subscribed under a tag such as "CreateLoanBid". onData compares that
 * tag, parses the JSON body with fastjson and calls the matching listener method. Errors and
 * failures go to their own callbacks, which show toasts. attach and attachSubscription must run
 * before any request, because requests and callbacks use the context, listener and
 * compositeSubscription they set. The red packet list given to loadRedBagList is filled in place
 * when its response arrives.
 */
package com.quanorio.client.lenddetail.bid

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.CreateLoanBidHttp
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.CreateLoanBidBeen
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen
import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen
import com.quanorio.client.been.jsonbeen.GetUserTasteMoneyBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/**
 * @Class: 投标界面model
 */
class BidModel : BaseRequester() {

    /**
     * 投标有用红包列表
     */
    private var redBagList: ArrayList<GetBidUseRedbagBeen>? = null


    override fun attach(context: Context, handler: ObjectActions) {
        setContext(context)
        listener = handler
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "GetBidRedbagList") {
            val listBeen = JSON.parseObject(data, ListDataBeen::class.java)
            // A zero record count reports onNoResult("") instead of delivering an empty list.
            if (listBeen.recordCount!! > 0) {
                // listData holds a JSON array string, read item by item with org.json, taking each
                // field by its server key.
                val array = JSONArray(listBeen.listData)
                for (i in 0..array.length() - 1) {
                    val jsonObject = array.getJSONObject(i)
                    val been = GetBidUseRedbagBeen()
                    been.redPacActivityName = jsonObject.getString("RedPacActivityName")//红包标题
                    // Both dates are rewritten into the pattern passed, "yyyy-MM-dd", before they
                    // are stored on the bean.
                    been.createTime = UtilTools.formatDate(jsonObject.getString("CreateTime"), "yyyy-MM-dd")//获取日期
                    been.redPacketVaildDay = UtilTools.formatDate(jsonObject.getString("RedPacketVaildDay"), "yyyy-MM-dd")//有效日期
                    been.redPacketName = jsonObject.getString("RedPacketName")//红包名
                    been.redPacketMoney = jsonObject.getString("RedPacketMoney")//红包金额
                    been.redPacketId = jsonObject.getString("RedPacketId")//红包id
                    // Items are appended to the list the caller passed in; it is not cleared here,
                    // so repeated loads add to what is already there.
                    redBagList!!.add(been)
                }
                if (listener != null) listener!!.onListLoaded(redBagList!!)
            } else if (listener != null) {
                listener!!.onNoResult("")
            }
        }

        // The tag checks are separate ifs, but one tag matches at most one branch.
        if (tag == "GetEnableMoney") {
            val enableMoneyBeen = JSON.parseObject(data, EnableMoneyBeen::class.java)
            listener!!.onEnableMoney(enableMoneyBeen)
        }

        if (tag == "CreateLoanBid") {
            val createLoanBidBeen = JSON.parseObject(data, CreateLoanBidBeen::class.java)
            // The toast shows the amount the server reports as successful, not the amount that was
            // entered.
            ToastUtil.show(context, "投标成功,投标金额" + createLoanBidBeen.successMoney)
            listener!!.onBidCreated(createLoanBidBeen)
        }
        if (tag == "GetUserTasteMoney") {
            val getUserTasteMoneyBeen = JSON.parseObject(data, GetUserTasteMoneyBeen::class.java)
            listener!!.onTasteMoney(getUserTasteMoneyBeen)
        }
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * 获取可用资金
     */
    @Synchronized
    fun requestEnableMoney() {
        request(UrlCommon.GetEnableMoney, "GetEnableMoney")
    }

    /**
     * 获取可用体验金
     */
    @Synchronized
    fun requestTasteMoney() {
        request(UrlCommon.GetUserTasteMoney, "GetUserTasteMoney")
    }

    override fun onBusinessError(message: String?, tag: String?) {
        ToastUtil.show(context, message)
        listener!!.onError(message!!, tag!!)
    }

    /**
     * For a bid, the result message goes to the listener so the view decides how to show it; for
     * every other tag it is only toasted.
     */
    override fun onCodeResult(code: String?, message: String?, tag: String?) {
        if (tag == "CreateLoanBid") listener!!.onResultMessage(message!!)
        else ToastUtil.show(context, message)
    }

    /**
     * A transport failure is reported as onNoResult("") whichever request failed, since no tag is
     * available here.
     */
    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        listener!!.onNoResult("")
    }

    override fun onMessage(message: String?) {

    }


    override fun onWarn(code: String?, message: String?) {

    }

    override fun onFinish() {

    }

    /**
     * 获取投标可用红包列表
     */
    @Synchronized
    fun loadRedBagList(beens: ArrayList<GetBidUseRedbagBeen>) {
        // The caller's list is kept by reference so that onData fills that same object.
        redBagList = beens
        val http = SecurityHttp()
        http.userGlobalId = cachedUserGlobalId
        // Only the first page of up to 20 red packets is requested.
        http.pageIndex = 1
        http.pageSize = 20
        http.redPacketType = "0"//可用
        val call = AccountManager.getInstance().postRequest(context, http, 1, UrlCommon.GetBidRedbagList)
        subscribe(compositeSubscription!!, call, context!!, "GetBidRedbagList")
    }


    /**
     * 立即投标
     *
     * @param loanId    标ID
     * @param bidMoney  投标金额
     * @param transpass 交易密码
     * @param bidPass   投标密码
     * @param redId     红包ID
     */
    fun placeBid(loanId: String, bidMoney: String, transpass: String, bidPass: String, redId: String) {
        // The checks run in order: a numeric amount, then the minimum, then a password. The first
        // one that fails shows a toast and returns before any dialog or request.
        if (bidMoney.trim().toFloatOrNull() == null) {
            ToastUtil.show(context, "请输入投标金额")
            return
        }
        // Example: a stored minimum of "100" and an input of "50" gives 50 < 100, so the minimum
        // is shown and nothing is sent.
        val minBidMoney = AccountManager.getInstance().getStoredString(context, "ConfigminBidMoney")//最低投标金额
        // With no stored minimum (the config never loaded) the server's own check alone applies.
        if (bidMoney.trim().toFloat() < (minBidMoney.trim().toFloatOrNull() ?: 0f)) {
            ToastUtil.show(context, "最低投标金额为$minBidMoney")
            return
        }

        if (!StringUtil.isNotEmpty(transpass)) {
            ToastUtil.show(context, "请输入安全密码")
            return
        }

        // The loading dialog appears only after every check has passed.
        LoadingDialog.getInstance().show(context)
        LoadingDialog.getInstance().setMessage("投标中")
        val http = CreateLoanBidHttp()
        http.loanId = loanId
        http.userGlobalId = cachedUserGlobalId
        http.bidMoney = bidMoney
        http.bidPass = bidPass
        http.redBagId = redId
        // The transaction password goes on the request only as Md5Helper's encryption of it, in
        // upper case.
        val md5Pass = Md5Helper.getInstance().encryption(transpass)
        val secretPass = md5Pass.toUpperCase()
        http.secretPass = secretPass
        val call = AccountManager.getInstance().postRequest(context, http, 1, UrlCommon.CreateLoanBid)
        // The response comes back through onData, onCodeResult or onBusinessError with the tag
        // "CreateLoanBid".
        subscribe(compositeSubscription!!, call, context!!, "CreateLoanBid")
    }


}
