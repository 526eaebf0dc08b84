/*
 * Requests the user's bank card list and submits a new card, checking the form fields before
 * posting, then routes each server reply by its tag string. The presenter calls attachSubscription
 * and attach before any request, because requests use the stored context and subscription and
 * replies go to the stored listener. The card list is filled into the list the caller passes to
 * requestBankCardList, so that call must come before its reply is handled.
 */
package com.quanorio.client.mefragment.bank.addbank

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.been.httpbeen.AddBankHttp
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.util.UtilTools
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable
import rx.subscriptions.CompositeSubscription

class AddBankModel : BaseRequester() {

    /**
     * Holds the caller's own list, not a copy; onData clears and refills it in place and hands the
     * same reference to notifyList.
     */
    private var bankList: ArrayList<BankListBeen>? = null

    override fun attach(mContext: Context, handler: ObjectActions) {
        context = mContext
        listener = handler
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        compositeSubscription = mCompositeSubscription
    }

    fun requestBankCardList(bankBeens: ArrayList<BankListBeen>) {
        bankList = bankBeens
        // The tag here matches the branch in onData that parses the card list.
        requestWithGlobalId(UrlCommon.GetAllBankCardList, "GetAllBankCardList")
    }

    /**
     * The checks run in order and stop at the first failure with a toast: card number, bank name,
     * opening branch, then length.
     */
    fun submitBankCard(banknum: String, bankname: String, bankopenname: String, bankId: String) {
        if (!StringUtil.isValid(banknum)) {
            ToastUtil.show(context, "请输入银行卡卡号")
            return
        }

        if (!StringUtil.isValid(bankname)) {
            ToastUtil.show(context, "请选择银行名称")
            return
        }

        if (!StringUtil.isValid(bankopenname)) {
            ToastUtil.show(context, "请输入开户行")
            return
        }

        // The range is inclusive, so a 17-digit number is posted, while 15 or 20 digits gets the
        // length prompt and no request is sent.
        if (banknum.length in 16..19) {
            LoadingDialog.getInstance().show(context)
            val addBankHttp = AddBankHttp()
            addBankHttp.BankCardNo = banknum
            addBankHttp.BankName = bankname
            addBankHttp.OpenBankName = bankopenname
            addBankHttp.UserGlobalId = cachedUserGlobalId
            addBankHttp.BankCardId = bankId     //银行卡id
            addBank(addBankHttp)
        } else {
            ToastUtil.show(context, "请输入16位或19位卡号")
        }
    }

    //添加银行卡
    fun addBank(addBankHttp: AddBankHttp) {
        val call: Observable<ResponseBody> = AccountManager.getInstance().postRequest(context, addBankHttp, 1, UrlCommon.createBankCardPath)
        subscribe(compositeSubscription!!, call, context!!, "addbank")
    }

    override fun onMessage(message: String?) = Unit

    override fun onData(data: String?, tag: String?) {

        // Each tag has its own branch, and replies with any other tag are ignored.
        if (tag == "addbank") {
            val bankListBeen: BankListBeen = JSON.parseObject(data, BankListBeen::class.java)
            listener!!.notifySuccess(bankListBeen)
        }

        if (tag == "GetAllBankCardList") {
            // Old entries are cleared before parsing, so repeated loads do not duplicate cards.
            if (bankList!!.size > 0) {
                bankList!!.clear()
            }
            val been: ListDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val recordCount = been.getRecordCount()
            // With a record count of zero the list stays empty and notifyList is not called, so
            // the view is not told of the empty result.
            if (recordCount!! > 0) {
                val array = JSONArray(been.listData)
                // Each array element becomes one bean with four fields read by key, and any other
                // keys in the element are dropped.
                for (i in 0..array.length() - 1) {
                    val jsonObject: JSONObject = array.getJSONObject(i)
                    val bean = BankListBeen()
                    bean.addDate = UtilTools.json_GetKeyReturnValue(jsonObject, "AddDate")
                    bean.bankCardId = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardId")
                    bean.bankCardNo = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardNo")
                    bean.bankName = UtilTools.json_GetKeyReturnValue(jsonObject, "BankName")
                    bankList!!.add(bean)
                }
                listener!!.notifyList(bankList!!)
            }
        }
    }

    override fun onWarn(data: String?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(data: String?, tag: String?) {
        listener!!.notifyBusinessError(data!!, tag!!)
    }

    /**
     * As in onWarn, only a toast is shown and the listener is not notified.
     */
    override fun onFailure(throwable: Throwable?, message: String?) {
        ToastUtil.show(context, message)
    }

    override fun onFinish() = Unit
}
