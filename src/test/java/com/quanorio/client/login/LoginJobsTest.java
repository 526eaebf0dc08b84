/*
 * Drives the login screen through its local checks, a server refusal and a success. It checks what
 * a good login stores, and that an already open loan detail updates its bid button. It also checks
 * the show-password eye on the login, register and reset screens. Screens are started through
 * IntentHelper and picked up with MainScreenSteps.next. Stored values are read back through
 * AccountManager.
 */
package com.quanorio.client.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.register.RegisterActivityPassword;
import com.quanorio.client.util.IntentHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.startMain;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logging in: the checks before the request, the server's answer, and what a login sets off. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachCheckAndTheServerRefuse_successSavesTheLoginAndTheLoansButtonTurnsToBid() throws Exception {
        MainActivity main = startMain();
        // loanLend "1" and BindIndex "1" differ from the loan tests. Only the bid button is read
        // here.
        IntentHelper.getInstance().startActivity(main, LendDetailActivity.class, "loanId", "1002", "loanLend", "1", "BindIndex", "1");
        Activity loan = next();
        // The detail waits 600 ms before it loads, so the clock is run that far before its button
        // is read.
        letRun(600);
        assertEquals("登录后投标", text(loan, R.id.buy_once));
        loan.findViewById(R.id.buy_once).performClick();
        Activity login = next();
        // Coming from the bid button, the login screen gets loginPage "1".
        assertEquals("1", login.getIntent().getStringExtra("loginPage"));

        // The first three tries are refused locally, so their toasts are already set when read.
        submit(login, "", "abc123");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Ten digits is one short of a phone number, so it is refused as malformed rather than
        // empty.
        submit(login, "1380013800", "abc123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        submit(login, "13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Only the password is wrong here. The server refuses it, so the toast arrives after the
        // looper runs.
        submit(login, "13800138000", "abc124");
        Loopers.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // An empty stored user id shows the refused login saved nothing.
        assertEquals("", AccountManager.getInstance().getStoredString(app, "kxUserGlobalId"));

        submit(login, "13800138000", "abc123");
        Loopers.idleUntil(login::isFinishing);
        // A good login stores IsLogin as "1" and the user's global id, U0001 for this account.
        assertEquals("1", AccountManager.getInstance().getStoredString(app, "IsLogin"));
        assertEquals("U0001", AccountManager.getInstance().getStoredString(app, "kxUserGlobalId"));
        // The detail started before the login now offers 立即投标 without being reopened.
        assertEquals("立即投标", text(loan, R.id.buy_once));
    }

    @Test
    public void theEyeShowsThePasswordOnTheFirstTap_onTheLoginRegisterAndResetScreens() throws Exception {
        // Each screen is started directly with only the extras it needs: none for login, a mobile
        // for register and a user id for reset.
        Activity login = Launcher.start(new Intent(app, LoginActivity.class));
        assertEyeToggles(login, R.id.login_name, R.id.image_display);

        IntentHelper.getInstance().startActivity(login, RegisterActivityPassword.class, "mobile", "13700137000");
        Activity register = next();
        assertEyeToggles(register, R.id.login_pass, R.id.eys_pass);

        IntentHelper.getInstance().startActivity(login, ResetForgetActivity.class, "userGlobalId", "U0002");
        Activity reset = next();
        assertEyeToggles(reset, R.id.edit_new_password, R.id.image_eye_pass);
        // The reset screen has two password fields, each with its own eye.
        assertEyeToggles(reset, R.id.edit_re_new_password, R.id.image_eye_re_pass);
    }

    /** A password field starts masked; its eye shows the text, then masks it again. */
    private static void assertEyeToggles(Activity screen, int field, int eye) {
        EditText password = screen.findViewById(field);
        // The field must start masked, so the first tap is the one that shows the text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(eye).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_name)).setText(password);
        login.findViewById(R.id.submit).performClick();
    }
}
