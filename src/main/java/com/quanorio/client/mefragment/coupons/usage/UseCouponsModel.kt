/*
 * Handles two requests on one requester: it loads pages of rows from canIncreaseLvLoanBidListPath
 * into a list the caller owns, and useCoupon posts a single use request to useIncreaseLvPath. Both
 * replies come back through onData and are told apart by the tag passed to subscribe,
 * "usecouponslist" or "usecoupons". List loading works like the paged loading in
 * SecurityCouponsModel. A successful use request is reported as the string "1" through the same
 * notifyResult that lists use.
 */
package com.quanorio.client.mefragment.coupons.usage

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.UseCouponsHttp
import com.quanorio.client.been.httpbeen.UseCouponsListHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.UseCouponsBean
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class UseCouponsModel:BaseRequester(){

    private var useCouponsList: ArrayList<UseCouponsBean>? = null
    /**
     * Read by onData to decide whether to clear the list; useCoupon does not change it.
     */
    private var pageIndex = 1

    fun loadPage(pageIndex: Int,pageSize:Int,list:ArrayList<UseCouponsBean>,id:String){
        var http= UseCouponsListHttp()
        http.userGlobalId=cachedUserGlobalId
        http.pageIndex=pageIndex
        http.pageSize=pageSize
        http.id=id
        this.pageIndex=pageIndex
        useCouponsList=list
        requestUseCouponsList(http)
    }


    override fun onMessage(action: String?) {
        listener!!.notifyMessage(action!!)
    }

    override fun onData(data: String?, requestId: String?) {
        if(requestId=="usecouponslist"){
            // The first page replaces the list's contents; other pages append.
            if(pageIndex==1)useCouponsList!!.clear()
            val listDataBeen= JSON.parseObject(data, ListDataBeen::class.java)
            if(listDataBeen.recordCount!! >0){
                val array= JSONArray(listDataBeen.listData)
                for(i in 0..array.length()-1) {
                    // Each field is read with the typed org.json getters, which throw
                    // JSONException when a key is missing or its value cannot be converted, for
                    // example a non-numeric LoanId.
                    val jo=array.getJSONObject(i)
                    var bean= UseCouponsBean()
                    bean.bidId=jo.getString("BidId")
                    bean.bidType=jo.getInt("BidType")
                    bean.date=jo.getLong("Date")
                    bean.increaseLv=jo.getString("IncreaseLv")
                    bean.loanGlobalId=jo.getString("LoanGlobalId")
                    bean.loanId=jo.getInt("LoanId")
                    bean.loanState=jo.getInt("LoanState")
                    bean.loanStateDescription=jo.getString("LoanStateDescription")
                    bean.loanTitle=jo.getString("LoanTitle")
                    bean.money=jo.getDouble("Money")
                    useCouponsList!!.add(bean)
                }
                listener?:return
                listener!!.notifyResult(useCouponsList!!)
            } else{
                listener?:return
                if(pageIndex==1)listener!!.notifyEmpty("")
                else listener!!.notifyResult(useCouponsList!!)
            }
        }
        // A separate if rather than an else: a reply with this tag carries no list, and its data
        // is not read.
        if(requestId=="usecoupons"){
            // The presenter tells this apart from a list result by comparing the result with "1".
            listener!!.notifyResult("1")
        }

    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context,message)
        if (listener == null) {
            return
        }
        listener!!.notifyFailure("")
    }

    override fun onFinish() {

    }
    override fun attachSubscription(mCompositeSubscription: CompositeSubscription){
        compositeSubscription= mCompositeSubscription
    }

    override fun attach(context: Context, listener: ObjectActions){
        setContext(context)
        setListener(listener)
    }


    override fun onWarn(tag: String?, warn: String?) {
        ToastUtil.show(context,warn)
    }

    /**
     * Failures of either request end in the same notifyFailure(""), so the listener cannot tell
     * which request failed.
     */
    override fun onBusinessError(errorMsg: String?, requestId: String?) {
        listener!!.notifyFailure("")
    }

    fun requestUseCoupons(useCouponsHttp: UseCouponsHttp) {
        val call = AccountManager.getInstance().postRequest(context, useCouponsHttp, 1, ApiConstants.useIncreaseLvPath)
        subscribe(compositeSubscription!!, call, context!!, "usecoupons")
    }

    fun requestUseCouponsList(useCouponsListHttp: UseCouponsListHttp) {
        val call = AccountManager.getInstance().postRequest(context, useCouponsListHttp, 1, ApiConstants.canIncreaseLvLoanBidListPath)
        subscribe(compositeSubscription!!, call, context!!, "usecouponslist")
    }

    /**
     * Leaves pageIndex and the list untouched; the list keeps its old rows until loadPage runs
     * again.
     */
    fun useCoupon(bidId:String,id:String){
        var http= UseCouponsHttp()
        http.id=id
        http.bidId=bidId
        http.userGlobalId=cachedUserGlobalId
        requestUseCoupons(http)
    }
}
