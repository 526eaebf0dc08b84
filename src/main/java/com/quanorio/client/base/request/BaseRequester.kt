/*
 * Base for request models. The presenter's start supplies a context, an ObjectActions listener and
 * a CompositeSubscription. After that, request or requestWithGlobalId turns a URL into an
 * Observable through AccountManager and passes it to RetrofitClient, with this object as the
 * ResultCallback and the caller's tag. Both request methods dereference context and the container
 * with !!, so they must not run before attach and attachSubscription.
 */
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

    @JvmField var context: Context? = null
    @JvmField var compositeSubscription: CompositeSubscription? = null
    /**
     * Resolved once, when the requester is constructed.
     */
    @JvmField val httpManager: AccountManager = AccountManager.getInstance()
    @JvmField var listener: ObjectActions? = null

    // Function forms of the fields above, for callers that use them
    fun getContext() = context
    fun setContext(c: Context?) { context = c }
    fun getListener() = listener
    fun setListener(l: ObjectActions?) { listener = l }
    fun getCompositeSubscription() = compositeSubscription
    fun setCompositeSubscription(cs: CompositeSubscription?) { compositeSubscription = cs }
    fun getHttpManager() = httpManager

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    /**
     * postRequestWithPath
     * @param url   接口
     * @param tag  标记
     * @param versionCode   版本编号
     * @param ob    参数
     * @param requestFlag   请求代号
     */
    fun request(url: String, tag: String, versionCode: String = "1", ob: Any = globalIdBody(), requestFlag: Int = 1) {
        val call = AccountManager.getInstance().postRequestWithPath(context, versionCode, ob, requestFlag, url)
        subscribe(compositeSubscription!!, call, context!!, tag)
    }

    override fun onCodeResult(code: String?, message: String?, json: String?) {
        //TODO Operate Request Result Here ( Including Error )
    }

    fun subscribe(mCompositeSubscription: CompositeSubscription, call: Observable<ResponseBody>, mContext: Context, tag: String) {
        RetrofitClient.getInstance(mContext, ApiConstants.apiBaseUrl).requestData(mCompositeSubscription, call, this, tag)
    }

    /**
     * A single body object shared by every call, so each request overwrites its id before sending.
     */
    private val userGlobalId = UserGlobalId()

    /**
     * Behaves like request with ob and requestFlag left at their defaults.
     */
    fun requestWithGlobalId(url: String, tag: String, versionCode: String = "1") {
        userGlobalId.setUserGlobalId(cachedUserGlobalId)
        val call = AccountManager.getInstance().postRequestWithPath(context, versionCode, userGlobalId, 1, url)
        subscribe(compositeSubscription!!, call, context!!, tag)
    }

    val cachedUserGlobalId: String
        get() = SpUtil.get(context!!, "kxUserGlobalId", "").toString()

    private fun globalIdBody(): UserGlobalId {
        userGlobalId.setUserGlobalId(cachedUserGlobalId)
        return userGlobalId
    }
}
