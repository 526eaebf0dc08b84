/*
 * First step of quick recharge: it shows the bound card, bank and phone in disabled fields and
 * takes an amount. On submit it builds a PSRechargeBeen and passes it to
 * PZHBankDepositRechargeNextActivity under "RechargeBeen". Card data first comes from the
 * "bindBankQueryBeen" intent extra. onResume then asks PayPasswordPresenter to reload it, and
 * showBindBankQuery overwrites the fields with the result. Before launching the next screen, the
 * activity adds itself to the application's finishingActivities list so that screen can close it,
 * and a "BindBankQuery" business error finishes it.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.bankdeposit.depositaction.DepositActionView
import com.quanorio.client.bankdeposit.depositaction.PayPasswordPresenter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.been.jsonbeen.PSRechargeBeen
import com.quanorio.client.util.IntentHelper

/**
 * 充值银行卡安全验证
 */
@LayoutInject(R.layout.activity_ps_bank_deposit_recharge_safe)
class PZHBankDepositRechargeSafeActivity : BaseQuanorioActivity(), DepositActionView {

    /**
     * Attached and started in initView; onResume calls it only when it is non-null.
     */
    private var presenter: PayPasswordPresenter? = null
    /**
     * Replaced by each showBindBankQuery result; submit reads bankAccountNo from it with !!, so
     * submitting before either the extra or a query result has arrived throws.
     */
    private var bindBankQueryBeen: PSBindBankQueryBeen? = null

    override fun OnClick(view: View?) {
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.submit) { //下一步
                    // An empty amount shows a toast and stops the click; no numeric check is made
                    // here.
                    if (!StringUtil.isNotEmpty(amountInput.text.toString())) {
                        ToastUtil.show(context, "请输入充值金额")
                        return
                    }
                    val phone = bankPhoneInput.text.toString()
                    // A true result from validatePhone ends the click without building the bean;
                    // the trimmed text is what gets checked.
                    if (accountManager.validatePhone(context, phone.trim())) {
                        return
                    }
                    // Fields are copied untrimmed. The phone is trimmed only for validation, and
                    // the amount is checked only for being non-empty. The card number is the bound
                    // card's, as the field shows only its tail.
                    val psRechargeBeen = PSRechargeBeen()
                    psRechargeBeen.Amount = amountInput.text.toString()
                    psRechargeBeen.BankAccount = bindBankQueryBeen!!.bankAccountNo
                    psRechargeBeen.BindMobile = bankPhoneInput.text.toString()
                    // Queued before launch so that PZHBankDepositRechargeNextActivity.onStart can
                    // finish this screen along with itself.
                    QuanorioApplication.getInstance().finishingActivities.add(this@PZHBankDepositRechargeSafeActivity)
                    IntentHelper.getInstance().startActivity(context, PZHBankDepositRechargeNextActivity::class.java, "RechargeBeen", psRechargeBeen)
                }
                if (view.id == R.id.text_ps_bank_manage) { //银行卡管理
                    IntentHelper.getInstance().startActivity(context, PZHBankListActivity::class.java)
                }
            }
        })
    }

    @ViewInject(R.id.submit)
    private lateinit var submitButton: Button

    @ViewInject(R.id.recharge_money)
    private lateinit var amountInput: EditText

    @ViewInject(R.id.recharge_bank_num)
    private lateinit var bankNumInput: EditText

    @ViewInject(R.id.bank_name_ps)
    private lateinit var bankNameView: TextView

    @ViewInject(R.id.recharge_bank_phone)
    private lateinit var bankPhoneInput: EditText

    @ViewInject(R.id.text_ps_bank_manage)
    private lateinit var bankManageView: TextView

    fun initView() {
        initTitleViews()
        titleView.setText("快捷充值")
        submitButton.setText("下一步")
        // The card number, bank name and phone fields are display-only, so the amount is the only
        // value the user types.
        bankNumInput.isEnabled = false
        bankNameView.isEnabled = false
        bankPhoneInput.isEnabled = false

        val bindBankQuery = IntentHelper.getInstance().getSerializableExtra("bindBankQueryBeen")
        if (bindBankQuery != null) {
            bindBankQueryBeen = bindBankQuery as PSBindBankQueryBeen
            if (bindBankQueryBeen != null) {
                bankNameView.text = bindBankQueryBeen!!.bankName
                // Shows the full account number at first; showBindBankQuery later replaces it with
                // the tail text.
                bankNumInput.setText(bindBankQueryBeen!!.bankAccountNo)
                bankPhoneInput.setText(bindBankQueryBeen!!.userBindMobile)
            }
        }

        presenter = PayPasswordPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        // The card-management view is hidden on this screen.
        bankManageView.visibility = View.GONE
        OnClick(submitButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initView()
    }

    override fun onStart(o: Any) {
        TODO("not implemented")
    }

    override fun showNoBindBank(data: Any, tag: Any) {

    }

    override fun onNext(o: Any) {
    }

    override fun showBusinessError(data: Any, tag: Any) {
        // The tag is compared by equals against the string; any other tag leaves the screen open.
        if (tag == "BindBankQuery") {
            finish()
        }
    }

    override fun showTradePasswordForm(o: Any) {
        TODO("not implemented")
    }

    override fun onFinish(o: Any) {
        TODO("not implemented")
    }

    override fun showBindBankQuery(o: Any) {
        bindBankQueryBeen = o as PSBindBankQueryBeen
        if (bindBankQueryBeen != null) {
            // Shows "尾号" followed by the tail value, e.g. bankAccountLatterNo "1234" gives
            // "尾号1234", while the full number stays in bindBankQueryBeen for submit.
            bankNumInput.setText("尾号" + bindBankQueryBeen!!.bankAccountLatterNo)
            bankNameView.text = bindBankQueryBeen!!.bankName
            bankPhoneInput.setText(bindBankQueryBeen!!.userBindMobile)
        }
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null) {
            // Runs on every resume, including the first one after onCreate, so returning from
            // another screen reloads the card data.
            presenter!!.loadBindBankQuery()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared list, including this activity's own entry if it is still there.
        QuanorioApplication.getInstance().finishingActivities.clear()
    }
}
