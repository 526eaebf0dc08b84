/*
 * Sends the version check and logout requests and routes each reply by its tag to the
 * ObjectActions listener. attach and attachSubscription must run first, since the requests assert
 * context and compositeSubscription non-null; AppVersionPresenter.start does this. Warnings and
 * failures only show a toast and never reach the listener.
 */
package com.quanorio.client.mefragment.version

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.GetAppVisionInfoHttp
import com.quanorio.client.been.jsonbeen.SysVersionBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import okhttp3.ResponseBody
import rx.Observable
import rx.subscriptions.CompositeSubscription

class AppVersionModel : BaseRequester() {

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    override fun onMessage(message: String?) {}

    /**
     * Tags match those passed by checkVersion ("GetAppVisionInfo") and logout ("quite"); version
     * data is parsed with fastjson into a SysVersionBeen.
     */
    override fun onData(data: String?, tag: String?) {
        if (tag == "GetAppVisionInfo") {
            val been = JSON.parseObject(data, SysVersionBeen::class.java)
            listener!!.onVersionInfo(been)
        }
        if (tag == "quite") {
            listener!!.onTaggedResult(tag, "安全退出成功")
        }
    }

    /**
     * A business error on logout sends the same success message as onData, so the listener sees a
     * completed logout either way.
     */
    override fun onBusinessError(data: String?, tag: String?) {
        if (tag == "quite") {
            listener!!.onTaggedResult(tag, "安全退出成功")
        }
    }

    /**
     * Shows the message as a toast without telling the listener.
     */
    override fun onWarn(data: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onFailure(e: Throwable?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onFinish() {

    }

    fun logout() {
        val logoutUrl = UrlCommon.Logout
        // The "quite" tag is what onData and onBusinessError check for.
        request(logoutUrl, "quite")
    }

    // 获取app最新版本号
    fun checkVersion() {
        val http = GetAppVisionInfoHttp()
        // The platform field is fixed to "android".
        http.setSys("android")
        // Needs attachSubscription and attach to have run first, since compositeSubscription and
        // context are asserted non-null.
        val call: Observable<ResponseBody> = AccountManager.getInstance().postRequest(context, http, 2, UrlCommon.appVisionInfoPath)
        subscribe(compositeSubscription!!, call, context!!, "GetAppVisionInfo")
    }

}
