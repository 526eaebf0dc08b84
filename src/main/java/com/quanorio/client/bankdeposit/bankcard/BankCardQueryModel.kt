/*
 * Sends three kinds of request (a card-number lookup, the bound-card query and the bound-card
 * list) through BaseRequester, and routes each reply to the listener by the tag string passed with
 * the request. onData compares that tag against fixed strings, so the tag given in each query
 * method must match its branch there. attach and attachSubscription must run before any query,
 * because the callbacks use listener!! and queryBankInfo uses compositeSubscription!! and
 * context!!. A failed request shows a toast and then calls notifyA with an empty string.
 */
package com.quanorio.client.bankdeposit.bankcard

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.AddBankGetBankInfo
import com.quanorio.client.been.jsonbeen.GetBankBindInfoBeen
import com.quanorio.client.been.jsonbeen.GetBankNumAuthBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class BankCardQueryModel : BaseRequester() {

    override fun attach(context: Context, actions: ObjectActions) {
        setContext(context)
        setListener(actions)
    }

    /**
     * Both the listener and the response are asserted non-null, so a null response throws here.
     */
    override fun onMessage(response: String?) {
        listener!!.notifyN(response!!)
    }

    /**
     * The three checks are independent ifs keyed on the request tag; a tag that matches none of
     * them produces no callback.
     */
    override fun onData(responseBody: String?, url: String?) {
        // 银行卡信息接口
        if (url == "GetBankInfo") {
            // A body of exactly "026" is passed on as an empty string instead of being parsed, so
            // notifyB receives either a String or a GetBankNumAuthBeen.
            if (responseBody == "026") {
                listener!!.notifyB("")
            } else {
                val bankNumAuthBeen = JSON.parseObject(responseBody, GetBankNumAuthBeen::class.java)
                listener!!.notifyB(bankNumAuthBeen)
            }
        }



        if (url == "BindBankQuery") {
            // A null or empty body goes to notifyAByKey with the tag instead of notifyC, which the
            // presenter turns into showNoBindBank.
            if (StringUtil.isNotEmpty(responseBody)) {
                val psBindBankQueryBeen = JSON.parseObject(responseBody, PSBindBankQueryBeen::class.java)
                listener!!.notifyC(psBindBankQueryBeen)
            } else {
                listener!!.notifyAByKey(url, "")
            }
        }

        if (url == "PzhBankGetBindBankList") {
            val bankBeen = JSON.parseArray(responseBody, GetBankBindInfoBeen::class.java)
            listener!!.notifyBByKey(url, bankBeen)
        }
    }


    override fun onWarn(code: String?, response: String?) {
        ToastUtil.show(context, response)
    }

    /**
     * Business errors reach the listener tagged with the method name; both arguments are asserted
     * non-null.
     */
    override fun onBusinessError(method: String?, response: String?) {
        listener!!.notifyAWithTag(method!!, response!!)
    }

    override fun onFinish() {

    }


    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    /**
     * The failure text is shown through onWarn's toast, and then notifyA with an empty string
     * makes the presenter call view.onFinish.
     */
    override fun onFailure(e: Throwable?, info: String?) {
        onWarn("", info)
        listener!!.notifyA("")
    }

    /**
     * Synchronized on this model instance; the tag "BindBankQuery" is the one onData matches for
     * this reply.
     */
    @Synchronized
    fun queryBindBank() {
        val url = UrlCommon.PzhBankCardBindBankQuery
        requestWithGlobalId(url, "BindBankQuery", "2")
    }

    /**
     * 获取用户绑定的银行卡信息
     */
    @Synchronized
    fun queryBindBankList() {
        val url = UrlCommon.PzhBankGetBindBankList
        requestWithGlobalId(url, "PzhBankGetBindBankList", "2")
    }

    /**
     * The number must be non-empty and 16 to 19 characters long; if either check fails, a toast is
     * shown and nothing is sent. For example, a 15-character number stops at the length check.
     */
    fun queryBankInfo(bankNum: String) {
        if (!StringUtil.isNotEmpty(bankNum)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u5361\u53f7")
            return
        }
        // 卡号须为 16 到 19 位
        if (bankNum.length < 16 || bankNum.length > 19) {
            ToastUtil.show(context, "\u8f93\u5165\u94f6\u884c\u5361\u5361\u53f7\u4e0d\u6b63\u786e")
            return
        }
        LoadingDialog.getInstance().show(context)
        val addBankGetBankInfo = AddBankGetBankInfo()
        addBankGetBankInfo.UserGlobalId = cachedUserGlobalId
        addBankGetBankInfo.BankCardNo = bankNum

        // The body carries the cached global id and the card number, and the "GetBankInfo" tag
        // makes the reply land in the first branch of onData.
        val requestBody = AccountManager.getInstance().postRequest(context, addBankGetBankInfo, 1, UrlCommon.GetBankInfo)
        subscribe(compositeSubscription!!, requestBody, context!!, "GetBankInfo")
    }


}
