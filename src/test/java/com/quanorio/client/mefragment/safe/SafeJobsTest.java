/*
 * These tests walk the safety centre's jobs against a stub server, one fresh AppRule per test:
 * real-name checking, changing the phone, changing the login password, and setting or resetting
 * the trade password. Screens are reached through the Me dashboard helpers. Each form is filled
 * and sent by submit. Because earlier field texts stay in place, a retry retypes only the fields
 * that change. Each result is checked three ways: the toast, whether the screen finished, and the
 * values then shown elsewhere. Trade-password tests end by bidding 100 on loan 1002, which proves
 * that the old password is refused and only the new one pays.
 */
package com.quanorio.client.mefragment.safe;

import android.app.Activity;
import android.content.Intent;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.UrlCommon;
import com.quanorio.client.lenddetail.BuyAtOnceActivity;
import com.quanorio.client.login.LoginActivity;
import com.quanorio.client.util.IntentHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.quanorio.client.fragment.MeJobsTest.ask;
import static com.quanorio.client.fragment.MeJobsTest.dashboard;
import static com.quanorio.client.fragment.MeJobsTest.meTab;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.fragment.MeJobsTest.safetyCentre;
import static com.quanorio.client.fragment.MeJobsTest.settings;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.fragment.MeJobsTest.toast;
import static com.quanorio.client.MainScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Types the fields in order of ids and texts, then taps the screen's submit button. */
    private static void submit(Activity screen, Object... idsAndTexts) {
        // Arguments come in (view id, text) pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a pair in the wrong order fails the casts. Fields
        // not listed keep what was typed before.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(screen, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        screen.findViewById(R.id.submit).performClick();
    }

    /**
     * Bids 100 on loan 1002 with the trade password, on the payment screen as the loan's 投标 button
     * starts it.
     */
    private static Activity bid(Activity from, String tradePassword) throws Exception {
        // The extras are passed as strings in the order the payment screen reads them. next(from)
        // then picks up the screen that this call started.
        IntentHelper.getInstance().startActivity(from, BuyAtOnceActivity.class, "1002", "35000.00", "false", "10", "个月");
        Activity pay = next(from);
        // Typing waits until the usable-money field is filled. That shows the screen's first load
        // has finished.
        Loopers.idleUntil(() -> !text(pay, R.id.bid_use_money).isEmpty());
        submit(pay, R.id.buy_bid_money, "100", R.id.trans_pass, tradePassword);
        return pay;
    }

    private static void assertBidRefused(Activity from, String tradePassword) throws Exception {
        Activity pay = bid(from, tradePassword);
        // A refused bid must leave the payment screen open.
        toast("交易密码错误");
        assertFalse(pay.isFinishing());
    }

    private static void assertBidTaken(Activity from, String tradePassword) throws Exception {
        Activity pay = bid(from, tradePassword);
        toast("投标成功,投标金额100.00");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void realNameIsCheckedRecordedAndShownInSafetyCentreAndTheOpenDashboard() throws Exception {
        // The 13900139000 account starts without a real name, so the form accepts one.
        MainActivity main = meTab("13900139000", "qwe123");
        Activity me = dashboard(main);
        Activity safe = open(settings(me), R.id.liner_safe);
        Activity realName = open(safe, R.id.liner_real_name);
        // This ID number differs from the accepted one only in its last digit. The toast is
        // asserted without any wait, so the check happens on the click itself.
        submit(realName, R.id.real_name, "李四", R.id.real_idno, "110105198506120043");
        assertTrue(ShadowToast.showedToast("身份证号码不正确"));

        // Only the ID number is retyped. The name 李四 is still in its field from the first submit.
        submit(realName, R.id.real_idno, "110105198506120042");
        Loopers.idleUntil(realName::isFinishing);
        // The stored name is read back from the server's GetUserBaseInfo reply for U0002. The name
        // sits inside an escaped JSON string there, hence the backslashes.
        assertTrue(ask(UrlCommon.GetUserBaseInfo, "U0002").contains("\\\"Name\\\":\\\"李四\\\""));
        assertEquals("李四", text(safe, R.id.id_card_auth));
        assertEquals("李四", text(me, R.id.kx_use_name));
        // Once a real name is recorded, tapping the entry again starts no screen.
        safe.findViewById(R.id.liner_real_name).performClick();
        assertNull(shadowOf(safe).getNextStartedActivity());
    }

    @Test
    public void changePhoneRefusesATakenNumberAndAWrongCodeAndTheRightCodeChangesIt() throws Exception {
        Activity safe = safetyCentre("13800138000", "abc123");
        Activity change = open(safe, R.id.liner_change_phone);
        type(change, R.id.change_phone, "13900139000");
        // A number already registered is refused before any code is sent. The button keeps 获取验证码,
        // so no countdown started.
        change.findViewById(R.id.cahnge_sendsms).performClick();
        toast("该手机号已注册");
        assertEquals("获取验证码", text(change, R.id.cahnge_sendsms));

        type(change, R.id.change_phone, "13700137000");
        change.findViewById(R.id.cahnge_sendsms).performClick();
        // The countdown text shows that the SMS request was accepted and a code was recorded by
        // the stub server.
        Loopers.idleUntil(() -> "60秒后重新获取".equals(text(change, R.id.cahnge_sendsms)));
        String code = StubServer.lastSmsCode("13700137000");
        // A wrong code is made by changing the sixth character of the real one. For example,
        // 482910 becomes 482911 and 482915 becomes 482910. This relies on the code having at least
        // six characters.
        submit(change, R.id.change_verfaction, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        toast("短信验证码错误或已过期");
        assertFalse(ShadowToast.showedToast("更换成功"));
        assertFalse(change.isFinishing());
        // The failed attempt must not change the number shown in the safety centre.
        assertEquals("13800138000", text(safe, R.id.safe_phone));

        submit(change, R.id.change_verfaction, code);
        toast("更换成功");
        assertTrue(change.isFinishing());
        assertEquals("13700137000", text(safe, R.id.safe_phone));
        // This login only works if the server now holds the new number.
        AppRule.login("13700137000", "abc123");
    }

    @Test
    public void changeLoginPasswordKeepsItsRulesAndOnlyTheNewOneLogsInAfter() throws Exception {
        Activity change = open(safetyCentre("13800138000", "abc123"), R.id.liner_reset_login);
        // 123456 is digits only, so it is refused.
        submit(change, R.id.old_password, "abc123", R.id.new_password, "123456", R.id.renew_password, "123456");
        assertTrue(ShadowToast.showedToast("请设置数字和字母的密码"));
        // The two new entries differ in their last character.
        submit(change, R.id.new_password, "abc789", R.id.renew_password, "abc788");
        assertTrue(ShadowToast.showedToast("两次新密码不一致"));
        // The new password fields now both hold abc789, so only the wrong old password can cause
        // the refusal.
        submit(change, R.id.old_password, "abc999", R.id.renew_password, "abc789");
        toast("原登录密码错误");
        assertFalse(change.isFinishing());

        // Only the old password is corrected. The new pair abc789 stays from the previous submit.
        submit(change, R.id.old_password, "abc123");
        toast("密码修改成功");
        assertTrue(change.isFinishing());

        // The old password must now fail on a fresh login screen. The final login shows that
        // abc789 works.
        Activity login = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        submit(login, R.id.login_phone, "13800138000", R.id.login_name, "abc123");
        toast("用户名或密码错误");
        assertFalse(login.isFinishing());
        AppRule.login("13800138000", "abc789");
    }

    @Test
    public void setTradePasswordTakesTwoEqualSixDigitsAndOnlyItPaysABid() throws Exception {
        Activity safe = safetyCentre("13900139000", "qwe123");
        Activity set = open(safe, R.id.liner_set_transaction);
        // The two entries differ in the last digit, so they are refused locally.
        submit(set, R.id.edit_tanspass, "135790", R.id.re_edit_tanspass, "135799");
        assertTrue(ShadowToast.showedToast("两次输入安全密码不一致"));
        submit(set, R.id.re_edit_tanspass, "135790");
        toast("保存安全密码成功");
        assertTrue(set.isFinishing());

        // Here 123456 is any password other than the one just set.
        assertBidRefused(safe, "123456");
        assertBidTaken(safe, "135790");
    }

    @Test
    public void resetTradePasswordWithTheOldOne() throws Exception {
        Activity safe = safetyCentre("13800138000", "abc123");
        Activity reset = open(open(safe, R.id.liner_forget_transaction), R.id.liner_find_pass);
        // The find-pass entry must open the screen that asks for the old trade password.
        assertEquals(ForgetTransPasswordActivity.class, reset.getClass());
        // 654321 is not the account's trade password. The correct one, 123456, is typed next with
        // the same new pair.
        submit(reset, R.id.old_transpass, "654321", R.id.new_transpass, "246810", R.id.new_retranspass, "246810");
        toast("原交易密码错误");
        assertFalse(reset.isFinishing());
        submit(reset, R.id.old_transpass, "123456");
        toast("安全密码修改成功");
        assertTrue(reset.isFinishing());

        // 123456 worked as the old password above, so its refusal here shows the reset replaced
        // it.
        assertBidRefused(safe, "123456");
        assertBidTaken(safe, "246810");
    }

    @Test
    public void resetTradePasswordBySms() throws Exception {
        Activity safe = safetyCentre("13800138000", "abc123");
        Activity reset = open(open(safe, R.id.liner_forget_transaction), R.id.liner_sms_find_pass);
        assertEquals(FindSMSTrasPassActivity.class, reset.getClass());
        // The account's phone number is filled in before any input.
        assertEquals("13800138000", text(reset, R.id.trans_phone));
        reset.findViewById(R.id.cahnge_sendsms).performClick();
        Loopers.idleUntil(() -> "60秒后重新获取".equals(text(reset, R.id.cahnge_sendsms)));
        String code = StubServer.lastSmsCode("13800138000");
        // The new passwords match, so the refusal must come from the altered code.
        submit(reset, R.id.trans_verfaction, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'),
                R.id.edit_tanspass, "864209", R.id.re_edit_tanspass, "864209");
        toast("短信验证码错误或已过期");
        submit(reset, R.id.trans_verfaction, code);
        toast("安全密码修改成功");
        assertTrue(reset.isFinishing());

        assertBidRefused(safe, "123456");
        assertBidTaken(safe, "864209");
    }
}
