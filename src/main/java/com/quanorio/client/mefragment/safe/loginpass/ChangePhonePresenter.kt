/*
 * Changes the account phone in two steps. First, sendSmsCode asks for a code for the new phone,
 * and onResult stores the returned id and signals notifyG. Then changePhone checks the code and
 * posts the phone, the code and that stored id. Server replies reach onData, which toasts success
 * and signals notifyB only for the "changephonepass" tag. attach and attachSubscription must run
 * before either request, since both rely on context and the subscription.
 */
package com.quanorio.client.mefragment.safe.loginpass

import android.content.Context
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.account.SmsCodeSender
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.ui.callback.StringResultListener
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.ChangePhoneHttp
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

//更换手机号
class ChangePhonePresenter : BaseRequester(), StringResultListener {
    override fun onFinish() {}
    override fun onMessage(msg: String?) {
    }

    override fun onData(data: String?, tag: String?) {
       if(tag =="changephonepass"){
           ToastUtil.show(context,"更换成功")
           listener?.notifyB("")
       }
    }

    override fun onFailure(throwable: Throwable?, msg: String?) {
        ToastUtil.show(context,msg)
    }
    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }
    override fun onResult(data: String) {
        smsCodeId = data
        listener?.notifyG("")
    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context,msg)
    }
    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        this.listener = handler
    }

    override fun onBusinessError(msg: String?, tag: String?) {
    }

    fun sendSmsCode(phone:String) {
        // When validatePhone returns true, the method stops here and makes no request.
        if (httpManager!!.validatePhone(context, phone)) {
            return
        }
        SmsCodeSender().sendSmsCode(
                context,
                phone,
                2,
                "changephonepass",
                this,
                2)
    }

    /**
     * This stays null until onResult runs, so a change submitted before any code arrived is posted
     * with a null id.
     */
    private var smsCodeId: String? = null
    fun changePhone(phone:String,smsEdit:String) {
        if (httpManager!!.validatePhone(context, phone)) {
            return
        }
        // The code must be non-empty and pass isNotSixDigits. Each failure shows its own toast and
        // returns before anything is posted.
        if(!StringUtil.isNotEmpty(smsEdit)){
            ToastUtil.show(context,"请输入短信验证码")
            return
        }
        if(UtilTools.isNotSixDigits(smsEdit)){
            ToastUtil.show(context,"请输入6位短信验证码")
            return
        }
        val http = ChangePhoneHttp()
        http.newMobile = phone
        http.smsCode = smsEdit
        http.userGlobalId = cachedUserGlobalId
        http.smsCodeId = smsCodeId
        val call = AccountManager.getInstance().postRequest(context, http,1, ApiConstants.changeMobilePath)
        // onData matches this tag to recognise the reply and report success.
        subscribe(compositeSubscription!!, call, context!!, "changephonepass")
    }


}
