/*
 * Second step of registration. It takes the SMS code and password for the mobile number passed
 * from RegisterActivity and hands them to RegisterController. The send-code link asks the
 * controller for a code, and onSmsCodeSent starts a countdown on that link. Submit is blocked
 * until the agreement box is checked. On success, onStart posts a RegisterBus so RegisterActivity
 * closes as well, then finishes this screen. onDestroy detaches the controller and cancels the
 * timer.
 */
package com.quanorio.client.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.account.CodeCountDownTimer;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.RegisterBus;
import com.quanorio.client.register.form.RegisterController;
import com.quanorio.client.register.form.RegisterView;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.webactivity.WebDetailActivity;

import org.greenrobot.eventbus.EventBus;

@LayoutInject(value = R.layout.activity_regist_password)
public class RegisterActivityPassword extends BaseQuanorioActivity implements RegisterView {
    @ViewInject(value = R.id.checkbox_register_Agreement)
    private CheckBox agreementCheckBox;
    @ViewInject(value = R.id.text_register_tip)
    private TextView tipText;

    @ViewInject(value = R.id.edit_sms_code)
    private EditText smsCodeEdit; //短信验证码
    @ViewInject(value = R.id.login_pass)
    private EditText passwordEdit;
    @ViewInject(value = R.id.submit)
    private Button submitButton;
    @ViewInject(value = R.id.eys_pass)
    private ImageView eyeImage;            //密码是否可见
    @ViewInject(value = R.id.register_sms)
    private TextView sendSmsText;   //注册 发送短信
    /**
     * Current password visibility. Each tap on the eye icon flips it, and togglePasswordVisible
     * applies it to the password field and the icon.
     */
    private boolean isOpen = false;
    /**
     * Mirrors the agreement checkbox through its change listener; submit checks it before calling
     * the controller.
     */
    private boolean isCheck = false;
    /**
     * The number from the mobile extra, which RegisterActivity trims before passing it; getPhone
     * exposes it unchanged.
     */
    private String mobile;  //手机号码account

    private RegisterController presenter;

    /**
     * Created on each successful code send and cancelled in onDestroy.
     */
    private CodeCountDownTimer timer;

    @Override
    public void OnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.eys_pass: //输入密码可见，不可见
                        isOpen = !isOpen;
                        RegisterActivityPassword.this.togglePasswordVisible(RegisterActivityPassword.this.isOpen, passwordEdit, eyeImage);
                        break;
                    case R.id.submit:        //完成注册
                        // An unchecked agreement shows a toast and sends nothing.
                        if (!isCheck) {
                            ToastUtil.show(context, "请阅读注册服务协议");
                        } else {
                            // presenter is null after onDestroy, and this check skips the call in
                            // that case.
                            if (presenter != null) {
                                presenter.submitRegistration();
                            }
                        }
                        break;
                    case R.id.register_sms:       //发送注册短信
                        if (presenter != null) {
                            presenter.requestSmsCode();
                        }
                        break;
                }
            }
        });
    }

    public void initView() {
        titleView.setText("注册");
        presenter = new RegisterController();
        presenter.attachView(this);
        presenter.start(context);
        mobile = (String) IntentHelper.getInstance().getExtra("mobile");

        SpannableString spannableString = new SpannableString("我已阅读并同意  《loan.example平台注册服务协议》");
        // Indices 9 to 31 run from the opening bracket to the end of the 31-character text, so the
        // whole bracketed agreement title is colored and clickable.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c4fd")), 9, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebDetailActivity with the agreement path and title.
                IntentHelper.getInstance().startActivity(context, WebDetailActivity.class, ApiConstants.regRulePath, "平台注册服务协议", 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 9, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        tipText.setText(spannableString);
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RegisterActivityPassword.this.isCheck = isChecked;
            }
        });
        OnClick(sendSmsText);
        OnClick(eyeImage);
        OnClick(submitButton);
    }

    /**
     * Success path. The RegisterBus post lets RegisterActivity close itself before this screen
     * finishes, so neither registration step stays open.
     */
    @Override
    public void onStart(Object o) {
        ToastUtil.show(this.context, "注册成功！");
        EventBus.getDefault().post(new RegisterBus());
        this.finish();
    }

    @Override
    public String getPhone() {
        return this.mobile;
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public String getPassword() {
        // Returned untrimmed, so any spaces typed into the password are kept.
        return this.passwordEdit.getText().toString();
    }

    @Override
    public void onSmsCodeSent() {
        // Bound to the send-code text view with 60000 and 1000 as its time arguments, and kept in
        // a field so onDestroy can cancel it.
        this.timer = new CodeCountDownTimer(60000L, 1000L, 1, this.sendSmsText);
        this.timer.start();
    }

    @Override
    public void onFinish(Object o) {

    }

    @Override
    public String getSmsCode() {
        return this.smsCodeEdit.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller and nulls it, which the click handlers check. The timer is then
        // cancelled and dropped as well.
        if (this.presenter != null) {
            this.presenter.detachView();
            this.presenter = null;
        }
        if (timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
