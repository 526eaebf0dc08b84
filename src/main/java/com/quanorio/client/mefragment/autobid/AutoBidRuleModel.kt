/*
 * Fetches the auto-bid rule list and switches all auto-bid rules on or off, reporting each outcome
 * to the ObjectActions handler set in attach. Each request carries a tag, and onData and
 * onBusinessError branch on that tag to pick the callback. The list to fill is borrowed from the
 * caller in loadAutoBidList, so that call must come before a list response arrives.
 */
package com.quanorio.client.mefragment.autobid

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.AutoBidListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import org.json.JSONException
import rx.subscriptions.CompositeSubscription

class AutoBidRuleModel : BaseRequester() {
    /**
     * Holds the caller's own list object, which onData clears and refills in place rather than
     * building a new one.
     */
    private var autoBidList: ArrayList<AutoBidListBeen>? = null

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun onFinish() {

    }

    override fun onMessage(message: String?) {
        listener!!.onError(message!!)
    }

    override fun onBusinessError(data: String?, type: String?) {
        // A business error on an open-all or close-all request reaches the same callback as a data
        // response with that tag.
        if (type=="AutobidAllClose")
            listener!!.onAutoBidAllClosed("")
        if (type=="AutobidAllOpen")
            listener!!.onAutoBidAllOpened("")
    }

    @Throws(JSONException::class)
    override fun onData(data: String?, type: String?) {
        if (type == "GetAutobidRuleList") {
            // Example: a list holding 3 old rules and a response with recordCount 2 ends up with
            // just the 2 new rules.
            if (autoBidList!!.size > 0) {
                autoBidList!!.clear()
            }
            val json = JSON.parseObject(data, ListDataBeen::class.java)
            // With recordCount 0 the handler gets onNoData, and the list has already been emptied
            // above.
            if (json.recordCount!! > 0) {
                val array = JSONArray(json.listData)
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    val rule = AutoBidListBeen()
                    // Only Id, LoanCata and Name are copied from each record into the rule.
                    rule.id = UtilTools.json_GetKeyReturnValue(item, "Id")
                    rule.loanCata = UtilTools.json_GetKeyReturnValue(item, "LoanCata")
                    rule.name = UtilTools.json_GetKeyReturnValue(item, "Name")
                    autoBidList!!.add(rule)
                }
                listener!!.onAutoBidListLoaded(autoBidList!!)
            } else {
                listener!!.onNoData("")
            }
        }
        if (type=="AutobidAllClose")
            listener!!.onAutoBidAllClosed("")
        if (type=="AutobidAllOpen")
            listener!!.onAutoBidAllOpened("")
    }

    override fun onFailure(t: Throwable?, errorMsg: String?) {
        ToastUtil.show(context, errorMsg)
    }

    override fun onWarn(data: String?, errorMsg: String?) {
        ToastUtil.show(context, errorMsg)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    fun loadAutoBidList(bidListBeens: ArrayList<AutoBidListBeen>) {
        // Stored before the request so that onData has a list to fill when the GetAutobidRuleList
        // response comes back.
        autoBidList = bidListBeens
        val path = UrlCommon.GetAutoBidList
        requestWithGlobalId(path, "GetAutobidRuleList")
    }

    fun closeAllAutoBid(){
        LoadingDialog.getInstance().show(context)
        val path = UrlCommon.AutobidAllClose
        requestWithGlobalId(path, "AutobidAllClose")
    }
    fun openAllAutoBid(){
        LoadingDialog.getInstance().show(context)
        val path = UrlCommon.AutobidAllOpen
        requestWithGlobalId(path, "AutobidAllOpen")
    }
}
