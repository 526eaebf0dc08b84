/*
 * These tests drive registration on the Robolectric runner against a stub server. The main
 * screen's banner opens the phone screen, and an accepted number opens the password screen. The
 * SMS code sent there is read back from the stub server, so the real code and a wrong one can both
 * be typed. Success closes both register screens and opens the login screen with loginPage 2.
 * Logging in there returns to the main screen with the Me tab checked. Screens follow one another
 * through next, and the test waits with Loopers and letRun because the replies arrive later.
 */
package com.quanorio.client.register;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.webactivity.WebDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.startMain;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering: the phone, then the SMS code, password and agreement, then the new account's login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    /**
     * Started-activity intents are read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registerFromTheHomeBanner_thenTheNewAccountLogsInAndMeOpens() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.image_regiter).performClick();
        Activity register = next();
        type(register, R.id.edit_mobile, "13800138000");
        register.findViewById(R.id.submit).performClick();
        // The check for an existing account is made by the server, so the test waits for the toast
        // and does not assert it at once.
        Loopers.idleUntil(() -> "账号已存在,不能重复注册".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.edit_mobile, "13700137000");
        register.findViewById(R.id.submit).performClick();
        // The password screen only starts after the server's reply. Calling next before that would
        // find no intent.
        Loopers.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity password = next();

        password.findViewById(R.id.register_sms).performClick();
        Loopers.idleUntil(() -> "60秒后重新获取".equals(text(password, R.id.register_sms)));
        // While counting down, the button is disabled and cannot send again.
        assertFalse(password.findViewById(R.id.register_sms).isEnabled());
        type(password, R.id.edit_sms_code, StubServer.lastSmsCode("13700137000"));
        type(password, R.id.login_pass, "abc789");
        // The agreement must be ticked or submit stops at 请阅读注册服务协议, as the next test shows.
        password.findViewById(R.id.checkbox_register_Agreement).performClick();
        password.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(password::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Success closes the phone screen as well as the password screen.
        assertTrue(register.isFinishing());

        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        // Login opened after registering carries loginPage 2, and logging in then ends on the Me
        // tab.
        assertEquals("2", login.getIntent().getStringExtra("loginPage"));
        logIn(login, "13700137000", "abc789");
        assertTrue(((RadioButton) main.findViewById(R.id.me_page)).isChecked());
    }

    @Test
    public void passwordScreenChecks_agreementCodeAndPasswordRulesThenTheServersCode_andTheAgreementLink() throws Exception {
        Activity register = Launcher.start(new Intent(app, RegisterActivity.class));
        IntentHelper.getInstance().startActivity(register, RegisterActivityPassword.class, "mobile", "13700137000");
        Activity password = next();
        // Code and password are valid here, so the refusal can only come from the unticked
        // agreement.
        type(password, R.id.edit_sms_code, "123456");
        type(password, R.id.login_pass, "abc789");
        password.findViewById(R.id.submit).performClick();
        assertEquals("请阅读注册服务协议", ShadowToast.getTextOfLatestToast());
        password.findViewById(R.id.checkbox_register_Agreement).performClick();
        // Each row is a code, a password and the expected toast: empty code, empty password, a
        // 3-character password, then a letters-only one. Each toast is read at once, so these
        // checks happen on the click. After the loop the code field holds 123456.
        String[][] tries = {{"", "abc789", "验证码不能为空"}, {"123456", "", "密码不能为空"},
                {"123456", "ab1", "请输入4-16位密码"}, {"123456", "abcdef", "请设置数字和字母的密码"}};
        for (String[] t : tries) {
            type(password, R.id.edit_sms_code, t[0]);
            type(password, R.id.login_pass, t[1]);
            password.findViewById(R.id.submit).performClick();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        // Everything now passes the local checks, so 123456 goes to the server, which refuses it.
        type(password, R.id.login_pass, "abc789");
        password.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> "短信验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());

        // The tip text's link starts WebDetailActivity with the agreement title, page and index 2.
        tapLink(password.findViewById(R.id.text_register_tip));
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("平台注册服务协议", agreement.getStringExtra("titleWeb"));
        assertEquals("page/regrule.html", agreement.getStringExtra("urlWeb"));
        assertEquals(2, agreement.getIntExtra("indexWeb", 0));
    }

    @Test
    public void loginLinkOfTheBannersRegisterScreen_afterALoansBidButton_opensMeNotTheLoanMode() throws Exception {
        MainActivity main = startMain();
        // The loan screen is opened and its bid button tapped, and both screens are then closed. A
        // login reached later from the banner's register screen must still open Me, not the loan.
        IntentHelper.getInstance().startActivity(main, LendDetailActivity.class, "loanId", "1002", "loanLend", "1", "BindIndex", "1");
        Activity loan = next();
        // The loan detail loads before buy_once reacts, so it is given 600 ms.
        letRun(600);
        loan.findViewById(R.id.buy_once).performClick();
        next().finish();
        loan.finish();

        main.findViewById(R.id.image_regiter).performClick();
        Activity register = next();
        tapLink(register.findViewById(R.id.have_login));
        assertTrue(register.isFinishing());
        Activity login = next();
        assertEquals("2", login.getIntent().getStringExtra("loginPage"));
        logIn(login, "13800138000", "abc123");
        assertTrue(((RadioButton) main.findViewById(R.id.me_page)).isChecked());
    }

    /**
     * The text is set directly, so no key events or input filters are run.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Taps the link in a text, as a user taps the coloured words. */
    private static void tapLink(TextView text) {
        // The text must be a Spanned with at least one ClickableSpan. Otherwise the cast or the
        // [0] throws. Only the first span is tapped.
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** Logs in on the login screen the app opened and lets the main screen follow. */
    private static void logIn(Activity login, String phone, String password) throws InterruptedException {
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_name, password);
        login.findViewById(R.id.submit).performClick();
        // After the login screen finishes, the main screen gets another 500 ms to switch tabs
        // before the caller checks them.
        Loopers.idleUntil(login::isFinishing);
        letRun(500);
    }
}
