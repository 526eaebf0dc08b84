/*
 * Runs a two-step change of the contract mobile number: changePhone requests an SMS code, and
 * confirmPhoneChange submits that code. The first successful code request stores the returned
 * orderNo. From then on, code requests go to the repeat endpoint, and confirmation requires that
 * order number. Responses reach onData by tag: MobileModifyPS leads to notifyG with the order
 * number, and MobileConfirmPS leads to notifyB. Failures lead to notifyA and business errors to
 * notifyAWithTag, and attach must be called first to set the context and listener.
 */
package com.quanorio.client.bankdeposit.changephone

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.PSContractMobileConfirmHttp
import com.quanorio.client.been.httpbeen.PSSendChangePhoneHttp
import com.quanorio.client.been.jsonbeen.OrderNoBeen
import rx.subscriptions.CompositeSubscription

class ChangePhoneModel : BaseRequester() {
    /**
     * Stays empty until a code request succeeds. Nothing here resets it, so once it is set, every
     * later changePhone call uses the repeat endpoint.
     */
    private var orderNo: String = ""//存放验证码成功之后返回的信息码

    override fun onFinish() {

    }

    override fun onMessage(msg: String?) {
        getListener()!!.notifyN(msg!!)
    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.context = mContext
        this.setListener(handler)
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "MobileModifyPS") {//"修改手机号"
            val mOrderNoBeen = JSON.parseObject(data, OrderNoBeen::class.java)
            this.orderNo = mOrderNoBeen.orderNo
            getListener()!!.notifyG(orderNo)//清空上一次输入的内容

        }
        if (tag == "MobileConfirmPS") {//修改手机号
            getListener()!!.notifyB("")
        }
    }

    override fun onFailure(error: Throwable?, msg: String?) {
        getListener()!!.notifyA("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context, msg)
    }

    override fun onBusinessError(code: String?, msg: String?) {
        getListener()!!.notifyAWithTag(code!!, msg!!)
        // The toast shows the error code, while msg reaches only the listener.
        ToastUtil.show(context, code)
    }


    /**
     * 获取验证码
     */
    fun changePhone(newPhone: String) {
        // 验证手机号码
        val mHttpManager = httpManager
        val mCheckmobile = mHttpManager.validatePhone(context, newPhone)
        // validatePhone returns true when the number fails validation, so true aborts.
        if (mCheckmobile) {
            return
        }
        val loading = LoadingDialog.getInstance()
        loading.show(context)
        val mRequester = PSSendChangePhoneHttp()
        mRequester.UserGlobalId = cachedUserGlobalId
        var path: String
        // Once an order number exists, the repeat request sends it and not the new number.
        // newPhone is still validated but is not sent in that branch.
        if (StringUtil.isNotEmpty(orderNo)) {//再次获取验证码
            mRequester.OrderNo = this.orderNo
            path = UrlCommon.PzhAccountContractMobileRepeat
        } else {//第一次获取验证码
            mRequester.NewMobile = newPhone
            path = UrlCommon.PzhAccountContractMobileModify
        }
        // The tag selects the MobileModifyPS branch in onData, which stores the returned order
        // number.
        request(path, "MobileModifyPS", "2", mRequester)
    }


    /**
     * 确认修改手机号
     */
    fun confirmPhoneChange(newPhone: String, msgCode: String) {
        //验证手机号码
        val mHttpManager = httpManager
        var mCheckmobile = mHttpManager.validatePhone(context, newPhone)
        if (mCheckmobile) {//号码格式不正确
            return
        }

        // Confirmation needs the order number from an earlier code request, so it stops here with
        // a toast if there is none.
        if (!StringUtil.isNotEmpty(orderNo)) {//尚未获取短信验证码
            ToastUtil.show(context, "请先获取短信验证码")
            return
        }
        //校验短信验证码
        mCheckmobile = mHttpManager.validateNotEmpty(context, msgCode, "验证码")
        // validateNotEmpty returns true when the code is empty.
        if (mCheckmobile) {
            return
        }
        val loading = LoadingDialog.getInstance()
        loading.show(context)
        // 开始验证码验证
        val mRequester = PSContractMobileConfirmHttp()
        mRequester.MsgCode = msgCode//验证码
        mRequester.NewMobile = newPhone//手机号码
        // The order number ties this confirmation to the code request that produced it.
        mRequester.OrderNo = orderNo//订单号
        mRequester.UserGlobalId = cachedUserGlobalId//用户全局ID

        val path = UrlCommon.PzhAccountContractMobileConfirm
        request(path, "MobileConfirmPS", "2", mRequester)
    }
}
