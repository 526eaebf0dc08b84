package com.quanorio.client.base.config

import android.content.Context

import com.quanorio.client.base.presenter.BasePresenter

/**
 * Links a ResultCallback view to ConfigTask after start wires the task. Version info comes back to
 * the view through onVersionInfo, while fetchWebConfig only triggers the task.
 */
class ConfigPresenter : BasePresenter<ResultCallback, ConfigTask>() {
    private var view: ResultCallback? = null
    fun fetchAppVersion() {
        model!!.fetchAppVersion()
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    override fun attachView(t: ResultCallback) {
        super.attachView(t)
        this.view = getView()
    }

    override fun detachView(vararg t: ResultCallback) {
        super.detachView(*t)
        this.view = null
    }

    override fun onVersionInfo(o: Any) {
        // Results that arrive after detachView are dropped, because view is cleared there.
        if (view != null) {
            view!!.onResult(o)
        }
    }


    /**
     * 获取配置
     */
    fun fetchWebConfig() {
        model!!.fetchWebConfig()
    }
}
