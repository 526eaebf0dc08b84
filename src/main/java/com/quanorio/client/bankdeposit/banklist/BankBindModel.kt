/*
 * Loads the list of all banks and submits card bind and edit requests through BaseRequester, with
 * replies dispatched in onData by the tag given at request time. The bank list is written into a
 * list supplied by the caller through loadBankList, which is cleared and refilled in place before
 * notifyD hands it on, so the caller's list object holds the result. Successful bind and edit
 * replies both reach the listener as notifyB with an empty string, and any failed request reaches
 * it as notifyA. A submit that fails validation shows a toast and sends nothing.
 */
package com.quanorio.client.bankdeposit.banklist

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.httpbeen.PSBindBank
import com.quanorio.client.been.jsonbeen.BankListBeen
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class BankBindModel : BaseRequester() {
    /**
     * Set only by loadBankList; the "GetAllBankCardList" branch dereferences it with !!, so that
     * reply must follow a loadBankList call.
     */
    private var bankBeens: ArrayList<BankListBeen>? = null

    override fun attach(context: Context, actions: ObjectActions) {
        setContext(context)
        setListener(actions)
    }

    override fun onMessage(response: String?) {


    }

    override fun onData(responseBody: String?, url: String?) {
        if (url == "BindBank") {
            listener!!.notifyB("")//绑定银行卡
        }
        if (url == "EditBindBank") {
            listener!!.notifyB("")//修改银行卡
        }

        //所有的银行卡列表
        if (url == "GetAllBankCardList") {
            // Clearing before the refill keeps repeated loads from duplicating entries in the
            // caller's list.
            if (bankBeens!!.size > 0) {
                bankBeens!!.clear()
            }

            val allBank = JSON.parseObject(responseBody, ListDataBeen::class.java)

            val recordCount = allBank.recordCount
            val listData = allBank.listData
            // recordCount is asserted non-null. When it is 0, the list stays cleared and notifyD
            // is not called, so the listener gets no update for an empty result.
            if (recordCount!! > 0) {
                // listData becomes an org.json JSONArray, and each element is copied into a new
                // BankListBeen by its AddDate, BankCardId, BankCardNo and BankName keys.
                val jsonArray = JSONArray(listData)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val bankBeen = BankListBeen()
                    bankBeen.addDate = UtilTools.json_GetKeyReturnValue(jsonObject, "AddDate")
                    bankBeen.bankCardId = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardId")
                    //获取银行卡号
                    bankBeen.bankCardNo = UtilTools.json_GetKeyReturnValue(jsonObject, "BankCardNo")
                    bankBeen.bankName = UtilTools.json_GetKeyReturnValue(jsonObject, "BankName")
                    bankBeens!!.add(bankBeen)
                }
                listener!!.notifyD(bankBeens!!)
            }
        }
    }

    override fun onWarn(code: String?, response: String?) {
        ToastUtil.show(context, response)
    }

    override fun onBusinessError(method: String?, response: String?) {

    }

    override fun onFinish() {

    }


    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }

    /**
     * Unlike onWarn, this shows no toast; it only calls notifyA with an empty string.
     */
    override fun onFailure(e: Throwable?, info: String?) {
        listener!!.notifyA("")
    }

    /**
     * Keeps the caller's list reference so the reply handler can refill it.
     */
    fun loadBankList(bankBeens: ArrayList<BankListBeen>) {
        this.bankBeens = bankBeens
        val url = UrlCommon.GetAllBankCardList
        request(url, "GetAllBankCardList")
    }


    /**
     * 绑卡
     */
    fun submitBind(bindBank: PSBindBank) {
        // Required fields are checked in this order, and the first empty one shows its toast and
        // stops the submit.
        if (!StringUtil.isNotEmpty(bindBank.bankAccount)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u5361\u53f7")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankProvice)) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u5f00\u6237\u884c\u6240\u5728\u7701")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankCity)) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u5f00\u6237\u884c\u6240\u5728\u5e02")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankName)) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u94f6\u884c\u540d\u79f0")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankBranch)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u652f\u884c")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankSep)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u5206\u884c")
            return
        }
        // A true result from httpManager.validatePhone ends the submit without a request.
        if (httpManager.validatePhone(context, bindBank.bindMobile)) {
            return
        }
        // The loading dialog appears only after every check passes, and the cached user id is
        // filled in just before sending.
        LoadingDialog.getInstance().show(context)
        bindBank.userGlobalId = cachedUserGlobalId
        val url = UrlCommon.PzhBankBindBank
        request(url, "BindBank", "2", bindBank)

    }

    /**
     * Unlike submitBind, this does not check the card number, bank name or phone, and it shows no
     * loading dialog.
     */
    fun submitEdit(bindBank: PSBindBank) {
        if (!StringUtil.isNotEmpty(bindBank.bankProvice)) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u5f00\u6237\u884c\u6240\u5728\u7701")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankCity)) {
            ToastUtil.show(context, "\u8bf7\u9009\u62e9\u5f00\u6237\u884c\u6240\u5728\u5e02")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankBranch)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u652f\u884c")
            return
        }
        if (!StringUtil.isNotEmpty(bindBank.bankSep)) {
            ToastUtil.show(context, "\u8bf7\u8f93\u5165\u5206\u884c")
            return
        }
        bindBank.userGlobalId = cachedUserGlobalId

        val url = UrlCommon.PzhBankEditBindBank
        request(url, "EditBindBank", "2", bindBank)
    }

}
