/*
 * Runs the second step of password recovery: the user types a new password twice and submits it
 * through ResetPasswordPresenter. The user global id comes from an intent extra and is exposed by
 * getUserGlobalId next to getNewPassword. Each password field has its own eye image and visibility
 * flag. When onPasswordReset is called, a ForgetUpdataCloseBus event is posted, which
 * ForgetActivity subscribes to, and this screen then finishes.
 */
package com.quanorio.client.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.ForgetUpdataCloseBus;
import com.quanorio.client.login.forget.LoginContract;
import com.quanorio.client.login.forget.ResetPasswordPresenter;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.util.UtilTools;

import org.greenrobot.eventbus.EventBus;

@LayoutInject(value = R.layout.activity_reset_forget_password)
public class ResetForgetActivity extends BaseQuanorioActivity implements LoginContract {

    @ViewInject(value = R.id.submit)
    private Button submitButton;

    private ResetPasswordPresenter resetPresenter;

    @ViewInject(value = R.id.edit_new_password)
    private EditText newPasswordEdit;
    @ViewInject(value = R.id.edit_re_new_password)
    private EditText reNewPasswordEdit;
    /**
     * 眼睛显示隐藏
     */
    @ViewInject(value = R.id.image_eye_pass)
    private ImageView eyePassImage;
    @ViewInject(value = R.id.image_eye_re_pass)
    private ImageView eyeRePassImage;

    private String userGlobalId = "";

    /**
     * Separate flags let each field toggle independently; both start false.
     */
    private boolean passwordVisible = false;
    private boolean rePasswordVisible = false;

    /**
     * 初始化事件
     */
    @Override
    public void OnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.image_eye_pass:
                        // Flip first so togglePasswordVisible gets the new state for this field
                        // only.
                        passwordVisible = !passwordVisible;
                        togglePasswordVisible(passwordVisible, newPasswordEdit, eyePassImage);
                        break;
                    case R.id.image_eye_re_pass:
                        rePasswordVisible = !rePasswordVisible;
                        togglePasswordVisible(rePasswordVisible, reNewPasswordEdit, eyeRePassImage);
                        break;
                    case R.id.submit:
                        // Checks run in order (empty, length, then match), and each failure shows
                        // one toast and stops before the presenter is called.
                        if (!StringUtil.isNotEmpty(newPasswordEdit.getText().toString())) {
                            ToastUtil.show(context, "请输入新密码");
                        } else if (UtilTools.isLoginPassLengthInvalid(newPasswordEdit.getText().toString())) {
                            ToastUtil.show(context, "请输入4-16位数的登录密码");
                        } else {
                            // The match is exact and case-sensitive, so abcd1 and Abcd1 count as
                            // different passwords.
                            if (newPasswordEdit.getText().toString().equals(reNewPasswordEdit.getText().toString())) {
                                // 提交新密码
                                if (resetPresenter != null) {
                                    resetPresenter.submitNewPassword();
                                }
                            } else {
                                ToastUtil.show(context, "两次新密码不一样");
                            }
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
        titleView.setText("重置登录密码");
        // The key matches the extra set by ForgetActivity.onMobileVerified.
        userGlobalId = (String) IntentHelper.getInstance().getExtra("userGlobalId");

        // Attached and started here, before the listeners below, so submit reaches
        // submitNewPassword on an attached presenter.
        resetPresenter = new ResetPasswordPresenter();
        resetPresenter.attachView(this);
        resetPresenter.start(context);

        OnClick(submitButton);
        OnClick(eyePassImage);
        OnClick(eyeRePassImage);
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
    public void onStart(Object item) {

    }

    /**
     * Verification-step getters return null; this screen supplies only the new password and user
     * global id.
     */
    @Override
    public String getSmsCode() {
        return null;
    }

    @Override
    public void onNext(Object item) {
    }

    @Override
    public String getCodeId() {
        return null;
    }

    @Override
    public void onMobileVerified(Object item) {

    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public void onFinish(Object item) {
    }

    @Override
    public String getNewPassword() {
        // Only the first field is returned; the second is used solely for the match check on
        // submit.
        return newPasswordEdit.getText().toString();
    }

    @Override
    public void onPasswordReset(Object item) {
        // The close event is posted first, then this screen finishes; the payload item is not
        // read.
        EventBus.getDefault().post(new ForgetUpdataCloseBus());
        finish();
    }

    @Override
    public String getUserGlobalId() {
        return userGlobalId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view before the field is cleared, matching the attach in setupViews.
        if (resetPresenter != null) {
            resetPresenter.detachView();
            resetPresenter = null;
        }
    }
}
