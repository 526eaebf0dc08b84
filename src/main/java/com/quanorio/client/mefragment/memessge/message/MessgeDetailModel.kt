/*
 * Performs the two network requests behind the message detail screen and turns their results into
 * listener calls. attach and attachSubscription must run first, because each request uses the
 * stored context, listener and subscription. Each request is tagged, and the BaseRequester
 * callbacks use that tag to choose which bean to parse. Parsed beans go to notifyB, server
 * messages go to notifyN and failures go to notifyA.
 */
package com.quanorio.client.mefragment.memessge.message

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.GetInfomationHttp
import com.quanorio.client.been.httpbeen.MessgeDetailHttp
import com.quanorio.client.been.jsonbeen.GetNewInfoBeen
import com.quanorio.client.been.jsonbeen.MsgDetailBeen
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class MessgeDetailModel : BaseRequester() {

    override fun onFinish() {}

    override fun onMessage(message: String?) {
        listener!!.notifyN(message!!)
    }


    /**
     * type is the tag that was passed to subscribe, and fastjson parses the body into the matching
     * bean. A tag that matches neither case is ignored.
     */
    override fun onData(data: String?, type: String?) {
        if (type == "msgdetail") {
            var msgDetailBeen = JSON.parseObject(data, MsgDetailBeen::class.java)
            listener!!.notifyB(msgDetailBeen)
        }
        if (type == "GetNewsInfo") {
            var getNewInfoBeen = JSON.parseObject(data, GetNewInfoBeen::class.java)
            listener!!.notifyB(getNewInfoBeen)
        }
    }

    /**
     * Shows the error as a toast, then sends an empty string to notifyA so the view is told that
     * the request ended.
     */
    override fun onFailure(e: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        listener!!.notifyA("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        this.listener = handler
    }

    /**
     * Shows a loading dialog and posts the cached user id together with the message id. The answer
     * comes back to onData under the "msgdetail" tag, which must match the string checked there.
     */
    fun requestMsgDetail(msgID: String) {
        LoadingDialog.getInstance().show(context)
        val messgeDetailHttp = MessgeDetailHttp()
        messgeDetailHttp.UserGlobalId = cachedUserGlobalId
        messgeDetailHttp.MsgId = msgID
        val call = AccountManager.getInstance().postRequest(context, messgeDetailHttp, 1, ApiConstants.sysMsgInfoPath)
        subscribe(compositeSubscription!!, call, context!!, "msgdetail")
    }

    /**
     * Only shows a toast; the listener is not told.
     */
    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    fun requestInfo(infoId: String) {
        LoadingDialog.getInstance().show(context)
        val getInfomationHttp = GetInfomationHttp()
        getInfomationHttp.id = infoId
        val call = AccountManager.getInstance().postRequest(context, getInfomationHttp, 2, ApiConstants.newsInfoPath)
        subscribe(compositeSubscription!!, call, context!!, "GetNewsInfo")
    }

    /**
     * Only message-detail errors reach the listener; errors for news requests stop here.
     */
    override fun onBusinessError(code: String?, type: String?) {
        if (type == "msgdetail") {
            listener!!.notifyA("")
        }
    }
}
