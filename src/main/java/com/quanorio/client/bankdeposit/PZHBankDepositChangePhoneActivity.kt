/*
 * Changes the phone number the account is signed with. The old number comes in as an extra and is
 * shown on screen. The send-SMS button asks the presenter to send a code, and the presenter is
 * expected to call startCountDown to run the resend timer. The submit button asks it to check the
 * code, and its onStart callback closes the screen. A text watcher on the new-number field shows a
 * hint about which phone receives the code. onDestroy detaches the presenter and cancels the
 * timer.
 */
package com.quanorio.client.bankdeposit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.quanorio.client.R
import com.quanorio.client.account.CodeCountDownTimer
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.bankdeposit.changephone.ChangePhonePresenter
import com.quanorio.client.bankdeposit.changephone.RechargeInputView
import com.quanorio.client.util.IntentHelper

@LayoutInject(R.layout.activity_ps_change_phone)
class PZHBankDepositChangePhoneActivity : BaseQuanorioActivity(), RechargeInputView {


    @ViewInject(R.id.trans_phone_old_ps)
    private lateinit var trans_phone_old_ps: TextView
    @ViewInject(R.id.edit_phone_ps)
    private lateinit var edit_phone_ps: EditText
    @ViewInject(R.id.ps_verfaction)
    private lateinit var ps_verfaction: EditText
    @ViewInject(R.id.ps_old_tip)
    private lateinit var ps_old_tip: TextView

    @ViewInject(R.id.submit)
    private lateinit var submit: Button

    @ViewInject(R.id.change_sendsms)
    private lateinit var change_sendsms: TextView

    /**
     * Nullable so that onDestroy can release it; both fields are null after destroy.
     */
    private var presenter: ChangePhonePresenter? = null
    private var countDownTimer: CodeCountDownTimer? = null

    private var oldPhone = ""

    fun initViews() {
        initTitleViews()
        titleView!!.text = "修改签约手机号"

        // The cast throws if the caller did not pass "phoneOld" as a String.
        oldPhone = IntentHelper.getInstance().getExtra("phoneOld") as String
        trans_phone_old_ps.text = oldPhone

        presenter = ChangePhonePresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)

        OnClick(submit)
        OnClick(change_sendsms)


        // shows a hint about the old number once a complete 11-digit number is entered
        edit_phone_ps.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A blank or whitespace-only entry hides the hint.
                if (!StringUtil.isNotEmpty(s!!.toString().trim())) {
                    ps_old_tip.visibility = View.GONE
                } else {
                    // Lengths other than 11 leave the hint as it was; e.g. deleting one digit from
                    // an 11-digit number keeps it visible.
                    if (s.toString().trim().length == 11) {
                        // When accountManager.validatePhone rejects the number, the hint asks for
                        // the code sent to the old phone.
                        if (!accountManager.validatePhone(context, s.toString().trim())) {
                            ps_old_tip.visibility = View.VISIBLE
                            ps_old_tip.text = "请您输入" + oldPhone + " 手机号收到的验证码"

                        } else {
                            ps_old_tip.visibility = View.GONE
                        }
                    }
                }
            }
        })

    }

    /**
     * The presenter reads the number and the code back through getNewPhone and getSmsCode.
     */
    override fun OnClick(view: View?) {
        view!!.setOnClickListener {

            if (it.id == R.id.submit) {
                // The button ids map crosswise to presenter calls: submit checks the code, and
                // change_sendsms sends the number.
                presenter!!.submitCode()
            }
            if (it.id == R.id.change_sendsms) {
                presenter!!.submitPhone()
            }
        }
    }

    /**
     * Called by the presenter once the change is accepted; it simply closes this screen.
     */
    override fun onStart(any: Any) {
        finish()
    }

    override fun onNext(t: Any) {
    }

    override fun onFinish(t: Any) {
        TODO("not implemented")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            // Detaching stops the presenter from calling back into a destroyed activity.
            presenter!!.detachView()
            presenter = null
        }
        if (countDownTimer != null) {
            // Cancelling stops the timer from updating change_sendsms after the view is gone.
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun getNewPhone(): String {
        // Returned untrimmed, unlike the trimmed value the text watcher checks.
        return edit_phone_ps.text.toString()
    }

    override fun getSmsCode(): String {
        return ps_verfaction.text.toString()
    }

    override fun startCountDown() {
        // Runs for 60,000 ms in 1,000 ms ticks on the change_sendsms label, replacing any earlier
        // timer reference.
        countDownTimer = CodeCountDownTimer(60 * 1000, 1000, 1, change_sendsms)
        countDownTimer!!.start()
    }
}
