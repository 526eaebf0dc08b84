/*
 * Changes the safe password using the current one. submitPass checks the inputs, shows a loading
 * dialog and calls forgetTransPass, which posts hashes of the old and new passwords. A reply
 * tagged "forgettranspass" toasts success and calls notifyB on the listener. Failures and warnings
 * are shown as toasts. attach and attachSubscription must come first, because the request uses
 * context and the subscription.
 */
package com.quanorio.client.mefragment.safe.transpassform

import android.content.Context
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.ForGetTransPassHttp
import com.quanorio.client.util.UtilTools
import rx.subscriptions.CompositeSubscription

//修改安全密码
class ForgetTransPassPresenter : BaseRequester() {
    override fun onFinish() {
    }

    override fun onMessage(msg: String?) {
    }

    override fun onData(data: String?, tag: String?) {
        when(tag){

            "forgettranspass"->{
                ToastUtil.show(context,"安全密码修改成功")
                listener?.notifyB("")
            }
        }
    }

    override fun onFailure(throwable: Throwable?, msg: String?) {
        ToastUtil.show(context, msg)
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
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

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: old non-empty,
     * new non-empty, new passing isNotSixDigits, new differing from old, new equal to renew, then
     * both all digits. For example, old "123456" with new "123456" fails at the equality check
     * before renew is compared.
     */
    fun submitPass(old: String, new:String, renew:String) {
        if(!StringUtil.isNotEmpty(old)){
            ToastUtil.show(context,"原安全密码不能为空")
            return
        }
        if(!StringUtil.isNotEmpty(new)){
            ToastUtil.show(context,"新安全密码不能为空")
            return
        }
        if(UtilTools.isNotSixDigits(new)){
            ToastUtil.show(context,"请输入6位数新安全密码")
            return
        }
        if(new ==old){
            ToastUtil.show(context,"新旧安全密码不能相同")
            return
        }
        if(new != renew){
            ToastUtil.show(context,"两次新安全密码不一致")
            return
        }
        if(!UtilTools.isAllDigits(new)){
            ToastUtil.show(context,"请输入纯数字安全密码")
            return
        }
        if(!UtilTools.isAllDigits(renew)){
            ToastUtil.show(context,"请输入纯数字安全密码")
            return
        }
        LoadingDialog.getInstance().show(context)
        forgetTransPass(old,new)
    }

    fun forgetTransPass(old: String, new:String) {
        val http = ForGetTransPassHttp()
        http.userGlobalId = cachedUserGlobalId
        // Both passwords go through Md5Helper and are upper-cased, so only hash strings leave the
        // device, never the typed digits.
        http.newSecretPass = Md5Helper.getInstance().encryption(new).toUpperCase()
        http.oldSecretPass = Md5Helper.getInstance().encryption(old).toUpperCase()
        val call = AccountManager.getInstance().postRequest(context, http,1, ApiConstants.resetSecretPassByOldPassPath)
        // onData matches this tag to show success and notify the listener.
        subscribe(compositeSubscription!!, call, context!!, "forgettranspass")
    }


}
