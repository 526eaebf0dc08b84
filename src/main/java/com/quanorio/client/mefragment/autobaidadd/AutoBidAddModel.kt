/*
 * Sends the four requests for a single auto-bid rule through one helper that posts and subscribes
 * under a tag. Every request except the detail load shows the loading dialog first. onData sends
 * each successful reply to onTaggedResult. Only the detail reply is parsed, and the others go on
 * as the raw string.
 */
package com.quanorio.client.mefragment.autobaidadd

import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.AutoBidAddHttp
import com.quanorio.client.been.httpbeen.AutoBidInfoListHttp
import com.quanorio.client.been.httpbeen.AutobidRuleSwitchStatusHttp
import com.quanorio.client.been.httpbeen.DeleteAutobidHttp
import com.quanorio.client.been.jsonbeen.GetBidDetailBeen
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.ToastUtil

/**
 * One auto-bid rule: load, save (a new one when autoId is empty), delete and switch on or off.
 * Each result goes to onTaggedResult under its request tag.
 */
class AutoBidAddModel : BaseRequester() {

    /**
     * The detail load runs without the loading dialog.
     */
    fun loadDetail(autoId: String) {
        val http = AutoBidInfoListHttp()
        http.setUserGlobalId(cachedUserGlobalId)
        http.setAutoId(autoId)
        post(http, ApiConstants.autoBidInfoPath, "GetAutoBidInfo")
    }

    /**
     * The presenter fills in the form fields. Only the user id is set here, and it overwrites
     * whatever the caller put in.
     */
    fun saveBid(http: AutoBidAddHttp) {
        http.setUserGlobalId(cachedUserGlobalId)
        LoadingDialog.getInstance().show(context)
        post(http, ApiConstants.saveAutoBidPath, "SaveAutoBid")
    }

    fun deleteBid(autoId: String) {
        val http = DeleteAutobidHttp()
        http.UserGlobalId = cachedUserGlobalId
        http.AutoId = autoId
        LoadingDialog.getInstance().show(context)
        post(http, ApiConstants.deleteAutoBidPath, "DeleteAutoBid")
    }

    // open "1" switches the rule on, "0" off
    fun switchBid(autoId: String, open: String) {
        val http = AutobidRuleSwitchStatusHttp()
        http.setUserGlobalId(cachedUserGlobalId)
        http.setAutoId(autoId)
        http.setOpenStaus(open)
        LoadingDialog.getInstance().show(context)
        post(http, ApiConstants.switchAutoBidPath, "SwitchAutoBid")
    }

    /**
     * The tag passed here decides which view callback receives the reply, so the request and the
     * handling in onData have to use the same string.
     */
    private fun post(http: Any, path: String, tag: String) {
        val call = AccountManager.getInstance().postRequest(context, http, 1, path)
        subscribe(compositeSubscription!!, call, context!!, tag)
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "GetAutoBidInfo") {
            // Only the detail reply is parsed, into GetBidDetailBeen. The save, delete and switch
            // replies are passed on as strings, with null becoming "".
            listener!!.onTaggedResult(tag, JSON.parseObject(data, GetBidDetailBeen::class.java))
        } else if (tag != null) {
            listener!!.onTaggedResult(tag, data ?: "")
        }
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    /**
     * A failure shows a toast and nothing else, so the view gets no callback for it.
     */
    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(message: String?, tag: String?) {
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }
}
