/*
 * Loads the user's bank cards into a list that the view supplies. The controller first hands over
 * the view's list through setBankList, then requestBankList posts the cached user id with tag
 * "banklist". onData refills that list and reports it through notifyB, or calls notifyF when
 * recordCount is zero. Failures and business errors both call notifyA, and server messages go to
 * notifyN.
 */
package com.quanorio.client.mefragment.accountset.setting.bankcard

import android.content.Context

import com.alibaba.fastjson.JSON
import com.quanorio.client.account.AccountManager
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.UserGlobalId
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.util.UtilTools
import com.selnovan.cuplibrary.weight.util.ToastUtil

import org.json.JSONArray

import rx.subscriptions.CompositeSubscription

class BankListPresenter : BaseRequester() {

    /**
     * Holds the list passed to setBankList. onData clears and refills this same object rather than
     * creating a new one. It dereferences it with !!, so setBankList must run before a response
     * arrives.
     */
    private var bankList: ArrayList<BankListBeen>? = null

    override fun onFinish() {

    }

    override fun attach(context: Context, handler: ObjectActions) {
        this.context = context
        listener = handler
    }

    override fun onMessage(message: String) {
        listener!!.notifyN(message)
    }

    override fun onData(data: String, tag: String) {
        if (tag == "banklist") {
            // Clearing first keeps a refresh from appending the new cards after the old ones.
            if (bankList!!.size > 0) bankList!!.clear()
            val been = JSON.parseObject(data, ListDataBeen::class.java)
            // When recordCount is 2, listData is parsed and one BankListBeen is added per array
            // entry. When it is 0, the list stays empty and notifyF is called.
            if (been.recordCount!! > 0) {
                val beenArray = JSONArray(been.listData)
                for (i in 0..beenArray.length() - 1) {
                    val jsonObject = beenArray.getJSONObject(i)
                    val bank = BankListBeen()
                    // Each field is read by its capitalized server key through the UtilTools
                    // helper.
                    bank.addDate = UtilTools.json_GetKeyReturnValue(jsonObject, "AddDate")
                    bank.bankCardId = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardId")
                    bank.bankCardNo = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardNo")
                    bank.bankName = UtilTools.json_GetKeyReturnValue(jsonObject, "BankName")
                    bankList!!.add(bank)
                }
                listener!!.notifyB(bankList!!)
            } else {
                listener!!.notifyF("")
            }
        }
    }

    override fun onFailure(throwable: Throwable?, message: String) {
        ToastUtil.show(context, message)
        listener!!.notifyA("")
    }

    fun setBankList(bankBeens: ArrayList<BankListBeen>) {
        bankList = bankBeens
    }

    // Stores the subscription container that requests are added to
    override fun attachSubscription(compositeSubscription: CompositeSubscription) {
        this.compositeSubscription = compositeSubscription
    }

    /**
     * attach and attachSubscription must run first, because context and compositeSubscription are
     * dereferenced with !!. The tag "banklist" must match the check in onData.
     */
    fun requestBankList() {
        val userGlobalId = UserGlobalId()
        userGlobalId.userGlobalId = cachedUserGlobalId
        val call = AccountManager.getInstance().postRequest(context, userGlobalId, 1, ApiConstants.bankCardListPath)
        subscribe(compositeSubscription!!, call, context!!, "banklist")
    }

    override fun onWarn(code: String, message: String) {
        ToastUtil.show(context, message)
    }

    override fun onBusinessError(code: String, message: String) {
        listener!!.notifyA("")
    }
}
