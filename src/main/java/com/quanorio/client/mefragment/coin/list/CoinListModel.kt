/*
 * Fetches one page of the user's coin records and turns the reply into CoinGetListBeen rows in a
 * list shared with its caller. The caller first wires in a context, listener and subscription
 * container through attach and attachSubscription. It then sets the paging values and target list
 * and calls requestCoinList. The base requester hands the reply to onData under the tag
 * "getcoinlist", which appends rows and reports success or emptiness to the listener, while
 * failures and business errors go to the listener's onError.
 */
package com.quanorio.client.mefragment.coin.list

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RecordCoinListHttp
import com.quanorio.client.been.jsonbeen.CoinGetListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.subscriptions.CompositeSubscription

class CoinListModel:BaseRequester(){
    private var pageIndex:Int=1
    private var pageSize:Int=10
    /**
     * Not created here; it must be supplied through setCoinList before a reply arrives, because
     * onData dereferences it with !!.
     */
    private var coinList:ArrayList<CoinGetListBeen>?=null

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setCoinList(coinbeens: ArrayList<CoinGetListBeen>) {
        coinList = coinbeens
    }

    override fun onMessage(message: String?) {

    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    @Throws(JSONException::class)
    override fun onData(data: String?, tag: String?) {
        // The tag has to match the string requestCoinList passes to subscribe; replies under any
        // other tag are ignored.
        if (tag=="getcoinlist"){
            // Page 1 is a fresh load, so earlier rows are dropped; later pages append to what is
            // already there.
            if (pageIndex==1){
                coinList!!.clear()
            }
            val dataList = JSON.parseObject(data, ListDataBeen::class.java)
            if (dataList.recordCount!!>0){
                val array= JSONArray(dataList.listData)
                for (i in 0..(array.length() -1)) {
                    val item: JSONObject = array.getJSONObject(i)
                    val coinListBeen= CoinGetListBeen()
                    coinListBeen.typeName= item.getString("TypeName")
                    coinListBeen.scoreCount= item.getString("ScoreCount")
                    coinListBeen.createDate= UtilTools.formatDate(item.getString("CreateDate"),"yyyy-MM-dd HH:mm")
                    coinList!!.add(coinListBeen)
                }
                listener?:return
                listener!!.onSuccess(coinList!!)
            }else{
                // With no records, page 1 means the list is truly empty, while a later page just
                // means the end was reached, so the rows gathered so far are reported again as a
                // success.
                if (pageIndex == 1) {
                    //数据为空
                    listener!!.onEmpty("")
                } else {
                    listener!!.onSuccess(coinList!!)
                }
            }
        }
    }

    override fun onFinish() {

    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context,message)
    }

    override fun onBusinessError(message: String?, tag: String?) {
        listener!!.onError(tag!!)
    }

    override fun onFailure(e: Throwable?, message: String?) {
        ToastUtil.show(context, message)
        listener!!.onError("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * Needs attach and attachSubscription first, since context and compositeSubscription are
     * unwrapped with !!; the page values and user id are copied into the request at call time.
     */
    fun requestCoinList(){
        val httpBeen=RecordCoinListHttp()
        httpBeen.pageIndex=pageIndex
        httpBeen.pageSize=pageSize
        httpBeen.userGlobalId= cachedUserGlobalId
        val call: Observable<ResponseBody> = AccountManager.getInstance().postRequest(context, httpBeen, 1, ApiConstants.scoreListPath)
        subscribe(compositeSubscription!!,call,context!!,"getcoinlist")
    }
}
