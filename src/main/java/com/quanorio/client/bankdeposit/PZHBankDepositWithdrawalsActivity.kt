/*
 * Runs the withdrawal screen: it reads the bound bank card and the available amount from
 * IntentHelper extras, shows them, and creates a WithdrawPresenter with this activity attached as
 * its BankSelectView. The submit button's handler checks the typed amount locally and only then
 * calls presenter.withdraw(). The presenter can read the entered amount and the T0/T1 choice
 * through getWithdrawAmount and getWithdrawType. A non-empty string passed to onStart opens
 * PZHBankTransPassActivity. The presenter and the application's finishingActivities list are
 * released in onDestroy.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.ToastUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.bankdeposit.bankselect.BankSelectView
import com.quanorio.client.bankdeposit.bankselect.WithdrawPresenter
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.PSBindBankQueryBeen
import com.quanorio.client.util.IntentHelper

/**
 * 内容：提现
 */
@LayoutInject(value = R.layout.activity_ps_bank_deposit_withdrawals)
class PZHBankDepositWithdrawalsActivity : BaseQuanorioActivity(), BankSelectView {
    /**
     * Returns the raw field text without trimming, while the submit check validates the trimmed
     * value.
     */
    override fun getWithdrawAmount(): String {
        return input_withdrawals_money!!.text.toString()
    }

    /**
     * Reports the value kept in transType, which the radio group listener updates on each change.
     */
    override fun getWithdrawType(): String {
        return transType
    }

    /**
     * Any value arriving here is cast to String; an empty string does nothing, and any other value
     * is forwarded to PZHBankTransPassActivity with a title and the number 1.
     */
    override fun onStart(value: Any) {
        val result = value as String
        if (StringUtil.isNotEmpty(result)) {
            IntentHelper.getInstance().startActivity(context, PZHBankTransPassActivity::class.java, result,
                    "攀商提现", 1)
        }
    }

    override fun OnClick(view: View?) {
        // Does not handle a click itself; it installs the listener on the given view, and initView
        // calls it once with the submit button.
        view!!.setOnClickListener {
            when (it!!.id) {
                R.id.submit -> {
                    val typedString = input_withdrawals_money!!.text.toString()
                    val trim = typedString.trim()
                    // Blank or non-numeric input is rejected first, so toFloat always parses. The
                    // amount must be at least 100 and no more than useAble; for example, with
                    // useAble "500.00", 50 and 600 are rejected and 200 goes to the presenter.
                    when {
                        !StringUtil.isNotEmpty(trim) || trim.toFloatOrNull() == null -> ToastUtil.show(context, "请输入提现金额")
                        trim.toFloat() < 100 -> ToastUtil.show(context, "最低提现金额100起")
                        trim.toFloat() > useAble.toFloat() -> ToastUtil.show(context, "不能大于可提现金额")
                        else -> presenter!!.withdraw()
                    }
                }

            }
        }
    }

    override fun onFinish(value: Any) {
        TODO("not implemented")
    }

    override fun onNext(value: Any) {
        TODO("not implemented")
    }

    @ViewInject(value = R.id.text_bank_num_ps)
    private var tvBankNum: TextView? = null
    @ViewInject(value = R.id.ps_bank_name)
    private var tvBankName: TextView? = null
    @ViewInject(value = R.id.text_ps_withdrawals)
    private var tvWithdrawals: TextView? = null
    @ViewInject(value = R.id.use_withdrawal_money)
    private var input_withdrawals_money: EditText? = null
    @ViewInject(value = R.id.submit)
    private var btnSubmit: Button? = null

    @ViewInject(value = R.id.t_ps_group)
    private var t_ps_group: RadioGroup? = null
    @ViewInject(value = R.id.radio_t0)
    private var t_ps_t0_btn: RadioButton? = null
    @ViewInject(value = R.id.radio_t1)
    private var t_ps_t1_btn: RadioButton? = null


    /**
     * Holds the "PSUseAble" extra; it is shown on screen and is the upper bound in the submit
     * check.
     */
    private var useAble = ""
    private var presenter: WithdrawPresenter? = null
    private var bindBankQueryBeen: PSBindBankQueryBeen? = null

    /**
     * Starts as "T0" to match the radio button that initView checks first.
     */
    private var transType: String = "T0"

    fun initView() {
        initTitleViews()
        titleView!!.text = "提现"
        // Puts this activity in the application-wide finishingActivities list, which onDestroy
        // empties.
        QuanorioApplication.getInstance().finishingActivities.add(this)
        // The card details are optional; without them, the bank name and number views keep the
        // text from the layout.
        bindBankQueryBeen = IntentHelper.getInstance().getSerializableExtra("bindBankQueryBeen") as PSBindBankQueryBeen?
        if (bindBankQueryBeen != null) {
            tvBankName!!.text = bindBankQueryBeen!!.bankName
            // Shows only the trailing account digits, after the prefix "尾号".
            tvBankNum!!.text = "尾号" + bindBankQueryBeen!!.bankAccountLatterNo
        }
        useAble = IntentHelper.getInstance().getExtra("PSUseAble") as String
        tvWithdrawals!!.text = useAble
        // The presenter is attached to this activity before start is called with the context.
        presenter = WithdrawPresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(btnSubmit)

        t_ps_t0_btn!!.isChecked = true
        t_ps_t1_btn!!.isChecked = false
        // Each branch updates transType and sets both buttons explicitly.
        t_ps_group!!.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radio_t0) {
                transType = "T0"
                t_ps_t0_btn!!.isChecked = true
                t_ps_t1_btn!!.isChecked = false
            }
            if (checkedId == R.id.radio_t1) {
                transType = "T1"
                t_ps_t1_btn!!.isChecked = true
                t_ps_t0_btn!!.isChecked = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection fills the @ViewInject fields, so it has to run before initView, whose !!
        // accesses would throw on views that are still null.
        ActivityHelper.inject(this)
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            // Detaching and dropping the reference stops the presenter from holding on to the
            // destroyed activity.
            presenter!!.detachView()
            presenter = null
        }
        // Clears the whole list, including any other activities registered in it, not only this
        // one.
        QuanorioApplication.getInstance().finishingActivities.clear()
    }


}
