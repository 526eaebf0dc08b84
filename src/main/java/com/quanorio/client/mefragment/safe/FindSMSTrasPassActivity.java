/*
 * Resets the trade password by SMS verification. setupViews attaches a TransPassHelper, shows the
 * stored "kxMobile" value as the phone number and installs click handling on four views. Taps on
 * the send-code text and the submit button hand off to the helper, which reads phone, code,
 * password and repeated password back through the getters. startCountdown runs a 60-second timer
 * bound to the send-code text, and onStart closes the screen. onDestroy detaches the helper and
 * cancels any running timer.
 */
package com.quanorio.client.mefragment.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.account.CodeCountDownTimer;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.mefragment.safe.changetranspass.TransPassHelper;
import com.quanorio.client.mefragment.safe.changetranspass.TransPassView;

@LayoutInject(value = R.layout.activity_set_tanspass_smsfind)
public class FindSMSTrasPassActivity extends BaseQuanorioActivity implements TransPassView{

    @ViewInject(value = R.id.pass_display)
    private ImageView passwordToggle;
    @ViewInject(value = R.id.re_pass_display)
    private ImageView repeatPasswordToggle;
    @ViewInject(value = R.id.submit)
    private Button submitButton;
    @ViewInject(value = R.id.cahnge_sendsms)
    private TextView sendSmsText;

    private TransPassHelper presenter;
    private CodeCountDownTimer countDownTimer;

    @ViewInject(value = R.id.trans_phone)
    private TextView phoneText;
    @ViewInject(value = R.id.trans_verfaction)
    private EditText verifyCodeEdit;
    @ViewInject(value = R.id.edit_tanspass)
    private EditText passwordEdit;
    @ViewInject(value = R.id.re_edit_tanspass)
    private EditText repeatPasswordEdit;

    /**
     * Each tap flips its flag before passing it on, so the first tap passes false.
     */
    private boolean passwordVisible = true;
    private boolean repeatPasswordVisible = true;

    /**
     * Installs a listener on v that dispatches by id, which is why setupViews calls this once per
     * clickable view.
     */
    @Override
    public void OnClick(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cahnge_sendsms:
                        presenter.requestSmsCode();
                        break;
                    case R.id.pass_display:
                        passwordVisible = !passwordVisible;
                        togglePasswordVisible(passwordVisible, passwordEdit, passwordToggle);
                        break;
                    case R.id.re_pass_display:
                        repeatPasswordVisible = !repeatPasswordVisible;
                        togglePasswordVisible(repeatPasswordVisible, repeatPasswordEdit, repeatPasswordToggle);
                        break;
                    case R.id.submit:
                        presenter.submit();
                        break;
                }
            }
        });
    }

    public void setupViews() {
        titleView.setText("通过短信找回");
        presenter = new TransPassHelper();
        presenter.attachView(this);
        presenter.start(context);
        // The phone comes from stored account data; getPhone reads it back from this text view
        // rather than from storage.
        phoneText.setText(accountManager.getStoredString(context, "kxMobile"));
        OnClick(submitButton);
        OnClick(repeatPasswordToggle);
        OnClick(passwordToggle);
        OnClick(sendSmsText);
    }


    @Override
    public void onStart(Object o) {
        // The screen closes as soon as onStart is called.
        finish();
    }

    @Override
    public String getPhone() {
        return phoneText.getText().toString();
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getRepeatPassword() {
        return repeatPasswordEdit.getText().toString();
    }

    @Override
    public void onFinish(Object o) {

    }

    @Override
    public String getVerifyCode() {
        return verifyCodeEdit.getText().toString();
    }

    @Override
    public void startCountdown() {
        // A 60000 ms total with 1000 ms ticks gives 60 ticks. Each call stores only the newest
        // timer, which is the one onDestroy cancels.
        countDownTimer = new CodeCountDownTimer(60000, 1000, 2, sendSmsText);
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews writes to injected views, so injection must come first.
        ActivityHelper.inject(this);
        initTitleViews();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Stops the timer that was given sendSmsText once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
