/*
 * Validates withdrawal input and sends the bank-card list, withdrawal-chance, fee and
 * cash-withdrawal requests through BaseRequester, tagging each call with a string. Replies come
 * back through onData, which branches on that tag, parses the body with fastjson and passes the
 * result to the attached ObjectActions listener. attach and attachSubscription must run before any
 * request, because the request methods dereference context and compositeSubscription with !!.
 * Failures, warnings and server messages are only shown as toasts.
 */
package com.quanorio.client.mefragment.accountset.balance.withdraw

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.crypto.Md5Helper
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.WithdrawCashHttp
import com.quanorio.client.been.httpbeen.WithdrawalFeeHttp
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.WithdrawalFeeBeen
import com.quanorio.client.been.jsonbeen.WithdrawalTxChanceBeen
import com.quanorio.client.util.UtilTools

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

class WithdrawModel:BaseRequester(){

    /**
     * Caller-owned list handed in by requestBankList; onData clears and refills this same
     * instance, so the caller sees the new cards without a copy.
     */
    private var bankList:ArrayList<BankListBeen>? = null

    /**
     * Keeps the target list before sending, so the withdrawalsbanklist reply in onData has a list
     * to write into; a second call replaces the target.
     */
    @Synchronized
    fun requestBankList(bankBeens:ArrayList<BankListBeen>){
        bankList = bankBeens
        request(ApiConstants.bankCardListPath,"withdrawalsbanklist")
    }

    @Synchronized
    fun requestWithdrawalTxChance(){
        request(ApiConstants.withdrawalTxChancePath,"GetWithdrawalTxChance")
    }

    //获取提现手续费
    fun requestWithdrawalFee(txje:String){
        val http = WithdrawalFeeHttp()
        http.userGlobalId = cachedUserGlobalId
        http.txje = txje
        val call = AccountManager.getInstance().postRequest(
                context, http, 1, ApiConstants.withdrawalFeePath)
        // The reply reaches onData under GetWithdrawalFee, so this tag must match the string
        // checked there.
        subscribe(compositeSubscription!!,call,context!!,"GetWithdrawalFee")
    }

    //提款
    fun withdrawCash(txje: String, bankId: String, pass: String, mfTx: Boolean) {
        // Checks run in a fixed order and stop at the first failure with a toast: amount present,
        // amount at least the stored minimum, card chosen, password entered.
        if (!StringUtil.isNotEmpty(txje)){
            ToastUtil.show(context,"请输入提现金额")
            return
        }
        // The minimum comes from the stored ConfigTxmin string and is compared as a float; with
        // ConfigTxmin "100" and txje "50", 50 < 100, so the toast reads 最少提现100元 and nothing is
        // sent.
        val minWithdraw = AccountManager.getInstance().getStoredString(context, "ConfigTxmin")
        val amount = txje.toFloat()
        if (amount<minWithdraw.toFloat()){
            ToastUtil.show(context,"最少提现${minWithdraw}元")
            return
        }
        if (!StringUtil.isNotEmpty(bankId)){
            ToastUtil.show(context,"请选择银行卡")
            return
        }
        if (!StringUtil.isNotEmpty(pass)){
            ToastUtil.show(context,"请输入安全密码")
            return
        }
        // The loading dialog is shown only after every check has passed.
        LoadingDialog.getInstance().show(context)
        LoadingDialog.getInstance().setMessage("提现中")

        val http = WithdrawCashHttp()
        http.userGlobalId = cachedUserGlobalId
        http.txje = txje
        http.accountId = bankId
        http.setMfTx(mfTx)
        // The password goes into the request only as the Md5Helper result in upper case, not as
        // typed.
        val mdPassword = Md5Helper.getInstance().encryption(pass).toUpperCase()
        http.pass = mdPassword
        val call = AccountManager.getInstance().postRequest(context,
                http, 1, ApiConstants.withdrawCashPath)
        // The WithdrawCash tag routes the reply to the success branch of onData.
        subscribe(compositeSubscription!!, call, context!!, "WithdrawCash")
    }
    /**
     * Stores the context used for toasts and requests, and the listener that receives every parsed
     * result; call before any request.
     */
    override fun attach(context: Context,handler: ObjectActions){
        this.context = context
        listener = handler
    }
    /**
     * Requests are subscribed into this object, so it must be set before any request method runs.
     */
    override fun attachSubscription(mCompositeSubscription: CompositeSubscription){
        this.compositeSubscription = mCompositeSubscription
    }
    override fun onData(data: String, tag: String) {
        if (tag=="withdrawalsbanklist"){
            // The list is emptied before parsing, so a zero-record reply leaves the caller's list
            // empty as well as calling onEmpty.
            if (bankList!!.size>0){
                bankList!!.clear()
            }
            val jsonObject: ListDataBeen = JSON.parseObject(data,ListDataBeen::class.java)
            // recordCount picks the branch: above zero, listData is parsed as a JSON array and
            // each object's AddDate, BankCardId, BankCardNo and BankName are copied into a new
            // BankListBeen.
            val size = jsonObject.recordCount!!
            if (size>0){
                val dataObject = JSONArray(jsonObject.listData)
                for (i in 0 until dataObject.length()){
                    val item = dataObject.getJSONObject(i)
                    val bankBeen = BankListBeen()
                    val addDate = UtilTools.json_GetKeyReturnValue(item, "AddDate")
                    bankBeen.addDate = addDate
                    val bankCardId = UtilTools.json_GetKeyReturnValue(item, "BankCardId")
                    bankBeen.bankCardId = bankCardId
                    val bankCardNo = UtilTools.json_GetKeyReturnValue(item, "BankCardNo")
                    bankBeen.bankCardNo = bankCardNo
                    val bankName = UtilTools.json_GetKeyReturnValue(item, "BankName")
                    bankBeen.bankName = bankName
                    bankList!!.add(bankBeen)
                }
                // The listener gets the same list instance that was passed to requestBankList.
                listener!!.onListLoaded(bankList!!)
            }else{
                listener!!.onEmpty("")
            }
        }
        if (tag=="GetWithdrawalTxChance"){
            val jsonObject = JSON.parseObject(data,WithdrawalTxChanceBeen::class.java)
            listener!!.onWithdrawalTxChance(jsonObject)

        }
        if (tag=="GetWithdrawalFee"){
            val jsonObject = JSON.parseObject(data,WithdrawalFeeBeen::class.java)
            listener!!.onWithdrawalFee(jsonObject)

        }
        // Only a body of exactly "true" counts as success; any other WithdrawCash body produces no
        // callback.
        if (tag=="WithdrawCash" && data=="true"){
            //提款成功
            listener!!.onWithdrawCash("")
        }
    }
    /**
     * Transport failures and warnings only show their message as a toast; no listener method is
     * called.
     */
    override fun onFailure(throwable: Throwable?, msg: String) {
        ToastUtil.show(context,msg)
    }
    override fun onWarn(tag: String, msg: String) {
        ToastUtil.show(context,msg)
    }

    override fun onFinish() {

    }
    override fun onMessage(data: String) {
        ToastUtil.show(context,data)
    }
    override fun onBusinessError(code: String, msg: String) {
        //业务异常
    }
}
