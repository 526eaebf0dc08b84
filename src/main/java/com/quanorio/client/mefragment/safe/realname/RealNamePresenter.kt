/*
 * Checks a real-name form and posts it. verifyAndSubmit checks the name and ID number, stores
 * them, shows a loading dialog and calls submitRealName, which sends the request under the tag
 * idauth. A reply with that tag reaches onData and is passed to the listener given in attach;
 * failures and warnings only show a toast. attach and attachSubscription must run before a submit,
 * because the request uses the context and the composite subscription they set.
 */
package com.quanorio.client.mefragment.safe.realname

import android.content.Context
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.util.IdCardUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.RealNameHttp
import rx.subscriptions.CompositeSubscription

class RealNamePresenter : BaseRequester() {

    private var realName: String? = null
    private var idNo: String? = null

    override fun onMessage(msg: String?) {

    }

    override fun onFailure(e: Throwable?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    override fun onFinish() {

    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(getContext(), msg)
    }

    override fun onBusinessError(code: String?, msg: String?) {

    }

    /**
     * Only the idauth tag is handled; the reply body is not read, and the listener receives an
     * empty string.
     */
    override fun onData(data: String?, apitag: String?) {
        when (apitag) {
            "idauth" -> {
                if (null != getListener())
                    getListener()!!.onNext("")
            }
        }
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    fun submitRealName() {
        val http = RealNameHttp()
        http.userGlobalId = cachedUserGlobalId
        http.setIDNo(idNo)
        http.name = realName
        val call = AccountManager.getInstance().postRequest(getContext(), http, 1, ApiConstants.realNamePath)
        subscribe(getCompositeSubscription()!!, call, getContext()!!, "idauth")
    }

    /**
     * Checks run in order: empty name, empty ID number, then IdCardUtil.isValid. The first that
     * fails shows a toast and returns, and the fields are stored only once all three pass.
     */
    fun verifyAndSubmit(name: String, idno: String) {
        if (!StringUtil.isNotEmpty(name)) {
            ToastUtil.show(getContext(), "请输入姓名")
            return
        }

        if (!StringUtil.isNotEmpty(idno)) {
            ToastUtil.show(getContext(), "请输入身份证号码")
            return
        }

        if (!IdCardUtil.isValid(idno)) {
            ToastUtil.show(getContext(), "身份证号码不正确")
            return
        }
        realName = name
        idNo = idno
        LoadingDialog.getInstance().show(getContext())
        submitRealName()
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

}
