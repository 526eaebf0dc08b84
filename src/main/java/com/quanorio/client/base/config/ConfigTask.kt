package com.quanorio.client.base.config

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.GetAppVisionInfoHttp
import com.quanorio.client.been.httpbeen.GetWebconfigListHttp
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.SysVersionBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

/**
 * Requests app version info and a set of server config values, and handles both responses in one
 * onData keyed by action tag. fetchAppVersion posts the platform name and passes a SysVersionBeen
 * to the listener. fetchWebConfig posts a fixed key list and writes each returned Key/Value pair
 * into SpUtil under "Config" plus the key. attach and attachSubscription must run first, since
 * both fetch methods dereference context and the subscription set through !!.
 */
class ConfigTask : BaseRequester() {
    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun onData(data: String?, action: String?) {
        if (action == "GetAppVisionInfo") {
            val sysVersionBeen = JSON.parseObject(data, SysVersionBeen::class.java)
            listener!!.onVersionInfo(sysVersionBeen)
        }
        if (action == "GetWebconfig") {
            val webconfig = JSON.parseObject(data, ListDataBeen::class.java)
            // Throws if the response has no record count; a count of zero or less leaves stored
            // config untouched.
            val recordCount = webconfig.getRecordCount()!!
            if (recordCount > 0) {
                //存配置
                val array = JSONArray(webconfig.listData)
                // For an array of length 3 the range 0..2 yields three objects; for length 0 the
                // range 0..-1 is empty.
                val configs = (0..array.length() - 1).map { array.getJSONObject(it) }
                for (json in configs) {
                    // An entry whose Key is "MaxMonth" is stored under the name "ConfigMaxMonth".
                    SpUtil.put(context, "Config" + json.getString("Key"), json.getString("Value"))
                }
            }
        }
    }

    override fun onWarn(code: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(code: String?, message: String?) {
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    override fun onFailure(throwable: Throwable?, details: String?) {
    }

    override fun onMessage(message: String?) {
    }

    override fun onFinish() {
    }

    /**
     * Both fetch methods lock on this instance, so they never build and subscribe requests at the
     * same time.
     */
    @Synchronized
    fun fetchAppVersion() {
        val request = GetAppVisionInfoHttp()
        request.setSys("android")
        val call = AccountManager.getInstance().postRequest(context, request, 2, UrlCommon.appVisionInfoPath)
        subscribe(compositeSubscription!!, call, context!!, "GetAppVisionInfo")
    }

    /**
     * 获取配置
     */
    @Synchronized
    fun fetchWebConfig() {

        val http = GetWebconfigListHttp()
        // Only these keys are requested; a key added here is saved as "Config" plus the key once
        // the server returns it.
        val keys = ArrayList<String>()
        keys.add("Jifen_Ratio")
        keys.add("MaxMonth")
        keys.add("AutoBid_MinBidMoney")
        keys.add("minBidMoney")
        keys.add("Txmin")
        keys.add("Txsxf")
        keys.add("maxBidPercent")
        keys.add("MinLv")
        keys.add("MaxLv")
        http.setKeys(keys)
        val call = AccountManager.getInstance().postRequest(context, http, 2, UrlCommon.webConfigPath)
        subscribe(compositeSubscription!!, call, context!!, "GetWebconfig")
    }
}
