/*
 * Checks and posts user feedback. submitFeedback rejects an empty content or contact value with a
 * toast and returns before any dialog or request. Otherwise it shows the loading dialog and posts
 * the content, the contact and the cached user id with tag "feedbook". Completion runs through
 * onBusinessError, which thanks the user and notifies the listener. Network failures and warnings
 * only show a toast.
 */
package com.quanorio.client.mefragment.accountset.setting.feedback

import android.content.Context

import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.FeedBookHttp
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog

import rx.subscriptions.CompositeSubscription

class FeedbackPresenter : BaseRequester() {

    override fun onFinish() {

    }

    override fun attach(context: Context, handler: ObjectActions) {
        this.context = context
        listener = handler
    }

    override fun onMessage(message: String) {

    }

    override fun onData(data: String?, tag: String) {
        if (tag == "feedbook") {

        }
    }

    override fun onFailure(throwable: Throwable?, message: String) {
        ToastUtil.show(context, message)
    }

    // Stores the subscription container that requests are added to
    override fun attachSubscription(compositeSubscription: CompositeSubscription) {
        this.compositeSubscription = compositeSubscription
    }

    override fun onWarn(code: String, message: String) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(msg: String, tag: String) {
        // A business error on the feedback request counts as a finished submission. It shows a
        // thank-you toast and passes that text to the listener under the same tag.
        if (tag == "feedbook") {
            val thanks = "感谢您的反馈"
            ToastUtil.show(context, thanks)
            listener!!.notifyAWithTag(thanks, tag)
        }
    }

    fun submitFeedback(content: String, phone: String) {
        // Content is checked before contact, so when both are empty only the content prompt
        // appears.
        if (!StringUtil.isNotEmpty(content)) {
            ToastUtil.show(context, "请输入建议内容")
            return
        }
        if (!StringUtil.isNotEmpty(phone)) {
            ToastUtil.show(context, "请输入手机号码或QQ")
            return
        }
        // The dialog opens only after both checks pass, so rejected input returns without showing
        // it.
        LoadingDialog.getInstance().show(context)
        val feedBookHttp = FeedBookHttp()
        feedBookHttp.userGlobalId = cachedUserGlobalId
        feedBookHttp.content = content
        feedBookHttp.contactWay = phone
        val call = AccountManager.getInstance().postRequest(context, feedBookHttp, 1, ApiConstants.feedBackPath)
        // The tag must match the checks in onBusinessError and in the controller's notifyAWithTag,
        // or the thank-you text never reaches the view.
        subscribe(compositeSubscription!!, call, context!!, "feedbook")
    }
}
