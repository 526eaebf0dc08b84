/*
 * Fetches the user's bank card list and deletes a card, turning each server response into a
 * callback on the attached ObjectActions listener. updateBankList keeps the caller's list and
 * sends a request tagged BankManagePS. onData parses that response's listData into PSBankBeen
 * objects, appends them to that same list and reports it with notifyB, or with notifyF when
 * recordCount is zero or less. deleteBank sends a DeleteBankPS request whose response triggers
 * notifyE, and a failed request triggers notifyA. attach and attachSubscription have to run before
 * any request, because the requests use the context and listener they set.
 */
package com.quanorio.client.bankdeposit.bankcard2

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.ListDataBeen
import com.quanorio.client.been.jsonbeen.PSBankBeen
import com.quanorio.client.util.UtilTools
import org.json.JSONArray
import rx.subscriptions.CompositeSubscription

class BankManageModel : BaseRequester() {


    /**
     * Holds the list passed to updateBankList. Parsed cards are appended to it rather than to a
     * new list, so the caller's list fills in place and any entries already in it stay.
     */
    private var bankList: ArrayList<PSBankBeen>? = null//储存银行卡列表

    override fun onFinish() {

    }

    override fun onMessage(data: String?) {

    }

    override fun attach(mContext: Context, handler: ObjectActions) {
        this.setListener(handler)
        this.context = mContext
    }

    override fun onData(data: String?, tag: String?) {
        if (tag == "BankManagePS") {
            val mDataBeen = JSON.parseObject(data, ListDataBeen::class.java)
            val mRecordCount = mDataBeen.recordCount
            // recordCount is asserted non-null. A count of zero or less skips parsing and reports
            // the empty state through notifyF.
            if (mRecordCount!! > 0) {

                val array = JSONArray(mDataBeen.listData)
                var i = 0
                // len is the last valid index, so the loop covers indices 0 through len. For a
                // three-element array len is 2 and the loop ends when i reaches 3; an empty array
                // gives len -1 and adds nothing.
                val len = array.length() - 1
                while (true) {
                    if (i > len) break
                    val json = array.getJSONObject(i)

                    val mPSBankBeen = PSBankBeen()


                    /**
                     * 银行名字
                     */
                    val bankName: String = UtilTools.json_GetKeyReturnValue(json, "BankName")
                    mPSBankBeen.bankName = bankName

                    /**
                     * 银行卡号
                     */
                    val bankAccountNo: String = UtilTools.json_GetKeyReturnValue(json, "BankAccountNo")
                    mPSBankBeen.bankAccountNo = bankAccountNo

                    /**
                     * 手机号
                     */
                    val bindMobile: String = UtilTools.json_GetKeyReturnValue(json, "BindMobile")
                    mPSBankBeen.bindMobile = bindMobile
                    /**
                     * 银行卡类型
                     */
                    val bankCardType: String = UtilTools.json_GetKeyReturnValue(json, "BankCardType")
                    mPSBankBeen.bankCardType = bankCardType


                    /**
                     * 符合类型
                     */
                    val bankCardTypeStr: String = UtilTools.json_GetKeyReturnValue(json, "BankCardTypeStr")
                    mPSBankBeen.bankCardTypeStr = bankCardTypeStr

                    bankList!!.add(mPSBankBeen)
                    i++
                }
                // The listener receives the same list object that updateBankList was given.
                getListener()!!.notifyB(bankList!!)
            } else {
                getListener()!!.notifyF("")
            }
        }

        // The delete response's data is not read; only its arrival is reported.
        if (tag == "DeleteBankPS") {//删除
            getListener()!!.notifyE("")
        }
    }

    override fun onFailure(error: Throwable?, msg: String?) {
        getListener()!!.notifyA("")
    }

    /**
     * A warning is only shown as a toast, and the listener is not told about it.
     */
    override fun onWarn(code: String?, msg: String?) {
        ToastUtil.show(context, msg)
    }

    override fun onBusinessError(code: String?, msg: String?) {

    }


    /**
     * 加载数据
     */
    fun updateBankList(bankBeens: ArrayList<PSBankBeen>) {
        val loading = LoadingDialog.getInstance()
        loading.show(context)
        this.bankList = bankBeens
        val path = UrlCommon.PzhBankCardBankManage
        // The tag must match the BankManagePS branch in onData that parses the list.
        requestWithGlobalId(path, "BankManagePS", "2")
    }

    /**
     * 删除银行卡
     */
    fun deleteBank() {
        val loading = LoadingDialog.getInstance()
        loading.show(context)
        val path = UrlCommon.PzhBankCardDeleteBank
        requestWithGlobalId(path, "DeleteBankPS", "2")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        setCompositeSubscription(mCompositeSubscription)
    }
}
