/*
 * Runs the first step of adding a bank card: it reads the card number, asks BankInfoPresenter to
 * check it, and routes the user to the next screen. The presenter calls back into the BankInfoView
 * methods: showBindBankList stores the bound-bank list and onStart receives the check result. The
 * "AddPSBank" extra, read in initData, sets psBankFlag. With "1" the card goes straight to
 * AddBankTwoActivity; otherwise its bank code must match an entry in the bound-bank list. The
 * activity registers itself in the application's finishingActivities so that a later step can
 * close it.
 */
package com.quanorio.client.mefragment.bank

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.bankdeposit.PZHBankAddActivity
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.GetBankBindInfoBeen
import com.quanorio.client.been.jsonbeen.GetBankNumAuthBeen
import com.quanorio.client.mefragment.bank.bankinfo.BankInfoPresenter
import com.quanorio.client.mefragment.bank.bankinfo.BankInfoView
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.webactivity.WebDetailActivity

@LayoutInject(value = R.layout.activity_add_bank_two)
class AddBankOneActivity : BaseQuanorioActivity(), BankInfoView {

    @ViewInject(value = R.id.bank_num)
    private lateinit var bankNumEdit: EditText
    @ViewInject(value = R.id.submit)
    private lateinit var submitButton: Button

    private var presenter: BankInfoPresenter? = null
    //为"1"时直接添加银行卡，否则需在绑定信息列表中核对该卡。默认是1.
    private var psBankFlag = "1"
    /**
     * Filled only by showBindBankList; it stays empty until the presenter delivers the list, so
     * the match in onStart fails until then.
     */
    private var bindInfoList = ArrayList<GetBankBindInfoBeen>()

    /**
     * Installs one shared listener on the given view and branches on the clicked view's id;
     * initData installs it only on the submit button.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener(View.OnClickListener { v ->
            if (v.id == R.id.edit_title) {
                IntentHelper.getInstance().startActivity(this@AddBankOneActivity.context, WebDetailActivity::class.java, ApiConstants.bankCardAddNoticePath, "绑卡须知", 3)
            }
            if (v.id == R.id.submit) {
                presenter!!.loadBankInfo()
            }
        })
    }

    override fun getBankNum(): String {
        return bankNumEdit.text.toString()
    }

    /**
     * Handles the presenter's result, which comes in one of two types. A plain String moves on
     * without a bank name or id when psBankFlag is "1".
     */
    override fun onStart(inData: Any) {
        if (inData is String) {
            if (psBankFlag == "1") {
                IntentHelper.getInstance().startActivity(context, AddBankTwoActivity::class.java, bankNumEdit.text.toString(), "", "")
            } else {
                ToastUtil.show(context, "不支持该银行")
            }
        }
        if (inData is GetBankNumAuthBeen) {
            // For a debit card with psBankFlag "0", the card's bankCode is compared with each
            // bound entry's exactBankCode. For example, a card with code "A" and a list holding
            // "B" and "A" sets flag on the second entry and opens PZHBankAddActivity.
            if (inData.bankType == "1") {//储蓄卡
                if (psBankFlag == "1") {
                    IntentHelper.getInstance().startActivity(context, AddBankTwoActivity::class.java, bankNumEdit.text.toString(), inData.bankName, inData.bankCardId)
                } else {
                    //查找绑定信息列表中有没有这张卡
                    if (bindInfoList!!.size > 0) {
                        val bankCode = inData.bankCode
                        var flag = false
                        for (i in bindInfoList!!.indices) {
                            if (bindInfoList!![i].exactBankCode == bankCode) {//包含此卡
                                flag = true
                                break
                            }
                        }
                        if (flag) {
                            IntentHelper.getInstance().startActivity(context, PZHBankAddActivity::class.java, bankNumEdit.text.toString(), inData.bankName, inData.bankCardId)
                        } else {
                            ToastUtil.show(context, "不支持该银行")
                        }
                    } else {
                        ToastUtil.show(context, "不支持该银行")
                    }
                }
            } else {
                ToastUtil.show(context, "请绑定储蓄卡")
            }
        }
    }

    override fun onNext(inData: Any) {
    }

    override fun onFinish(inData: Any) {
    }

    /**
     * The key is ignored; inData is assumed to be the list of bound-bank entries.
     */
    override fun showBindBankList(key: String, inData: Any) {
        bindInfoList = inData as ArrayList<GetBankBindInfoBeen>
    }

    /**
     * The presenter must be attached and started before any load call. Even with psBankFlag "1", a
     * non-empty extra still triggers loadBindBanks.
     */
    fun initData() {
        titleView.text = "添加银行卡"
        submitButton.text = "下一步"
        // AddBankTwoActivity finishes every activity in this list once a card is added, which
        // closes this screen as well.
        QuanorioApplication.getInstance().finishingActivities.add(this)
        presenter = BankInfoPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        psBankFlag = IntentHelper.getInstance().getExtra("AddPSBank") as String
        //判空
        if (!StringUtil.isNotEmpty(psBankFlag)) {
            psBankFlag = "1"
        } else {//获取列表
            presenter!!.loadBindBanks()
        }
        OnClick(submitButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
            presenter = null
        }
        // This clears the whole shared list, not only this activity's entry.
        QuanorioApplication.getInstance().finishingActivities.clear()
    }
}
