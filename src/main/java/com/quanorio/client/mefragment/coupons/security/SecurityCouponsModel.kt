/*
 * Loads paged records from the increstLvListPath endpoint and turns the JSON reply into
 * SecurityBeen items in a list the caller owns. loadPage builds the request and remembers the page
 * number and list. requestSecurity posts it under the tag "security". onData, called back later
 * with that tag, fills the list and reports to the listener. attachSubscription and attach must
 * run first, because the request step dereferences the subscription and context with !!.
 */
package com.quanorio.client.mefragment.coupons.security

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.SecurityHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.SecurityBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class SecurityCouponsModel:BaseRequester(){

    private var securityList: ArrayList<SecurityBeen>? = null
    /**
     * Kept so that onData, which runs only after the reply arrives, knows whether that reply is
     * for the first page; it holds whatever value the latest loadPage stored.
     */
    private var pageIndex = 1

    fun loadPage(pageIndex: Int,pageSize:Int,securityList: ArrayList<SecurityBeen>){
        var http= SecurityHttp()
        http.userGlobalId=cachedUserGlobalId
        http.pageIndex=pageIndex
        http.pageSize=pageSize
        this.pageIndex=pageIndex
        // The caller's list itself is stored, not a copy, so every reply changes that list in
        // place.
        this.securityList=securityList
        requestSecurity(http)
    }


    override fun onMessage(action: String?) {
        listener!!.notifyMessage(action!!)
    }

    override fun onData(data: String?, requestId: String?) {
        if(requestId=="security"){
            // Page 1 starts over, so the list is emptied before its rows are added; later pages
            // append to the rows already there.
            if(pageIndex==1)securityList!!.clear()
            val listDataBeen= JSON.parseObject(data, ListDataBeen::class.java)
            if(listDataBeen.recordCount!! >0){
                val array= JSONArray(listDataBeen.listData)
                // With an empty array the range 0..-1 has no elements and nothing is added.
                for(i in 0..array.length()-1) {
                    val jo=array.getJSONObject(i)
                    var bean= SecurityBeen()
                    bean.id=UtilTools.json_GetKeyReturnValue(jo,"Id")
                    bean.lv=UtilTools.json_GetKeyReturnValue(jo,"Lv")
                    bean.invalidDate= UtilTools.formatDate(jo.getString("InvalidDate"),"yyyy-MM-dd")
                    bean.usedDate=UtilTools.formatDate(jo.getString("UsedDate"),"yyyy-MM-dd")
                    bean.title=UtilTools.json_GetKeyReturnValue(jo,"Title")
                    bean.usedState=UtilTools.json_GetKeyReturnValue(jo,"UsedState")
                    bean.increaseNote=UtilTools.json_GetKeyReturnValue(jo,"IncreaseNote")
                    securityList!!.add(bean)
                }
                listener?:return
                listener!!.notifyResult(securityList!!)
            } else{
                listener?:return
                if(pageIndex==1)listener!!.notifyEmpty("")
                else listener!!.notifyResult(securityList!!)
            }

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

    override fun onBusinessError(errorMsg: String?, requestId: String?) {
        listener!!.notifyFailure("")
    }

    fun requestSecurity(securityHttp: SecurityHttp) {
        val call = AccountManager.getInstance().postRequest(context, securityHttp, 1, ApiConstants.increstLvListPath)
        subscribe(compositeSubscription!!, call, context!!, "security")
    }
}
