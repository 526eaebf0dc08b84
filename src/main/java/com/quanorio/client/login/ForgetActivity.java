/*
 * Runs the first step of password recovery: the user enters a phone number, matches the on-screen
 * picture code, requests an SMS code and then submits through the presenter's submitResetCheck.
 * Both buttons share one click listener installed by OnClick, which checks the phone and picture
 * code before acting. A successful SMS send starts a 60-second countdown and stores the returned
 * code id, which getCodeId exposes alongside the typed phone and SMS code. On verification the
 * user global id is passed to ResetForgetActivity, and this screen stays open until a
 * ForgetUpdataCloseBus event finishes it.
 */
package com.quanorio.client.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.dialog.LoadingDialog;
import com.quanorio.client.R;
import com.quanorio.client.account.CodeCountDownTimer;
import com.quanorio.client.account.SmsCodeSender;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.ForgetUpdataCloseBus;
import com.quanorio.client.been.jsonbeen.UserGlobalIdBeen;
import com.quanorio.client.login.forget.LoginContract;
import com.quanorio.client.login.forget.ResetPasswordPresenter;
import com.quanorio.client.ui.callback.StringResultListener;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.weight.VerifyCode;

import org.greenrobot.eventbus.Subscribe;

@LayoutInject(value = R.layout.activity_forget_password)
public class ForgetActivity extends BaseQuanorioActivity implements StringResultListener, LoginContract {

    @ViewInject(value = R.id.get_sms_code)
    private TextView smsCodeView;
    // 验证码控件
    @ViewInject(value = R.id.text_num_code)
    private VerifyCode numCodeView;

    @ViewInject(value = R.id.edit_num_code)
    private EditText numCodeEdit;


    private SmsCodeSender smsCodeSender;
    private ResetPasswordPresenter forgetPresenter;
    private CodeCountDownTimer countDownTimer;

    @ViewInject(value = R.id.submit)
    private Button submitButton;

    @ViewInject(value = R.id.edit_phone)
    private EditText phoneEdit;
    @ViewInject(value = R.id.edit_sms_code)
    private EditText smsCodeEdit;

    /**
     * Empty until onResult stores the id from a successful SMS send, so getCodeId returns an empty
     * string before that.
     */
    private String codeId = "";
    private String userGlobalId = "";

    /**
     * 初始化事件
     */
    @Override
    public void OnClick(View view) {
        // One anonymous listener serves every view passed in and branches on its id, so a new
        // clickable view needs both an OnClick call in setupViews and a case here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.submit:
                        // Phone validation runs first on submit; a true result from validatePhone
                        // ends the handler without checking the picture code.
                        if (accountManager.validatePhone(context, phoneEdit.getText().toString())) {
                            return;
                        }

                        // Both sides are upper-cased, so typing ab3d matches a shown AB3D; any
                        // other mismatch only shows a toast.
                        if (numCodeEdit.getText().toString().toUpperCase().equals(numCodeView.getmCodeText().toUpperCase())) {
                            // 点击提交进行重置步骤第一步
                            if (forgetPresenter != null) {
                                forgetPresenter.submitResetCheck();
                            }
                        } else {
                            ToastUtil.show(context, "图片验证码不正确");
                        }

                        break;

                    case R.id.get_sms_code:
                        // Unlike submit, this branch checks the picture code before the phone, so
                        // a wrong picture code is reported without the phone being validated.
                        if (numCodeEdit.getText().toString().toUpperCase().equals(numCodeView.getmCodeText().toUpperCase())) {
                            // 验证手机号存在
                            if (accountManager.validatePhone(context, phoneEdit.getText().toString())) {
                                return;
                            }
                            // 获取短信验证码
                            LoadingDialog.getInstance().show(context);
                            // This activity is passed as the listener, and its onResult receives
                            // the code id once the send succeeds.
                            smsCodeSender.sendSmsCode(context, phoneEdit.getText().toString(), 2, "forget", ForgetActivity.this, 3);
                        } else {
                            ToastUtil.show(context, "图片验证码不正确");
                        }
                        break;

                }
            }
        });
    }

    /**
     * 初始化UI
     */
    public void setupViews() {
        titleView.setText("忘记密码");
        submitButton.setTag("下一步");

        // 获取验证码的类
        smsCodeSender = new SmsCodeSender();
        // 重置密码
        forgetPresenter = new ResetPasswordPresenter();
        // forgetPresenter is created and attached before the listeners are installed, so any click
        // that reaches submitResetCheck finds it attached.
        forgetPresenter.attachView(this);
        forgetPresenter.start(context);

        OnClick(submitButton);
        OnClick(smsCodeView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        //初始化布局
        initTitleViews();
        //初始化其它UI
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (forgetPresenter != null) {
            forgetPresenter.detachView();
            forgetPresenter = null;
        }
        // Cancelling stops the countdown started in onResult from running on after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (smsCodeSender != null) {
            smsCodeSender = null;
        }
    }

    @Override
    public void onStart(Object item) {

    }

    @Override
    public String getSmsCode() {
        return smsCodeEdit.getText().toString();
    }

    @Override
    public void onNext(Object item) {
    }

    @Override
    public void onResult(String codeId) {
        // 短信验证码发送成功后，开始倒计时
        countDownTimer = new CodeCountDownTimer(60000L, 1000L, 1, smsCodeView);
        countDownTimer.start();
        this.codeId = codeId;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void onMobileVerified(Object item) {
        // 认证成功
        UserGlobalIdBeen userGlobalIdBeen = (UserGlobalIdBeen) item;
        userGlobalId = userGlobalIdBeen.getUserGlobalId();
        // The id travels as the userGlobalId extra, and ForgetActivity is not finished here.
        IntentHelper.getInstance().startActivity(context, ResetForgetActivity.class, "userGlobalId", userGlobalId);
    }

    @Override
    public String getMobile() {
        // 返回手机号给获取短信验证码
        return phoneEdit.getText().toString();
    }

    @Override
    public void onFinish(Object item) {

    }

    /**
     * The reset-step getters return null; the new password and user global id are supplied by
     * ResetForgetActivity.
     */
    @Override
    public String getNewPassword() {
        return null;
    }

    @Override
    public void onPasswordReset(Object item) {

    }

    @Override
    public String getUserGlobalId() {
        return null;
    }

    /**
     * ResetForgetActivity.onPasswordReset hands a ForgetUpdataCloseBus to EventBus, and that event
     * closes this screen too.
     */
    @Subscribe
    public void onMessageEvent(ForgetUpdataCloseBus forgetUpdataCloseBus) {
        if (null != forgetUpdataCloseBus) {
            finish();
        }
    }
}
