/*
 * Connects an AppVersionView to an AppVersionModel: start wires the model to the shared
 * subscription and registers this presenter as its result handler. Tagged results and version info
 * then come back here and are forwarded to the cached view.
 */
package com.quanorio.client.mefragment.version

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class AppVersionPresenter : BasePresenter<AppVersionView, AppVersionModel>() {

    private var appView: AppVersionView? = null

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: AppVersionView) {
        super.attachView(t)
        // Callbacks forward only while this cached view is non-null.
        appView = getView()
    }

    override fun onTaggedResult(tag: String, o: Any) {
        if (tag == "quite" && appView != null) {
            appView!!.logout()
        }
    }

    override fun onVersionInfo(o: Any) {
        if (appView != null) {
            appView!!.onVersionChecked(o)
        }
    }

    override fun detachView(vararg t: AppVersionView) {
        super.detachView(*t)
    }

    // 检查版本
    fun checkVersion() {
        model!!.checkVersion()
    }

    // 退出登录
    fun logout() {
        model!!.logout()
    }
}
