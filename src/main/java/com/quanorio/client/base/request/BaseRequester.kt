package com.quanorio.client.base.request

import android.content.Context
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.been.httpbeen.UserGlobalId
import com.quanorio.client.net.ResultCallback
import com.quanorio.client.net.RetrofitClient
import com.quanorio.client.ui.callback.ObjectActions
import okhttp3.ResponseBody
import rx.Observable
import rx.subscriptions.CompositeSubscription

/**
 * Http请求基类
 */
abstract class BaseRequester : ResultCallback, FlagInterface {

    /**
     * Must be set before any request; request, requestWithGlobalId and getCachedUserGlobalId
     * dereference it with !!.
     */
    var context: Context? = null
    /**
     * Must be set before a request, because every call hands it to RetrofitClient.
     */
    var compositeSubscription: CompositeSubscription? = null
    val httpManager: AccountManager = AccountManager.getInstance()
    var listener: ObjectActions? = null

    /**
     * postRequestWithPath
     * @param url   接口
     * @param tag  标记
     * @param versionCode   版本编号
     * @param ob    参数
     * @param requestFlag   请求代号
     */
    fun request(url: String, tag: String, versionCode: String = "1", ob: Any, requestFlag: Int = 1) {
        val call = AccountManager.getInstance().postRequestWithPath(context, versionCode, ob, requestFlag, url)
        subscribe(compositeSubscription!!, call, context!!, tag)
    }

    override fun onCodeResult(code: String?, message: String?, json: String?) {
        //TODO Operate Request Result Here ( Including Error )
    }

    fun subscribe(mCompositeSubscription: CompositeSubscription, call: Observable<ResponseBody>, mContext: Context, tag: String) {
        // This requester is the callback, so results for the tag arrive in onCodeResult.
        RetrofitClient.getInstance(mContext, ApiConstants.apiBaseUrl).requestData(mCompositeSubscription, call, this, tag)
    }

    private val userGlobalId = UserGlobalId()

    fun requestWithGlobalId(url: String, tag: String, versionCode: String = "1") {
        // Reread on every call, so an id stored after construction is still sent.
        userGlobalId.setUserGlobalId(getCachedUserGlobalId())
        val call = AccountManager.getInstance().postRequestWithPath(context, versionCode, userGlobalId, 1, url)
        subscribe(compositeSubscription!!, call, context!!, tag)
    }

    fun getCachedUserGlobalId(): String {
        // Gives an empty string when no id is stored.
        return SpUtil.get(context!!, "kxUserGlobalId", "").toString()
    }
}
