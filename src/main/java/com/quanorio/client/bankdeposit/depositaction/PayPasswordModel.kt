/*
 * Requests account fund info, bound-bank info and a trade-password reset form for one handler, and
 * turns each tagged reply into a typed callback. An empty bound-bank reply goes to onEmptyResult
 * rather than onBindBankQuery, and the reset reply hands over its formHtml. Business errors for
 * every tag go to onResultWithTag along with the tag, and transport failures go to onFailed("").
 */
package com.quanorio.client.bankdeposit.depositaction

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.PSBankTransBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PZHDataBeen
import rx.subscriptions.CompositeSubscription

class PayPasswordModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    @Synchronized
    fun requestAccountInfo() = requestWithGlobalId(ApiConstants.accountInfoPath, "AccountFundInfo", "2")
    @Synchronized
    fun requestBindBankQuery() = requestWithGlobalId(ApiConstants.bindBankInfoPath, "BindBankQuery", "2")
    /**
     * Only this request shows the loading dialog; the two queries run without one.
     */
    fun requestFindPassword(){
        LoadingDialog.getInstance().show(getContext())
        requestWithGlobalId(ApiConstants.findTradePasswordPath, "FindTradePassword", "2")
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "AccountFundInfo") {
            val beenOut = JSON.parseObject(data, PZHDataBeen::class.java)
            getListener()!!.onSuccess(beenOut)
        }
        if (tag == "BindBankQuery") {
            if(StringUtil.isNotEmpty(data)){
                val beenOut = JSON.parseObject(data, PSBindBankQueryBeen::class.java)
                getListener()!!.onBindBankQuery(beenOut)
            }else{
                getListener()!!.onEmptyResult(tag,"")
            }
        }
        if (tag == "FindTradePassword") {
            val beenOut = JSON.parseObject(data, PSBankTransBeen::class.java)
            // formHtml is asserted non-null, so a reset reply without it throws here.
            getListener()!!.onFormHtml(beenOut.formHtml!!)
        }
    }

    override fun onWarn(data: String?, tag: String?) {
        // The toast shows the tag, not the data.
        ToastUtil.show(getContext(), tag)
    }

    override fun onFailure(t: Throwable?, httpCode: String?) {
        getListener()!!.onFailed("")
    }

    override fun onBusinessError(data: String?, tag: String?) {
        // Both data and tag are asserted non-null before being forwarded.
        getListener()!!.onResultWithTag(data!!,tag!!)
    }

    override fun onFinish() {}

    override fun onMessage(message: String?) {}
}
