/*
 * Fetches one page of new activities and turns the reply into NewActivityBeen items appended to a
 * list owned by the caller. attach and attachSubscription must run before loadActivities, because
 * it dereferences the stored context and subscription. The reply comes back through onData under
 * the tag it was sent with. The outcome reaches the listener as onResult, onEmpty or onFailed.
 */
package com.quanorio.client.findactivity.newactivity

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.InformationHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.NewActivityBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class NewActivityPresenter : BaseRequester() {
    /**
     * Page of the request in flight; onData reads it to decide whether to clear the list and how
     * to treat an empty reply.
     */
    private var pageIndex = 1
    private var activityList: ArrayList<NewActivityBeen>? = null

    fun loadActivities(pageIndex: Int, pageSize: Int, activities: ArrayList<NewActivityBeen>) {
        // Keeps the caller's list by reference, so onData changes the view's own list.
        activityList = activities
        val http = InformationHttp()
        http.pageIndex = pageIndex
        http.pageSize = pageSize
        this.pageIndex = pageIndex
        val call = AccountManager.getInstance().postRequest(context, http, 2, ApiConstants.activityListPath)
        subscribe(compositeSubscription!!, call, context!!, "getnewActivity")
    }
    override fun attach(mContext: Context, handler : ObjectActions) {
        context = mContext
        setListener(handler)

    }

    override fun onMessage(msg: String?) {
        listener!!.onMessageReceived(msg!!)
    }

    override fun onData(result: String?, tag: String?) {
        if (tag == "getnewActivity") {
            // Page 1 replaces earlier content; later pages append to it.
            if (pageIndex == 1)
                activityList!!.clear()
            val been = JSON.parseObject(result, ListDataBeen::class.java)
            val recordCount = been.recordCount
            if (recordCount!! > 0) {
                val mData = JSONArray(been.listData)
                // Each element's fields are read by key into a fresh item and added in server
                // order.
                for (i in 0 until mData.length()) {
                    val jsonObject = mData.getJSONObject(i)
                    val newActivityBeen = NewActivityBeen()
                    newActivityBeen.title= UtilTools.json_GetKeyReturnValue(jsonObject, "Title")
                    newActivityBeen.startTime= UtilTools.json_GetKeyReturnValue(jsonObject, "StartTime")
                    newActivityBeen.endTime= UtilTools.json_GetKeyReturnValue(jsonObject, "EndTime")
                    newActivityBeen.imgUrl= UtilTools.json_GetKeyReturnValue(jsonObject, "ImgUrl")
                    newActivityBeen.state= UtilTools.json_GetKeyReturnValue(jsonObject, "State")
                    newActivityBeen.link= UtilTools.json_GetKeyReturnValue(jsonObject, "Link")
                    activityList!!.add(newActivityBeen)
                }
            } else {
                // Zero records on page 1 reports onEmpty and stops. On page 2 or later it falls
                // through, so onResult sends the unchanged list again; for example, 0 records for
                // page 3 returns the pages already held.
                if (pageIndex == 1) {
                    listener!!.onEmpty("")
                    return
                }
            }
            listener!!.onResult(activityList!!)
        }
    }

    override fun onBusinessError(result: String?, tag: String?) {

    }

    override fun onFinish() {

    }

    override fun onFailure(e: Throwable?, message: String?) {
        // Shows the message, then reports onFailed with an empty string, which the controller
        // passes to the view's onNext.
        ToastUtil.show(context,message)
        listener!!.onFailed("")

    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context,message)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }
}
