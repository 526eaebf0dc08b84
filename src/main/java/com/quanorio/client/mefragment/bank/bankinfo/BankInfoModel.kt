/*
 * Looks up bank details for a typed card number and fetches the user's bound cards, then turns
 * each tagged server reply into a listener callback. attach and attachSubscription must run before
 * a query, because requests and replies use the stored context, subscription and listener.
 */
package com.quanorio.client.mefragment.bank.bankinfo

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.AddBankGetBankInfo
import com.quanorio.client.been.jsonbeen.GetBankBindInfoBeen
import com.quanorio.client.been.jsonbeen.GetBankNumAuthBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import okhttp3.ResponseBody
import rx.Observable
import rx.subscriptions.CompositeSubscription

class BankInfoModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * 通过银行卡号信息
     *
     * @param bankNum
     */
    fun queryBankInfo(bankNum: String) {
        // Empty input and wrong lengths give different prompts, and only 16 to 19 digits,
        // inclusive, reach the server.
        if (!StringUtil.isValid(bankNum)) {
            ToastUtil.show(context, "请输入银行卡卡号")
            return
        } else if (bankNum.length in 16..19) {
            LoadingDialog.getInstance().show(context)
            val http = AddBankGetBankInfo()
            http.UserGlobalId = cachedUserGlobalId
            http.BankCardNo = bankNum
            val call: Observable<ResponseBody> = AccountManager.getInstance().postRequest(context, http, 1, UrlCommon.bankInfoPath)
            subscribe(compositeSubscription!!, call, context!!, "GetBankInfo")
        } else {
            ToastUtil.show(context, "输入银行卡卡号不正确")
        }
    }


    fun queryBindBanks() {
        requestWithGlobalId(UrlCommon.PzhBankGetBindBankList, "PzhBankGetBindBankList", "2")
        //PzhBankGetBindBankList 获取绑定的银行卡
    }

    override fun onMessage(message: String?) {
        listener!!.notifyMessage(message!!)
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "GetBankInfo") {
            // The reply data is compared with this fixed string. On a match the listener gets an
            // empty string instead of a parsed bean, so the view receives either a String or a
            // GetBankNumAuthBeen.
            if ("026" == data) {
                listener!!.notifySuccess("")
            } else {
                val bankNumAuthBeen = JSON.parseObject(data, GetBankNumAuthBeen::class.java)
                listener!!.notifySuccess(bankNumAuthBeen)
            }
        }

        if (tag == "PzhBankGetBindBankList") {
            // The bound-card reply is a JSON array. It is parsed to a list and passed with its tag
            // through notifySuccessByKey, separate from the notifySuccess path used by the card
            // lookup.
            val getBankBindInfoBeanList = JSON.parseArray(data, GetBankBindInfoBeen::class.java)
            listener!!.notifySuccessByKey(tag, getBankBindInfoBeanList)
        }
    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        // After the toast the listener gets an empty string, which the presenter passes on to the
        // view's onNext.
        listener!!.notifyFailure("")
    }

    override fun onWarn(data: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(data: String?, tag: String?) {
        listener!!.notifyBusinessError(data!!, tag!!)
    }

    override fun onFinish() = Unit
}
