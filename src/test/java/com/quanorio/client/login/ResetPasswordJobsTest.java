/*
 * Runs the forgotten-password path from start to end against the stub server. The picture code and
 * then the SMS code prove the phone. The reset screen then takes a new password. Afterwards only
 * the new password logs in. A second test walks the new-password checks in their order. SMS codes
 * are read back from StubServer, and each refusal is read from the latest toast.
 */
package com.quanorio.client.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.util.IntentHelper;
import com.quanorio.client.weight.VerifyCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.letRun;
import static com.quanorio.client.MainScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting the login password: the phone proved by picture and SMS code, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobsTest {

    @Rule
    public final AppRule rule = new AppRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forgottenPasswordIsResetByPictureAndSmsCode_theOldOneIsRefusedAndTheNewOneLogsIn() throws Exception {
        Activity login = Launcher.start(new Intent(app, LoginActivity.class));
        login.findViewById(R.id.text_forget).performClick();
        Activity forget = next();
        type(forget, R.id.edit_phone, "13900139000");
        // "0000" does not match the drawn picture code, so asking for an SMS is refused before any
        // request.
        type(forget, R.id.edit_num_code, "0000");
        forget.findViewById(R.id.get_sms_code).performClick();
        assertEquals("图片验证码不正确", ShadowToast.getTextOfLatestToast());

        // The code the VerifyCode view drew is read from the view itself. It is typed in lower
        // case, which the check accepts.
        String picture = ((VerifyCode) forget.findViewById(R.id.text_num_code)).getmCodeText();
        type(forget, R.id.edit_num_code, picture.toLowerCase());
        forget.findViewById(R.id.get_sms_code).performClick();
        // The stub server records the code it sends, which is the only way the typed SMS code can
        // be known.
        Loopers.idleUntil(() -> StubServer.lastSmsCode("13900139000") != null);
        TextView sms = forget.findViewById(R.id.get_sms_code);
        // After the send, the button counts down from 60 seconds and stays disabled until then.
        Loopers.idleUntil(() -> "60秒后重新获取".equals(sms.getText().toString()));
        assertFalse(sms.isEnabled());
        type(forget, R.id.edit_sms_code, StubServer.lastSmsCode("13900139000"));
        forget.findViewById(R.id.submit).performClick();
        // The reset screen starts only after the server answers, so the wait watches the
        // application's start queue without taking the intent off it.
        Loopers.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity reset = next();
        // The server's answer names the user, U0002, and that id is passed to the reset screen.
        assertEquals("U0002", reset.getIntent().getStringExtra("userGlobalId"));

        type(reset, R.id.edit_new_password, "new456");
        type(reset, R.id.edit_re_new_password, "new456");
        reset.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful reset closes the forget screen as well as the reset screen, which leaves
        // the login screen on top.
        assertTrue(forget.isFinishing());

        // qwe123 is this account's seeded password, and after the reset the server refuses it.
        submitLogin(login, "qwe123");
        Loopers.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submitLogin(login, "new456");
        Loopers.idleUntil(login::isFinishing);
        // The new password logs in as the same user whose password was reset.
        assertEquals("U0002", AccountManager.getInstance().getStoredString(app, "kxUserGlobalId"));
    }

    @Test
    public void newPasswordChecks_emptyLengthMatchAndLettersWithDigits() throws Exception {
        Activity forget = Launcher.start(new Intent(app, ForgetActivity.class));
        IntentHelper.getInstance().startActivity(forget, ResetForgetActivity.class, "userGlobalId", "U0002");
        Activity reset = next();
        // Each row holds the new password, its repeat and the toast expected, in the order the
        // screen checks them. "ab1" fails the 4 to 16 length rule, and the last two rows have
        // digits only and letters only.
        String[][] tries = {{"", "", "请输入新密码"}, {"ab1", "ab1", "请输入4-16位数的登录密码"},
                {"abc456", "abc457", "两次新密码不一样"}, {"123456", "123456", "请设置数字和字母的密码"},
                {"abcdef", "abcdef", "请设置数字和字母的密码"}};
        for (String[] t : tries) {
            type(reset, R.id.edit_new_password, t[0]);
            type(reset, R.id.edit_re_new_password, t[1]);
            reset.findViewById(R.id.submit).performClick();
            // Every check is local, so each toast is set as soon as submit returns.
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        // Pending tasks are run first, so a finish posted by any try would show up in the next
        // check.
        letRun(0);
        assertFalse(reset.isFinishing());
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Logs in with the phone whose password was reset, so only the password varies between the two
     * tries.
     */
    private static void submitLogin(Activity login, String password) {
        type(login, R.id.login_phone, "13900139000");
        type(login, R.id.login_name, password);
        login.findViewById(R.id.submit).performClick();
    }
}
