/*
 * Sends five tagged account requests and routes each response by its tag to one listener callback,
 * parsing the JSON body into a typed object where the branch needs one. attach must run before any
 * request, because the response handlers dereference listener with !! and use context. The base
 * user info is also written to preferences before the listener sees it. Business errors go to
 * onTaggedError, and warnings become a toast.
 */
package com.quanorio.client.fragment.account

import android.content.Context
import com.alibaba.fastjson.JSON
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.quanorio.client.account.UrlCommon
import com.quanorio.client.ui.callback.ObjectActions
import com.quanorio.client.base.request.BaseRequester
import com.quanorio.client.been.jsonbeen.BaseUseInfoBeen
import com.quanorio.client.been.jsonbeen.EnableMoneyBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PZHDataBeen
import rx.subscriptions.CompositeSubscription

/**
 * Requests the account data: available money, contract, fund info, bound bank card and base user info.
 */
class AccountInfoPresenter : BaseRequester() {

    /**
     * Read only in onWarn, where it suppresses the toast when it equals "GetRiskScore". It starts
     * as "".
     */
    private var lastTag: String = ""

    override fun onFinish() {

    }

    /**
     * This must come before any request method, since onData, onFailure and onBusinessError call
     * listener!! and onWarn and the preference writes need context.
     */
    override fun attach(mContext: Context, handler: ObjectActions) {
        setContext(mContext)
        setListener(handler)
    }

    override fun onMessage(msg: String?) {

    }

    /**
     * Each tag is checked in its own if, so a response runs at most one branch. A null or unknown
     * tag does nothing, and a body that fastjson cannot parse throws out of this method.
     */
    override fun onData(data: String?, tag: String?) {
        if (tag == "GetEnableMoney") {
            val enableMoneyBeen = JSON.parseObject(data, EnableMoneyBeen::class.java)
            listener!!.onEnableMoney(enableMoneyBeen)
        }
        if (tag == "ContractQuery") {
            // The body is passed on unparsed, and data!! throws when the body is null.
            listener!!.onContractResult(data!!)
        }
        if (tag == "AccountFundInfo") {
            val pzhDataBeen: PZHDataBeen = JSON.parseObject(data, PZHDataBeen::class.java)
            listener!!.onDataLoaded(pzhDataBeen)
        }

        if (tag == "BindBankQuery") {
            // A missing or invalid body is reported as onTaggedResult with tag "BindBankQuery" and
            // data "". AccountInfoView shows that as the no-bound-bank state.
            if (StringUtil.isValid(data)) {
                val bindBankQueryBeen = JSON.parseObject(data, PSBindBankQueryBeen::class.java)
                listener!!.onBindBankResult(bindBankQueryBeen)
            } else {
                listener!!.onTaggedResult(tag, "")
            }
        }

        if (tag == "GetUserBaseInfo") {
            val baseUseInfoBeen = JSON.parseObject(data, BaseUseInfoBeen::class.java)
            // All eleven values are stored before onUserInfo runs, so they are already in
            // preferences when the listener reacts.
            SpUtil.put(context, "kxVipLevel", baseUseInfoBeen.VipLevel)
            SpUtil.put(context, "kxHeadPhoto", baseUseInfoBeen.HeadPhoto)
            SpUtil.put(context, "kxEmailRz", baseUseInfoBeen.EmailRz)
            SpUtil.put(context, "kxIDRz", baseUseInfoBeen.IDRz)
            SpUtil.put(context, "kxIsSecretPass", baseUseInfoBeen.IsSecretPass)
            SpUtil.put(context, "kxMobile", baseUseInfoBeen.Mobile)
            SpUtil.put(context, "kxMobileRz", baseUseInfoBeen.MobileRz)
            SpUtil.put(context, "kxName", baseUseInfoBeen.Name)
            SpUtil.put(context, "kxUserName", baseUseInfoBeen.UserName)
            SpUtil.put(context, "kxIsAutoBidOpen", baseUseInfoBeen.IsAutoBidOpen)
            SpUtil.put(context, "kxSafetyLevel", baseUseInfoBeen.SafetyLevel)
            listener!!.onUserInfo(baseUseInfoBeen)
        }

    }

    override fun onFailure(error: Throwable?, msg: String?) {
        // Every failure becomes onNoData, without the message.
        listener!!.onNoData("")
    }

    override fun attachSubscription(mCompositeSubscription: CompositeSubscription) {
        this.setCompositeSubscription(mCompositeSubscription)
    }

    @Synchronized
    fun requestEnableMoney() {
        request(UrlCommon.GetEnableMoney, "GetEnableMoney")
    }

    override fun onWarn(code: String?, warn: String?) {
        // With lastTag at its initial "", every warning is shown.
        if (lastTag != "GetRiskScore") ToastUtil.show(context, warn)
    }

    @Synchronized
    fun requestContractQuery() {
        // ContractQuery, AccountFundInfo and BindBankQuery go through requestWithGlobalId with
        // "2". GetEnableMoney and GetUserBaseInfo use plain request.
        requestWithGlobalId(UrlCommon.PzhAccountContractQuery, "ContractQuery", "2")
    }

    override fun onBusinessError(error: String?, tag: String?) {
        // Throws if error or tag is null.
        listener!!.onTaggedError(error!!, tag!!)
    }

    @Synchronized
    fun requestAccountFundInfo() {
        requestWithGlobalId(UrlCommon.PzhAccountAccountInfo, "AccountFundInfo", "2")
    }

    @Synchronized
    fun requestBindBankQuery() {
        requestWithGlobalId(UrlCommon.PzhBankCardBindBankQuery, "BindBankQuery", "2")
    }

    @Synchronized
    fun requestUserBaseInfo() {
        request(UrlCommon.GetUserBaseInfo, "GetUserBaseInfo")
    }


}
