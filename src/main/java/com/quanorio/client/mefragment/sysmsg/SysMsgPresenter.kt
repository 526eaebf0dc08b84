/*
 * Requests one page of system messages for the cached user and fills a caller-owned list with
 * MessgeBeen items built from the JSON reply. attach and attachSubscription must come first,
 * because requestList reads context and the subscription with !!. loadPage records the page and
 * the list, and onData uses them when the reply arrives. The listener is then told of the filled
 * list, an empty first page, or an error.
 */
package com.quanorio.client.mefragment.sysmsg

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.MessgeBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

/**
 * Loads the system message list page by page and reports it to the attached listener.
 */
class SysMsgPresenter : BaseRequester() {

    private var pageIndex = 1
    /**
     * The caller's list itself; onData clears and fills it in place.
     */
    private var filterMessages: ArrayList<MessgeBeen>? = null

    //**业务加载
    fun loadPage(pageIndex: Int, pageSize: Int, messgeBeens: ArrayList<MessgeBeen>) {
        val securityHttp = SecurityHttp()
        securityHttp.userGlobalId = cachedUserGlobalId
        securityHttp.pageIndex = pageIndex
        securityHttp.pageSize = pageSize

        // Stored before the request so onData knows whether to replace or append.
        this.pageIndex = pageIndex
        this.filterMessages = messgeBeens
        requestList(securityHttp)
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        super.setContext(mContext)
        super.setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        super.setCompositeSubscription(mCompositeSubscription)
    }

    fun requestList(securityHttp: SecurityHttp) {
        val resp = AccountManager.getInstance().postRequest(context, securityHttp, 1, ApiConstants.sysMsgListPath)
        super.subscribe(super.compositeSubscription!!, resp, context!!, "GetSysMsgList")
    }

    override fun onFinish() {
    }

    override fun onMessage(msg: String?) {
        listener!!.notifyMessage(msg!!)
    }

    override fun onData(data: String?, flag: String?) {
        if (flag == "GetSysMsgList") {
            if (pageIndex == 1) {
                filterMessages!!.clear()
            }

            val listDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = listDataBeen.recordCount

            // A missing recordCount throws here; a zero count adds nothing.
            if (recordCount!! > 0) {
                val objectArray = JSONArray(listDataBeen.listData)
                for (i in 0 until objectArray.length()) {
                    val jsonObject = objectArray.getJSONObject(i)
                    val filterMessage = MessgeBeen()
                    filterMessage.msgId = UtilTools.json_GetKeyReturnValue(jsonObject, "MsgId")
                    filterMessage.msgTitle = UtilTools.json_GetKeyReturnValue(jsonObject, "MsgTitle")
                    // Senddate is reformatted to yyyy-MM-dd.
                    filterMessage.senddate = UtilTools.formatDate(UtilTools.json_GetKeyReturnValue(jsonObject, "Senddate"), "yyyy-MM-dd")
                    filterMessages!!.add(filterMessage)
                }
            } else {
                // Example: page 1 with no records clears the list and calls notifyEmpty only; page
                // 3 with no records keeps earlier pages and calls notifyList with them.
                if (pageIndex == 1) {
                    listener!!.notifyEmpty("")
                    return
                }
            }
            listener!!.notifyList(filterMessages!!)
        }
    }

    /**
     * The listener gets an empty string, not the error text, which only appears in a toast.
     */
    override fun onFailure(e: Throwable?, error: String?) {
        ToastUtil.show(this.context, error)
        listener!!.notifyError("")
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(this.context, message)
    }

    override fun onBusinessError(errorCode: String?, flag: String?) {
        // Only this request's flag is reported, and the error code is dropped.
        if (flag == "GetSysMsgList")
            listener!!.notifyError("")
    }

}
