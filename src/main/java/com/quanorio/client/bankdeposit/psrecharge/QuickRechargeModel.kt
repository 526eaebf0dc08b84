/*
 * Runs a two-step recharge whose shared state is orderNo. sendRechargeSign posts either a new sign
 * request built from the recharge data or, once orderNo is known, a repeat request for that order.
 * The sign reply stores the order number and is passed on through notifyG. confirmRecharge needs
 * that order number and posts the check code with it. Its reply is reported as notifyB, and any
 * failure as notifyA with the message. Both requests show the loading dialog first.
 */
package com.quanorio.client.bankdeposit.psrecharge

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.PSRechargeConfirmHttp
import com.quanorio.client.been.jsonbeen.OrderNoBeen
import com.quanorio.client.been.jsonbeen.PSRechargeBeen
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription

class QuickRechargeModel : BaseRequester() {
    /**
     * Empty until the first sign reply. No code in this class clears it, so after that every sign
     * request takes the repeat path.
     */
    private var orderNo = ""

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        setListener(handler)
    }

    override fun onData(data: String?, why: String?) {
        if (why == "QuickRechargeSignPS") {
            // The order number is kept for the repeat and confirm requests. The full reply string,
            // not the parsed bean, goes to notifyG.
            val orderNoBeen = JSON.parseObject(data, OrderNoBeen::class.java)
            orderNo = orderNoBeen.orderNo
            listener!!.notifyG(data!!)
        }
        if (why == "QuickRechargeConfirmPS") {
            listener!!.notifyB("")
        }
    }

    override fun onFailure(throwable: Throwable?, message: String?) {
        listener!!.notifyA(message!!)
    }

    override fun onFinish() {
    }

    override fun onMessage(message: String?) {

    }

    override fun onWarn(func: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(func: String?, message: String?) {

    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    fun sendRechargeSign(rechargeData: PSRechargeBeen, terminalInfo: String) {
        LoadingDialog.getInstance().show(context)
        val rechargeSignPath: String
        val httpBean: Any?
        // Once an order number exists, the sign request is repeated for that order
        if (StringUtil.isNotEmpty(orderNo)) {
            val http = PSRechargeConfirmHttp()
            http.UserGlobalId = cachedUserGlobalId
            http.OrderNo = orderNo
            http.TerminalInfo = terminalInfo
            rechargeSignPath = UrlCommon.PzhRechargeQuickRechargeRepeat
            httpBean = http
        } else {
            val http = PSRechargeBeen()
            http.UserGlobalId = cachedUserGlobalId
            http.Amount = rechargeData.Amount
            http.BankAccount = rechargeData.BankAccount
            http.BindMobile = rechargeData.BindMobile
            http.TerminalInfo = terminalInfo
            rechargeSignPath = UrlCommon.PzhRechargeQuickRechargeSign
            httpBean = http
        }
        request(rechargeSignPath, "QuickRechargeSignPS", "2", httpBean)
    }

    fun confirmRecharge(checkCode: String, terminalInfo: String) {
        // Without an order number there is nothing to confirm, so the call ends at a toast and
        // makes no request and shows no loading dialog.
        if (!StringUtil.isNotEmpty(orderNo)) {
            ToastUtil.show(context, "请先发送短信验证码")
            return
        }
        LoadingDialog.getInstance().show(context)
        val http = PSRechargeConfirmHttp()
        http.UserGlobalId = cachedUserGlobalId
        http.TerminalInfo = terminalInfo
        http.CheckCode = checkCode
        http.OrderNo = orderNo
        val rechargeConfirmPath = UrlCommon.PzhRechargeQuickRechargeConfirm
        request(rechargeConfirmPath, "QuickRechargeConfirmPS", "2", http)
    }


}
