/*
 * Screen for changing the account's phone number with an SMS code. Tapping the send view calls
 * submitPhone, and tapping submit calls submitChange on a ChangePhoneController, which reads the
 * inputs through SafeLoginPassView. On success the new number is saved locally, the change is
 * posted on the EventBus and the screen closes. startCountDown runs a CodeCountDownTimer on the
 * send view, and onDestroy cancels it.
 */
package com.quanorio.client.mefragment.safe

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject
import com.selnovan.cuplibrary.weight.util.inject.ViewInject
import com.selnovan.cuplibrary.weight.storage.SpUtil
import com.quanorio.client.R
import com.quanorio.client.account.CodeCountDownTimer
import com.quanorio.client.base.BaseQuanorioActivity
import com.quanorio.client.been.busbeen.UpDataSafeManagebus
import com.quanorio.client.mefragment.safe.loginpass.ChangePhoneController
import com.quanorio.client.mefragment.safe.loginpass.SafeLoginPassView

import org.greenrobot.eventbus.EventBus

@LayoutInject(value = R.layout.activity_change_phone)
class ChangePhoneActivity : BaseQuanorioActivity(), SafeLoginPassView {
    //    ------------------------- beans -------------------------
    private var presenter: ChangePhoneController? = null
    /**
     * Replaced on each startCountDown call, so only the latest timer is held and cancelled.
     */
    private var countDownTimer: CodeCountDownTimer? = null

    //      ---------------------- UI 元素绑定---------------------
    @ViewInject(value = R.id.change_phone)
    private var phoneEdit: EditText? = null
    @ViewInject(value = R.id.change_verfaction)
    private var verificationEdit: EditText? = null
    @ViewInject(value = R.id.submit)
    private var submitButton: Button? = null
    @ViewInject(value = R.id.cahnge_sendsms)
    private var sendSmsView: TextView? = null

    //    ----------------------- UI 元素绑定 ---------------------
    val phoneInput: String
        get() = phoneEdit!!.text.toString()

    val verificationInput: String
        get() = verificationEdit!!.text.toString()

    override fun getPhone() = phoneInput

    override fun getSmsCode() = verificationInput

    //   ---------------------- overrides -----------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.inject(this)
        initTitleViews()
        setupPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled along with the screen, since the timer was handed sendSmsView; presenter is
        // then cleared after detaching.
        countDownTimer?.cancel()
        if (null != presenter) {
            presenter!!.detachView()
            presenter = null
        }
    }

    override fun OnClick(view: View?) {
        // One shared listener per view, dispatched by id; submitButton and sendSmsView are the two
        // views registered.
        view!!.setOnClickListener { view ->
            if (view!!.id == R.id.submit) {
                presenter!!.submitChange()
            }
            if (view.id == R.id.cahnge_sendsms) {
                presenter!!.submitPhone()
            }
        }
    }

    fun setupPresenter() {
        titleView!!.text = "更换手机号"
        presenter = ChangePhoneController()
        presenter!!.attachView(this)
        presenter!!.start(context)
        OnClick(submitButton)
        OnClick(sendSmsView)
    }

    override fun onStart(o: Any) {
        // phoneInput is read again here, so the stored value is what the field holds when success
        // arrives; it is saved before the event is posted and the screen finishes.
        SpUtil.put(context, "kxMobile", phoneInput)
        EventBus.getDefault().post(UpDataSafeManagebus("Mobile"))
        finish()
    }

    override fun startCountDown() {
        // A new timer is built and started on every call, with the constructor values passed as
        // they stand.
        countDownTimer = CodeCountDownTimer(60000, 1000, 2, sendSmsView)
        countDownTimer!!.start()
    }

    override fun onNext(o: Any) {}

    override fun onFinish(o: Any) {}
}
