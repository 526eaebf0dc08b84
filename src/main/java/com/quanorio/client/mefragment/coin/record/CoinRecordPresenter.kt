/*
 * Loads one page of coin change records and merges them into a list supplied by the caller. The
 * controller sets page index, size and list, then calls loadRecords, which posts the request and
 * subscribes it under a tag. onData parses the matching response, appends the records and reports
 * through the listener. Failures and business errors send notifyA, an empty first page sends
 * notifyF, and any other successful page sends notifyB with the whole list.
 */
package com.quanorio.client.mefragment.coin.record

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCoinListHttp
import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

class CoinRecordPresenter : BaseRequester() {

    /**
     * These defaults hold until setPageIndex and setPageSize are called; onData treats index 1 as
     * the first page.
     */
    private var pageIndex = 1
    private var pageSize = 10
    /**
     * Must be set through setRecordList before a response arrives, since onData uses it with !!.
     */
    private var recordList: ArrayList<CoinChangeRecordBeen>? = null

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun onFinish() {

    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        setListener(handler)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.setCompositeSubscription(mCompositeSubscription)
    }

    override fun onMessage(message: String?) {
        listener!!.notifyN(message!!)
    }

    fun setRecordList(coinBeens: ArrayList<CoinChangeRecordBeen>) {
        this.recordList = coinBeens
    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        // Sends notifyA, so the view's onNext still runs after a failed request.
        listener!!.notifyA("")
    }

    override fun onData(data: String?, tag: String?) {
        if ("getcoinchangelist" == tag) {
            // the first page replaces whatever was loaded before
            if (pageIndex==1){
                recordList!!.clear()
            }
            val been = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = been.getRecordCount()
            // When the response's record count is positive, each element of listData becomes a
            // record, with Time reformatted to yyyy-MM-dd HH:mm.
            if (recordCount!! > 0) {
                val array = org.json.JSONArray(been.getListData())
                for (i in 0..(array.length() - 1)) {
                    val jsonObject = array.getJSONObject(i)
                    val record = CoinChangeRecordBeen()
                    record.score = UtilTools.json_GetKeyReturnValue(jsonObject, "Score")
                    record.money = UtilTools.json_GetKeyReturnValue(jsonObject, "Money")
                    record.time = UtilTools.formatDate(jsonObject.getString("Time"), "yyyy-MM-dd HH:mm")
                    recordList!!.add(record)
                }
                if (listener != null) {
                    listener!!.notifyB(recordList!!)
                }

            } else {
                // With no records, an empty first page is reported through notifyF. A later page
                // re-sends the list already held, so a load past the end still reaches onStart.
                if (pageIndex==1){
                    listener!!.notifyF("")
                }else{
                    listener!!.notifyB(recordList!!)
                }
            }
        }
    }

    override fun onWarn(data: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(data: String?, tag: String?) {
        listener?.notifyA("")
    }

    fun loadRecords() {
        val http = RecordCoinListHttp()
        http.pageIndex = pageIndex
        http.pageSize = pageSize
        http.setUserGlobalId(cachedUserGlobalId)
        val call = AccountManager.getInstance().postRequest(context, http, 1, ApiConstants.exchangeScoreListPath)
        // This tag must match the check in onData, or the response is ignored. Needs attach and
        // attachSubscription first.
        subscribe(this.compositeSubscription!!, call, context!!, "getcoinchangelist")
    }
}
