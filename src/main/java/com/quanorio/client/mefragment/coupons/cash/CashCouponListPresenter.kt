/*
 * Requests one page of cash records from the server for the cached user and merges the parsed rows
 * into a list shared with the controller's view. The controller calls attachSubscription, attach
 * and setCashList, then loadCashCoupons; the response comes back through the inherited onData with
 * the "cashred" tag. The pageIndex stored at request time is read again when the response arrives,
 * to decide whether the list is reset or appended to. Results, empty pages, failures and messages
 * go back through the ObjectActions listener.
 */
package com.quanorio.client.mefragment.coupons.cash

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class CashCouponListPresenter : BaseRequester() {

    /**
     * Holds the view's own records list, handed over by setCashList, so rows added here are seen
     * by the view through the same reference; it stays null until that call.
     */
    private var cashList: ArrayList<CoinChangeRecordBeen>? = null
    /**
     * Page number of the latest request, defaulting to 1; onData reads it to tell a first page
     * from a later one.
     */
    private var pageIndex = 1

    /**
     * Context and compositeSubscription are dereferenced here, so attach and attachSubscription
     * must run first.
     */
    fun loadCashCoupons(pageIndex: Int, pageSize: Int) {
        val server = SecurityHttp()
        server.userGlobalId = cachedUserGlobalId
        server.pageIndex = pageIndex
        server.pageSize = pageSize
        // The page is stored before subscribing so that the response handler knows which page it
        // belongs to.
        this.pageIndex = pageIndex
        val observable = AccountManager.getInstance().postRequest(context, server, 1, ApiConstants.cashRedbagListPath)
        // This tag is what routes the response to the matching branch in onData.
        subscribe(compositeSubscription!!, observable, context!!, "cashred")
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        listener = handler
    }

    fun setCashList(cashBeens: ArrayList<CoinChangeRecordBeen>) {
        this.cashList = cashBeens
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.compositeSubscription = mCompositeSubscription
    }

    override fun onFinish() {

    }

    override fun onMessage(msg: String?) {
        // A null message throws here instead of being forwarded.
        listener!!.notifyN(msg!!)
    }

    override fun onData(result: String?, tag: String?) {
        when (tag) {
            "cashred" -> {
                // A first page replaces the earlier contents, and later pages append: page 2 with
                // 10 rows on a list of 10 gives 20.
                if (pageIndex == 1 && cashList != null)
                    cashList?.clear()

                val listDataBeen = JSON.parseObject(result, ListDataBeen::class.java)
                // recordCount must be present, or the non-null assertion throws.
                if (listDataBeen.recordCount!! > 0) {
                    val array = JSONArray(listDataBeen.listData)
                    for (i in 0..(array.length() - 1)) {
                        val jsonObject = array.getJSONObject(i)
                        val item = CoinChangeRecordBeen()
                        item.money = UtilTools.json_GetKeyReturnValue(jsonObject, "Money")
                        item.activityName = UtilTools.json_GetKeyReturnValue(jsonObject, "ActivityName")
                        // The raw VaildTime value is reformatted to yyyy-MM-dd before being
                        // stored.
                        item.time = UtilTools.formatDate(UtilTools.json_GetKeyReturnValue(jsonObject, "VaildTime"), "yyyy-MM-dd")
                        item.stateDescription = UtilTools.json_GetKeyReturnValue(jsonObject, "StateDescription")
                        item.state = UtilTools.json_GetKeyReturnValue(jsonObject, "State")
                        item.id = UtilTools.json_GetKeyReturnValue(jsonObject, "Id")

                        cashList!!.add(item)
                    }
                    // Without a listener the parsed rows stay in the list, but no one is notified.
                    if (listener == null) return
                    listener!!.notifyB(cashList!!)
                } else {
                    // An empty first page is reported through notifyF; an empty later page sends
                    // the unchanged accumulated list again through notifyB.
                    if (pageIndex == 1) {
                        listener!!.notifyF("")
                        return
                    }
                    listener!!.notifyB(cashList!!)
                }

            }
        }

    }

    override fun onFailure(error: Throwable?, msg: String?) {
        // Failures show the message as a toast and then notify A with an empty string.
        ToastUtil.show(context, msg)
        listener!!.notifyA("")
    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context, msg)
    }

    override fun onBusinessError(msg: String?, tag: String?) {
        // Business errors notify A without showing a toast.
        listener!!.notifyA("")
    }

}
