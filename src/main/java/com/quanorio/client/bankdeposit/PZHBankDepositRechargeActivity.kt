/*
 * Runs a quick recharge form. On create it injects views, builds a BankCardQueryPresenter and
 * requests the supported bank list. When that list arrives in showBindBankList, the presenter is
 * asked for the bound card: showBindBank fills and locks the card and phone fields, while
 * showNoBindBank unlocks them. A typed card number of 16 to 19 characters, when entry is allowed,
 * schedules a delayed lookup whose result comes back in onStart. bankList, bankIndex, canQuickPay,
 * bankNumber and bankNumberLast4 are set by these callbacks and read by the submit handler, which
 * validates the inputs and opens the next step with a PSRechargeBeen.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.ApiConstants
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.bankdeposit.bankcard.BankCardQueryPresenter
import com.quanorio.client.bankdeposit.bankcard.BankDepositView
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.GetBankBindInfoBeen
import com.quanorio.client.been.jsonbeen.GetBankNumAuthBeen
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PSRechargeBeen
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools
import com.quanorio.client.util.IdCardValidator
import com.quanorio.client.webactivity.WebDetailActivity

import java.util.ArrayList

@LayoutInject(R.layout.activity_ps_bank_deposit_recharge)
class PZHBankDepositRechargeActivity : BaseQuanorioActivity(), BankDepositView {

    @ViewInject(R.id.bank_ps_xiane)
    private lateinit var bankPsXiane: TextView

    @ViewInject(R.id.bank_name_ps)
    private lateinit var bankNamePs: TextView

    /**
     * 绑定银行列表
     */
    private var bankList = ArrayList<GetBankBindInfoBeen>()

    /**
     * 当前绑定银行数组索引
     */
    private var bankIndex = 0

    /**
     * 绑定的银行是否支持快捷支付
     */
    private var canQuickPay = false

    /**
     * Created in initViews and then used with !!, so no presenter callback may arrive before
     * initViews has run.
     */
    private var presenter: BankCardQueryPresenter? = null

    /**
     * 绑定的银行卡
     */
    private var bindBankInfo: PSBindBankQueryBeen? = null

    @ViewInject(R.id.submit)
    private lateinit var tvSubmit: Button

    @ViewInject(R.id.recharge_money)
    private lateinit var recharge_money: EditText

    @ViewInject(R.id.recharge_bank_num)
    private lateinit var recharge_bank_num: EditText

    @ViewInject(R.id.recharge_bank_phone)
    private lateinit var recharge_bank_phone: EditText

    //银行卡号
    private var bankNumber: String = ""

    //是否可以输入银行卡号码
    private var bankNumEnabled: Boolean = false

    /**
     * 银行卡尾号
     */
    private var bankNumberLast4: String = ""

    /**
     * 单笔限额日限额
     */
    private fun showLimits() {
        // Both limits are force-unwrapped, so the entry at bankIndex must carry non-null
        // singleLimit and dailyLimit, and bankIndex must be inside bankList.
        val singleLimit = bankList[bankIndex].singleLimit!!
        val dailyLimit = bankList[bankIndex].dailyLimit!!
        val limitText = StringBuilder()
        // The limits come in 万元. Values above 1 are shown in 万元, and anything else is converted
        // to 元: 5 gives "单笔限额5 万元" and 0.5 gives "单笔限额5000 元". The two limits are joined
        // with no separator.
        limitText.append(if (singleLimit > 1) "单笔限额${singleLimit}" + " 万元" else "单笔限额${singleLimit * 10000}" + " 元")
        limitText.append(if (dailyLimit > 1) "单日限额${dailyLimit}" + " 万元" else "单日限额${dailyLimit * 10000}" + " 元")
        bankPsXiane.text = "$limitText"
    }

    @ViewInject(R.id.ps_bang_zc_explain)
    private lateinit var zcExplain: TextView

    fun initViews() {
        initTitleViews()

        titleView.text = "快捷充值"
        tvSubmit.text = "下一步"

        // The presenter is attached and started before the list request; the list reply triggers
        // requestBindBank, so the bound card is matched only against a loaded list.
        presenter = BankCardQueryPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        presenter!!.requestBindBankList()

        // OnClick is this class's own override, which gives each view a listener that branches on
        // the view id.
        OnClick(tvSubmit)
        OnClick(zcExplain)

        recharge_bank_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit runs checkBankNumber, which decides whether to schedule a lookup.
            override fun afterTextChanged(s: Editable?) {
                checkBankNumber()
            }
        })
    }

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (v!!.id) {
                    R.id.submit -> {
                        // The checks run in order and stop at the first failure, so at most one
                        // toast is shown per tap.
                        if (!StringUtil.isNotEmpty(recharge_money.text.toString())) {
                            ToastUtil.show(context, "请输入充值金额")
                            return
                        } else if (!StringUtil.isNotEmpty(recharge_bank_num.text.toString())) {
                            ToastUtil.show(context, "银行卡卡号不能为空")
                            return
                        }
                        // Checks bankNumber (returned by getBankNumber) rather than the field
                        // text. It holds the bound account number, or the typed text once auth has
                        // passed.
                        if (!IdCardValidator.isValidIdCard(getBankNumber())) {
                            ToastUtil.show(context, "银行卡不正确请重新输入")
                            return
                        }
                        // A true result from validatePhone ends the submit at this point.
                        if (accountManager.validatePhone(context, recharge_bank_phone.text.toString().trim())) {
                            return
                        }
                        // The pattern anchors the last four digits to the end: with
                        // bankNumberLast4 "1234", a number ending in 1234 passes and one ending in
                        // 1235 fails.
                        if (!UtilTools.isMatch(getBankNumber(), "$bankNumberLast4$")) {
                            ToastUtil.show(context, "请输入尾号为$bankNumberLast4 的银行卡")
                            return
                        }
                        // canQuickPay is set by showBindBank or onStart from the matching bankList
                        // entry.
                        if (!canQuickPay) {
                            ToastUtil.show(context, "此银行不支持快捷支付")
                            return
                        }
                        val rechargeBeen = PSRechargeBeen()
                        rechargeBeen.Amount = recharge_money.text.toString()
                        // bankNumber is used instead of the field text because a bound card is
                        // shown in the field in the form returned by formatBankCard.
                        rechargeBeen.BankAccount = bankNumber
                        rechargeBeen.BindMobile = recharge_bank_phone.text.toString()
                        // The activity is added to the application's finishingActivities;
                        // onDestroy clears that whole list.
                        QuanorioApplication.getInstance().finishingActivities.add(this@PZHBankDepositRechargeActivity)
                        IntentHelper.getInstance().startActivity(context, PZHBankDepositRechargeNextActivity::class.java, "RechargeBeen", rechargeBeen)
                    }

                    R.id.ps_bang_zc_explain ->{
                        IntentHelper.getInstance().startActivity(context,
                                WebDetailActivity::class.java,
                                ApiConstants.pzhBankQuotaPath,
                                "支持银行限额说明",
                                2)
                    }
                }
            }
        })
    }

    /**
     * The single message id used to debounce card lookups.
     */
    private val checkMessageWhat: Int = 1
    @Suppress("HandlerLeak")
    private val checkHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only the debounce message is handled.
            if (null == msg || msg.what != checkMessageWhat)
                return
            //检验银行卡号码是否正确
            if (StringUtil.isNotEmpty(recharge_bank_num.text.toString().trim())) {
                presenter?.loadBankCard()
            } else {
                bankNamePs.text = ""
            }
        }
    }

    /**
     * 是否填写银行卡号
     */
    private fun checkBankNumber() {
        if (!StringUtil.isNotEmpty(recharge_bank_num.text.toString())) {
            bankNamePs.text = ""
            return
        }
        val bankNumIndex = recharge_bank_num.text.toString().trim().length
        // The trimmed length must be 16 to 19: 15 characters clear the bank name, while 16 and 19
        // continue.
        if (bankNumIndex < 16 || bankNumIndex > 19) {
            bankNamePs.text = ""
            return
        }
        // Entry is locked while a card is bound, so the setText in showBindBank fires this watcher
        // but stops here without a lookup.
        if (!bankNumEnabled)
            return
        // Stored untrimmed, which is the value submit checks and sends.
        bankNumber = recharge_bank_num.text.toString()
        // Replacing any pending message with a new one a second later means only the last edit
        // within one second reaches loadBankCard.
        if (checkHandler.hasMessages(checkMessageWhat)) {
            checkHandler.removeMessages(checkMessageWhat)
        }
        checkHandler.sendEmptyMessageDelayed(checkMessageWhat, 1000)
    }

    override fun onFinish(obj: Any) {

    }

    override fun showBindBank(obj: Any) {
        bindBankInfo = obj as PSBindBankQueryBeen
        // Both inputs are locked first, and each is reopened below only when its bound value is
        // empty.
        recharge_bank_num.isEnabled = false
        recharge_bank_phone.isEnabled = false
        // This is set before the setText below so the watcher it triggers returns early.
        bankNumEnabled = false
        if (null == bindBankInfo) {
            return
        }
        bankNamePs.text = bindBankInfo!!.bankName
        recharge_bank_num.setText(UtilTools.formatBankCard(bindBankInfo!!.bankAccountNo))
        bankNumber = bindBankInfo!!.bankAccountNo
        bankNumberLast4 = bindBankInfo!!.bankAccountLatterNo
        if (!StringUtil.isNotEmpty(bindBankInfo!!.bankAccountNo)) {
            recharge_bank_num.isEnabled = true
            bankNumEnabled = true
        }
        if (!StringUtil.isNotEmpty(bindBankInfo!!.userBindMobile)) {
            recharge_bank_phone.isEnabled = true
        }
        recharge_bank_phone.setText(bindBankInfo!!.userBindMobile)
        if (bankList.size > 0) {
            for (i in bankList.indices) {
                // The bound code is upper-cased before it is compared with exactBankCode; the
                // first match sets the index, the quick-pay flag and the limits text.
                if (bankList[i].exactBankCode == bindBankInfo!!.bankCode.toUpperCase()) {
                    bankIndex = i
                    canQuickPay = bankList[i].canQuickPay!!
                    showLimits()
                    break
                }
            }
            // With no match, canQuickPay keeps whatever value it had, starting false, so an
            // unknown bank shows this toast. An empty bankList skips both the match and the toast.
            if (!canQuickPay) {
                ToastUtil.show(context, "不支持该银行或不支持快捷支付")
            }
        }
    }



    /**
     * Submit validates and matches this value, not the field text.
     */
    override fun getBankNumber(): String {
        return bankNumber
    }

    override fun onStart(obj: Any) {
        // Only card lookup results are handled. Any bankType other than "1" ends in the 请绑定储蓄卡
        // toast.
        if (obj !is GetBankNumAuthBeen)
            return
        var str = "不支持该银行"
        if (obj.bankType == "1") {
            // bankNumber is taken from the field before the bank is matched, so it changes even
            // when the bank turns out to be unsupported; the canQuickPay check still blocks
            // submit.
            bankNumber = recharge_bank_num.text.toString()
            // With an empty bankList the default 不支持该银行 toast is shown.
            if (bankList.isNotEmpty()) {
                // 是否在绑定银行列表中找到该银行
                var found = false
                for (i in bankList.indices) {
                    if (bankList[i].exactBankCode == obj.bankCode) {
                        bankIndex = i
                        canQuickPay = bankList[i].canQuickPay!!
                        found = true
                        break
                    }
                }
                // found is checked because canQuickPay may still hold a value from an earlier
                // match. Only a match that allows quick pay sets the bank name and limits and
                // returns without a toast.
                if (found && canQuickPay) {
                    bankNamePs.text = obj.bankName
                    showLimits()
                    return
                } else {
                    str = "不支持该银行或不支持快捷支付"
                }
            }
        } else {
            str = "请绑定储蓄卡"
        }
        ToastUtil.show(context, str)
    }

    override fun showNoBindBank(obj: Any, tag: String) {
        // With no card bound, both inputs are unlocked so the user can type the card and phone
        // number.
        recharge_bank_num.isEnabled = true
        recharge_bank_phone.isEnabled = true
        bankNumEnabled = true
    }

    override fun onNext(obj: Any) {

    }

    override fun showBindBankList(tag: String, obj: Any) {
        // The list is replaced before the bound card is requested, so showBindBank matches against
        // this list.
        bankList = obj as ArrayList<GetBankBindInfoBeen>
        presenter!!.requestBindBank()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initViews, which reads the lateinit views.
        ActivityHelper.inject(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The whole shared list is cleared, not only this activity's entry.
        QuanorioApplication.getInstance().finishingActivities.clear()
    }
}
