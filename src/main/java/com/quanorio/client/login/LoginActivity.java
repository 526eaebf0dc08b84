/*
 * Signs the user in with phone and password through LoginPresenter and builds a tappable register
 * prompt. Clicks on the four wired views go through one listener from OnClick; submit attaches and
 * starts the presenter, then calls login. getAccount and getPassword expose the typed values.
 * onStart posts EventBus events chosen by the loginPage extra, updates tab and refresh state on
 * the application object and finishes the screen.
 */
package com.quanorio.client.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.selnovan.cuplibrary.weight.util.inject.ActivityHelper;
import com.selnovan.cuplibrary.weight.util.inject.LayoutInject;
import com.selnovan.cuplibrary.weight.util.inject.ViewInject;
import com.quanorio.client.R;
import com.quanorio.client.application.QuanorioApplication;
import com.quanorio.client.base.BaseQuanorioActivity;
import com.quanorio.client.been.busbeen.IntentMeActivityBus;
import com.quanorio.client.been.busbeen.LoginBidDetailRecordUpDataBus;
import com.quanorio.client.been.busbeen.LoginRegisterGoneNewBannerBus;
import com.quanorio.client.login.signin.LoginCallback;
import com.quanorio.client.login.signin.LoginPresenter;
import com.quanorio.client.register.RegisterActivity;
import com.quanorio.client.util.IntentHelper;

import org.greenrobot.eventbus.EventBus;

@LayoutInject(value = R.layout.activtiy_login)
public class LoginActivity extends BaseQuanorioActivity implements LoginCallback {

    /**
     * Despite the login_name id, this field is what getPassword reads and the eye image toggles.
     */
    @ViewInject(value = R.id.login_name)
    private EditText passwordEdit;
    @ViewInject(value = R.id.image_empty)
    private ImageView emptyImage;

    @ViewInject(value = R.id.image_display)
    private ImageView displayImage;

    private LoginPresenter loginPresenter;

    /**
     * The password field starts masked, so the first tap on the eye image shows it.
     */
    private boolean passwordVisible = false;
    /**
     * Read from the loginPage intent extra in setupViews; only the value "1" changes which event
     * onStart posts.
     */
    private String loginPage = "";
    @ViewInject(value = R.id.text_register)
    private TextView registerText;

    @ViewInject(value = R.id.text_forget)
    private TextView forgetText;

    @ViewInject(value = R.id.submit)
    private Button submitButton;

    @ViewInject(value = R.id.login_phone)
    private EditText phoneEdit;

    /**
     * 初始化事件
     */
    @Override
    public void OnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.submit:
                        // Attach and start run on every submit tap rather than in setupViews, so
                        // login always runs with this activity attached.
                        loginPresenter.attachView(LoginActivity.this);
                        loginPresenter.start(context);
                        loginPresenter.login();
                    break;
                    case R.id.image_empty:
                        // The clear image empties only the phone field.
                        phoneEdit.setText("");
                        break;
                    case R.id.text_forget:
                        IntentHelper.getInstance().startActivity(context, ForgetActivity.class);
                        break;
                    case R.id.image_display:
                        // The flag flips before the call, so the helper receives the new state.
                        passwordVisible = !passwordVisible;
                        togglePasswordVisible(passwordVisible, passwordEdit, displayImage);
                        break;
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    public void setupViews() {
        titleView.setText("登录");
        loginPage = (String) IntentHelper.getInstance().getExtra("loginPage");
        // 初始化登录presenter
        loginPresenter = new LoginPresenter();

        OnClick(forgetText);
        OnClick(submitButton);
        OnClick(emptyImage);
        OnClick(displayImage);


        // Span offsets index this literal and ends are exclusive: 红包 sits at 6 and 7, the two
        // spaces at 8 and 9, and 立即注册 at 10 to 13. Editing the text needs new offsets, and an end
        // past its length makes setSpan throw.
        final SpannableString spannableStr = new SpannableString("新用户注册送红包  立即注册");

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fa2637"));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#00c4fd"));
        spannableStr.setSpan(redSpan, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(blueSpan, 10, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The RegisterPage extra is "1" when registration starts from this prompt.
                IntentHelper.getInstance().startActivity(context, RegisterActivity.class, "RegisterPage", "1");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        spannableStr.setSpan(clickableSpan, 10, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps on the TextView.
        registerText.setMovementMethod(LinkMovementMethod.getInstance());
        registerText.setText(spannableStr);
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
        // Only a loginPage of exactly "1" posts LoginBidDetailRecordUpDataBus; any other value,
        // empty included, posts IntentMeActivityBus.
        if (StringUtil.isNotEmpty(loginPage) && loginPage.equals("1")) {
            EventBus.getDefault().post(new LoginBidDetailRecordUpDataBus("1"));
        } else {
            EventBus.getDefault().post(new IntentMeActivityBus());
        }
        // These steps run whichever event was posted above, and finish comes last.
        EventBus.getDefault().post(new LoginRegisterGoneNewBannerBus(true));
        QuanorioApplication.getInstance().meRefreshState = 1;
        QuanorioApplication.getInstance().currentTab = 4;
        finish();
    }

    @Override
    public String getAccount() {
        return phoneEdit.getText().toString();
    }

    @Override
    public void onNext(Object item) {
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void onFinish(Object item) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresenter != null) {
            // Detaches this activity before the presenter is dropped.
            loginPresenter.detachView();
            loginPresenter = null;
        }
    }
}
