/*
 * First step of registration. It collects a mobile number, checks its format locally, then asks
 * RegisterCodeController whether the number is already registered. A "false" answer in onStart
 * opens RegisterActivityPassword with the trimmed number. After the password step succeeds, that
 * screen posts a RegisterBus, which onMessageEvent receives to close this screen. The registerPage
 * extra decides whether closing also opens LoginActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovan.cuplibrary.weight.util.StringUtil;
import com.selnovan.cuplibrary.weight.util.ToastUtil;
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.account.ApiConstants;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.RegisterBus;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.register.code.RegisterCodeController;
import com.quanorio.client.register.code.RegisterCodeView;
import com.quanorio.client.util.IntentHelper;

import org.greenrobot.eventbus.Subscribe;

/*
 * 注册
 * */
@LayoutInject(value = R.layout.activity_regist)
public class RegisterActivity extends BaseQuanorioActivity implements RegisterCodeView {
    @ViewInject(value = R.id.submit)
    private Button submitButton;
    @ViewInject(value = R.id.have_login)
    private TextView haveLoginText;
    @ViewInject(value = R.id.edit_mobile)
    private EditText mobileEdit;
    @ViewInject(value = R.id.image_regiter)
    private ImageView registerImage;
    @ViewInject(value = R.id.text_clear)
    private ImageView clearImage;
    /**
     * Read from the RegisterPage intent extra in initView. The value "2" makes both exit paths
     * open LoginActivity with loginPage "2" before finishing.
     */
    private String registerPage; //注册页面
    private RegisterCodeController registerPresenter;      //注册发送验证码

    /**
     * Runs when RegisterActivityPassword reports a finished registration, so this number-entry
     * screen closes too.
     */
    @Subscribe
    public void onMessageEvent(RegisterBus account) {
        if (account != null) {
            if (registerPage.equals("2")) {
                IntentHelper.getInstance().startActivity(RegisterActivity.this.context, LoginActivity.class, "loginPage", "2");
            }
            RegisterActivity.this.finish();
        }

    }

    /**
     * Installs one click listener on the given view. Switching on the clicked id lets the submit
     * button and the clear icon share the same code, and ids outside the switch do nothing.
     */
    @Override
    public void OnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read untrimmed for the local checks, while getMobile and the next screen use the
                // trimmed text.
                String mobile = mobileEdit.getText().toString();
                switch (view.getId()) {
                    case R.id.submit:      //提交验证码信息
                        if (!StringUtil.isNotEmpty(mobile)) {
                            ToastUtil.show(context, "手机号码不能为空");
                            break;
                        } else {
                            if (StringUtil.isMobile(mobile)) {
                                // Only a non-empty number in mobile format reaches the server
                                // check; either failure shows a toast and stops.
                                registerPresenter.checkMobile();  //检查手机号是否已注册
                            } else {
                                ToastUtil.show(context, "手机号码格式不正确");
                                break;
                            }
                        }
                        break;
                    case R.id.text_clear: //清除文本框
                        mobileEdit.setText("");
                        break;
                }
            }
        });
    }

    public void initView() {
        titleView.setText("注册");
        submitButton.setText("下一步");
        OnClick(submitButton);
        OnClick(clearImage);
        // The controller is attached to this view before start so that its results can call back
        // into this activity.
        registerPresenter = new RegisterCodeController();
        registerPresenter.attachView(this);
        registerPresenter.start(context);
        accountManager.loadImage(context, registerImage, ApiConstants.announcementPngUrl);
        registerPage = (String)IntentHelper.getInstance().getExtra("RegisterPage");

        //设置可点击文字
        SpannableString spannableString = new SpannableString("已有账号,立即登录");
        // Indices 5 to 9 cover the last four characters of the nine-character text, the part that
        // reads as the login link. The color span and the click span use the same range.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c4fd")), 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same exit as onMessageEvent: optionally open LoginActivity, then finish.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (registerPage.equals("2")) {
                    IntentHelper.getInstance().startActivity(RegisterActivity.this.context, LoginActivity.class, "loginPage", "2");
                }
                RegisterActivity.this.finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, so only the color marks the clickable part.
                ds.setUnderlineText(false);
            }
        }, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        haveLoginText.setMovementMethod(LinkMovementMethod.getInstance());
        haveLoginText.setText(spannableString);
    }

    @Override
    public void onStart(Object o) {
        // The string "false" means the number is free to register; any other value is treated as
        // an existing account. o must be non-null here.
        if (o.equals("false")) {
            IntentHelper.getInstance().startActivity(this.context, RegisterActivityPassword.class, "mobile", this.mobileEdit.getText().toString().trim());
        } else {
            ToastUtil.show(this.context, "账号已存在,不能重复注册");
        }
    }

    @Override
    public String getMobile() {
        return this.mobileEdit.getText().toString().trim();
    }

    @Override
    public void onNext(Object o) {

    }

    @Override
    public void onFinish(Object o) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        initTitleViews();
        initView();
    }


}
