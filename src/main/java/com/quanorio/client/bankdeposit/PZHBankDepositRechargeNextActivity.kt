/*
 * Second step of quick recharge: it shows the amount and masked bound phone from the
 * PSRechargeBeen passed under "RechargeBeen", collects the SMS code, and passes work to
 * QuickRechargePresenter, which calls back through the PSRechargeView methods. The send-SMS view
 * requests a code, and submit checks the code field before asking the presenter to confirm.
 * onStart opens PZHRechargeSFActivity, then finishes every activity queued in the application's
 * finishingActivities list, then itself. onNext opens the same screen without closing anything.
 * onDestroy detaches the presenter, cancels the timer and empties the shared list.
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
import com.quanorio.client.account.CodeCountDownTimer
import com.quanorio.client.application.QuanorioApplication
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.jsonbeen.PSRechargeBeen
import com.quanorio.client.bankdeposit.psrecharge.PSRechargeView
import com.quanorio.client.bankdeposit.psrecharge.QuickRechargePresenter
import com.quanorio.client.util.IntentHelper
import com.quanorio.client.util.UtilTools

/**
 * 快捷充值下一步
 */
@LayoutInject(R.layout.activity_ps_bank_recharge_next)
class PZHBankDepositRechargeNextActivity : BaseQuanorioActivity(), PSRechargeView {

    /**
     * Created in initView and set to null in onDestroy; the click handlers dereference it with !!,
     * so clicks only work between those two points.
     */
    private var presenter: QuickRechargePresenter? = null
    /**
     * Null when the starting intent has no "RechargeBeen" extra; getRechargeBean then throws on
     * !!.
     */
    private var rechargeBeen: PSRechargeBeen? = null

    override fun getSmsCode(): String {
        return verifyCodeInput.text.toString() //短信验证码
    }

    override fun onStart(o: Any) {
        // Passes "1" under "psRecharge" with the amount shown on screen, unlike onNext, which
        // passes "2".
        IntentHelper.getInstance().startActivity(context, PZHRechargeSFActivity::class.java, "psRecharge", "1", //标记从充值界面跳转
                "psRechargeTip", amountView.text.toString()) //充值金额
        // Finishes the screens queued earlier in the flow, such as the safe-verification screen,
        // before finishing this one.
        for (activity in QuanorioApplication.getInstance().finishingActivities) {
            activity.finish()
        }
        finish()
    }

    override fun startCountDown() {
        // Each call creates a new timer and replaces the field, and onDestroy cancels only the one
        // held here.
        countDownTimer = CodeCountDownTimer(60000, 1000, 1, sendSmsView)
        countDownTimer!!.start()  //倒计时
    }

    override fun onNext(o: Any) {
        // The callback value is cast to String and used as the tip; a value of any other type
        // throws ClassCastException.
        IntentHelper.getInstance().startActivity(context, PZHRechargeSFActivity::class.java, "psRecharge", "2", //标记从充值界面跳转
                "psRechargeTip", o as String)
    }

    override fun getTerminalInfo(): String {
        return accountManager.getDeviceInfo(context).deviceId //设备ID
    }

    override fun getRechargeBean(): PSRechargeBeen {
        return rechargeBeen!!
    }

    override fun onFinish(o: Any) {
        TODO("not implemented")
    }

    override fun OnClick(view: View?) {
        // One listener branches on the clicked view's id, so this method serves every view that
        // initView passes in; views whose ids match neither branch do nothing.
        view!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (view!!.id == R.id.change_sendsms) { //发送短信
                    presenter!!.requestSmsCode()
                }
                if (view.id == R.id.submit) { //下一步
                    // An empty code, e.g. "", shows a toast and returns before confirmRecharge
                    // runs.
                    if (!StringUtil.isNotEmpty(verifyCodeInput.text.toString())) {
                        ToastUtil.show(context, "请输入短信验证码")
                        return
                    }
                    presenter!!.confirmRecharge()
                }
            }
        })
    }

    @ViewInject(R.id.submit)
    private lateinit var submitButton: Button

    @ViewInject(R.id.recharge_money)
    private lateinit var amountView: TextView

    @ViewInject(R.id.recharge_verfaction)
    private lateinit var verifyCodeInput: EditText

    @ViewInject(R.id.change_sendsms)
    private lateinit var sendSmsView: TextView

    @ViewInject(R.id.ps_bank_phone)
    private lateinit var phoneTipView: TextView

    fun initView() {
        initTitleViews()
        titleView.setText("快捷充值")
        if (IntentHelper.getInstance().getSerializableExtra("RechargeBeen") != null) {
            rechargeBeen = IntentHelper.getInstance().getSerializableExtra("RechargeBeen") as PSRechargeBeen
        }
        if (rechargeBeen != null) {
            amountView.text = rechargeBeen!!.Amount
            // The bound mobile goes through UtilTools.formatMobile before it is embedded in the
            // prompt.
            phoneTipView.text = "请输入您" + UtilTools.formatMobile(rechargeBeen!!.BindMobile) + "的手机收到的验证码"
        } else {
            amountView.text = ""
        }
        // The bean is loaded above before the presenter is attached and started, so it is already
        // set when the presenter can call back.
        presenter = QuickRechargePresenter()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(verifyCodeInput)
        OnClick(submitButton)
        OnClick(sendSmsView)
    }

    private var countDownTimer: CodeCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
        }
        presenter = null

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        // Clearing the application-wide list drops any entries still queued, including the
        // safe-verification screen added before this one was launched.
        QuanorioApplication.getInstance().finishingActivities.clear()
    }

}
