/*
 * Robolectric tests of the depository screens (the PZH activities), driven through the UI against
 * the stub server. Each test logs in and walks in from the Me tab or a loan's detail. It taps,
 * types and keys in SMS codes read from the server, then checks texts, toasts, dialogs and the
 * server's records. The shared paths build on each other: meTab, then depositoryHome, then
 * boundCardScreen, with bidScreen also starting from meTab. Replies arrive on another thread, so
 * reads go through Loopers.idleUntil, waitText or settle.
 */
package com.quanorio.client.bankdeposit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.lenddetail.LendDetailActivity;
import com.quanorio.client.mefragment.bank.AddBankOneActivity;
import com.quanorio.client.mefragment.safe.RealNameActivity;
import com.quanorio.client.util.IntentHelper;
import com.selnovan.cuplibrary.weight.storage.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.MainScreenSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The depository account's jobs (the PZH screens), run as their users run them against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryJobsTest {

    /**
     * The seeded depository user's phone. It is also the number the recharge, phone-change and bid
     * codes are sent to, unless a test binds another.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void openingIsRefusedBeforeRealName_afterItOneTapOpensTheAccountAndTheBanksPasswordForm() throws Exception {
        // This login is a different user from PHONE. The tap on the open screen is refused with
        // the real-name toast.
        Activity main = meTab("13900139000", "qwe123");
        main.findViewById(R.id.management_ll).performClick();
        Activity open = next(main);
        assertEquals(PZHBankDepositOpenActivity.class, open.getClass());
        open.findViewById(R.id.submit).performClick();
        // The refusal only shows a toast, and the open screen stays, so the same instance is
        // tapped again once the real name is set.
        Loopers.idleUntil(() -> ShadowToast.showedToast("请先完成实名认证"));
        assertFalse(open.isFinishing());

        // The Me tab's real-name prompt leads to the real-name screen.
        Loopers.idleUntil(() -> dialogWith(R.id.content) != null);
        Dialog prompt = dialogWith(R.id.content);
        assertTrue(((TextView) prompt.findViewById(R.id.content)).getText().toString().contains("实名认证"));
        prompt.findViewById(R.id.confirm).performClick();
        // The prompt's confirm starts the real-name screen from main, so main's shadow is where it
        // is recorded.
        Activity realName = next(main);
        assertEquals(RealNameActivity.class, realName.getClass());
        type(realName, R.id.real_name, "李四");
        type(realName, R.id.real_idno, "110101199501011233");
        realName.findViewById(R.id.submit).performClick();
        // The real-name reply finishes that screen, and only then is the open screen tapped again.
        Loopers.idleUntil(realName::isFinishing);

        open.findViewById(R.id.submit).performClick();
        Activity home = next(open);
        assertEquals(PZHBankDepositDataActivity.class, home.getClass());
        assertTrue(open.isFinishing());
        // A newly opened account shows 0.00 available. waitText waits until the server's reply has
        // filled the field.
        assertEquals("0.00", waitText(home, R.id.text_ps_use_able));
        assertEquals("李四", text(home, R.id.real_name_ps));
        // The home starts the bank's password form by itself after opening, with no tap, and
        // next(home) waits for that start.
        Activity form = next(home);
        assertEquals(PZHBankTransPassActivity.class, form.getClass());
        assertEquals("攀商安全密码", text(form, R.id.title));
        // bankForm reads the HTML that the WebView was given, so the form's text is checked
        // without rendering it.
        assertTrue(bankForm(form).contains("设置存管交易密码"));
    }

    @Test
    public void homeShowsTheAccountAndFundDetailsItsSevenAmounts() throws Exception {
        Activity home = depositoryHome();
        // depositoryHome has already waited for the account reply, so these fields are read once.
        assertEquals("30000.00", text(home, R.id.text_ps_use_able));
        assertEquals("demo", text(home, R.id.text_deposit_name));
        assertEquals("张三", text(home, R.id.real_name_ps));
        assertEquals("1101**********1234", text(home, R.id.ps_idCard));
        assertEquals(PHONE, text(home, R.id.text_ps_phone));

        home.findViewById(R.id.text_ps_details).performClick();
        Activity details = next(home);
        // The details screen loads its own reply, so the first field is waited on and the rest are
        // read after it.
        assertEquals("30000.00", waitText(details, R.id.text_use_ps_money));
        assertEquals("0.00", text(details, R.id.dj_ps_money));
        assertEquals("0.00", text(details, R.id.ti_dj_ps_money));
        assertEquals("50000.00", text(details, R.id.RechargeAmount_ps));
        // The 30-day depository bid of 20000.00 at 9.8%: 161.10 interest still to come.
        assertEquals("20161.10", text(details, R.id.text_WaitingCollectBX_ps));
        // The total above is this principal plus the interest below: 20000.00 + 161.10 = 20161.10.
        assertEquals("20000.00", text(details, R.id.text_WaitingCollectBJ_ps));
        assertEquals("161.10", text(details, R.id.text_WaitingCollectLX_ps));
    }

    @Test
    public void boundCardIsShownAndItsBranchEditedFromIt() throws Exception {
        Activity cards = boundCardScreen();
        assertEquals("6217000010001254567", text(cards, R.id.bank_num));
        // The bound phone is shown with its middle four digits masked: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", text(cards, R.id.ps_bank_bind_phone));
        assertEquals("安全卡", text(cards, R.id.text_ps_is_safe));

        cards.findViewById(R.id.liner_bank).performClick();
        Activity edit = next(cards);
        assertEquals(PZHBankEditActivity.class, edit.getClass());
        assertEquals("6217000010001254567", text(edit, R.id.ps_bank_num));
        assertEquals("中国建设银行", text(edit, R.id.ps_bank_name));
        // The card's number, bank and phone come filled in from the cards screen.
        assertEquals(PHONE, text(edit, R.id.ps_bank_mobile));
        // No address picked yet: nothing is sent and the screen stays.
        edit.findViewById(R.id.submit).performClick();
        // settle waits about a second of real time, and the screen still being open shows that the
        // tap did not end it.
        settle();
        assertFalse(edit.isFinishing());

        // Index 2 in the province column, with its first city, fills the address as province
        // followed by city.
        pickAddress(edit, 2);
        assertEquals("上海市上海市", text(edit, R.id.ps_bank_address));
        type(edit, R.id.ps_bank_branch, "浦东支行");
        type(edit, R.id.ps_bank_branch_zh, "陆家嘴网点");
        edit.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(edit::isFinishing);
        // The server stores the picked province and city as separate fields, both 上海市 for index 2.
        JSONObject card = JSON.parseObject(api("PzhBankCard/BindBankQuery"));
        assertEquals("上海市", card.getString("AccountProvince"));
        assertEquals("上海市", card.getString("AccountCity"));
        assertEquals("浦东支行", card.getString("BankSep"));
        assertEquals("陆家嘴网点", card.getString("BankBranch"));
    }

    @Test
    public void theEditScreenBroughtBackWithoutItsCard_opensEmpty() throws Exception {
        // As Android restores it after the app's process was killed: no screen has handed it a card.
        Activity edit = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), PZHBankEditActivity.class));
        // Set up through resume with no extras at all, the screen comes up with its number field
        // empty.
        assertEquals("", text(edit, R.id.ps_bank_num));
    }

    @Test
    public void unbindAsksFirst_aCardOfABankTheDepositoryDoesNotTakeIsRefused_aNewCardIsAdded() throws Exception {
        // unbind checks both dialog answers and returns the cards screen with the add panel shown
        // and the card panel gone.
        Activity cards = unbind(boundCardScreen());

        cards.findViewById(R.id.linear_add).performClick();
        Activity addOne = next(cards);
        assertEquals(AddBankOneActivity.class, addOne.getClass());
        // settle lets the add screen's own start requests land before the number is typed.
        settle();
        type(addOne, R.id.bank_num, "6216610000000000001");
        addOne.findViewById(R.id.submit).performClick();
        // 6216610000000000001 is refused with a toast and the screen stays. 6228480000000000018 is
        // then accepted, and the next screen names its bank 中国农业银行.
        Loopers.idleUntil(() -> ShadowToast.showedToast("不支持该银行"));
        type(addOne, R.id.bank_num, "6228480000000000018");
        addOne.findViewById(R.id.submit).performClick();
        // The accepted number starts PZHBankAddActivity from addOne, with the number and bank name
        // already shown.
        Activity add = next(addOne);
        assertEquals(PZHBankAddActivity.class, add.getClass());
        assertEquals("6228480000000000018", text(add, R.id.ps_bank_num));
        assertEquals("中国农业银行", text(add, R.id.ps_bank_name));
        pickAddress(add, 0);
        assertEquals("北京市北京市", text(add, R.id.ps_bank_address));
        type(add, R.id.ps_bank_branch, "海淀支行");
        type(add, R.id.ps_bank_branch_zh, "中关村网点");
        // 1360013 has seven digits, where the accepted number below has eleven.
        type(add, R.id.ps_bank_mobile, "1360013");
        add.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> ShadowToast.showedToast("请输入正确的手机号码"));
        assertFalse(add.isFinishing());
        type(add, R.id.ps_bank_mobile, "13600136000");
        add.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(add::isFinishing);
        // Finishing the add also finishes addOne, so the user lands back on the cards screen.
        assertTrue(addOne.isFinishing());

        // The cards screen was covered, not rebuilt, so its onResume is run again by hand to load
        // the new card.
        resume(cards);
        Loopers.idleUntil(() -> "中国农业银行".equals(text(cards, R.id.bank_name)));
        assertEquals("6228480000000000018", text(cards, R.id.bank_num));
        assertEquals("136****6000", text(cards, R.id.ps_bank_bind_phone));
        // The new card shows 普通卡, where the card bound at the start showed 安全卡.
        assertEquals("普通卡", text(cards, R.id.text_ps_is_safe));
    }

    @Test
    public void quickRechargeWithTheBoundCard_smsWithCountdown_aWrongCodeRefused_theBalanceRises() throws Exception {
        Activity home = depositoryHome();
        home.findViewById(R.id.text_ps_recharge).performClick();
        Activity recharge = next(home);
        assertEquals("中国建设银行", waitText(recharge, R.id.bank_name_ps));
        // The bound number keeps its first four and last four digits, 6217***********4567, and the
        // field is locked against editing.
        assertEquals("6217***********4567", text(recharge, R.id.recharge_bank_num));
        assertFalse(recharge.findViewById(R.id.recharge_bank_num).isEnabled());
        assertEquals(PHONE, text(recharge, R.id.recharge_bank_phone));
        // For this bank the limits text reads in 万元. The new-card test below shows its limits in
        // 元.
        assertEquals("单笔限额5.0 万元单日限额10.0 万元", text(recharge, R.id.bank_ps_xiane));

        type(recharge, R.id.recharge_money, "1000");
        recharge.findViewById(R.id.submit).performClick();
        // next(recharge) is the SMS screen that the recharge tap started. The right code there
        // leads on to the result screen.
        Activity result = confirmBySms(next(recharge), PHONE);
        assertEquals("成功充值1000 元，返回", text(result, R.id.ps_recharge_ex));
        assertTrue(recharge.isFinishing());
        // The 30000.00 seeded plus the 1000 recharged gives 31000.00 once the home resumes.
        assertBalanceOnReturn(home, "31000.00");
    }

    @Test
    public void quickRechargeWithANewCard_limitsOfAtMostTenThousandInYuan_aBadNumberRefused() throws Exception {
        Activity home = depositoryHome();
        home.findViewById(R.id.liner_ps_bank).performClick();
        Activity cards = next(home);
        // The cards screen shows liner_bank only after the card reply arrives, and unbind needs
        // that panel showing.
        Loopers.idleUntil(() -> cards.findViewById(R.id.liner_bank).getVisibility() == View.VISIBLE);
        // With no card bound, the recharge screen opened next leaves the card number editable.
        unbind(cards);

        home.findViewById(R.id.text_ps_recharge).performClick();
        Activity recharge = next(home);
        // settle lets the recharge screen's start requests land before anything is typed.
        settle();
        assertTrue(recharge.findViewById(R.id.recharge_bank_num).isEnabled());
        type(recharge, R.id.recharge_money, "2000");
        type(recharge, R.id.recharge_bank_num, "6228480000000000011");
        // A second of looper time lets any delayed lookup posted by the typing run. The bank name
        // then arrives from the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("中国农业银行", waitText(recharge, R.id.bank_name_ps));
        // Both limits are at most 10000, and this text uses 元 where the bound card's text used 万元.
        assertEquals("单笔限额5000.0 元单日限额10000.0 元", text(recharge, R.id.bank_ps_xiane));
        type(recharge, R.id.recharge_bank_phone, "13600136000");
        recharge.findViewById(R.id.submit).performClick();
        // The toast is asserted right after the tap, with no wait, so this refusal comes without a
        // server round trip.
        assertTrue(ShadowToast.showedToast("银行卡不正确请重新输入"));

        type(recharge, R.id.recharge_bank_num, "6228480000000000018");
        // The number is retyped and the lookup given time again before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        recharge.findViewById(R.id.submit).performClick();
        Activity result = confirmBySms(next(recharge), "13600136000");
        assertEquals("成功充值2000 元，返回", text(result, R.id.ps_recharge_ex));
        // 30000.00 plus 2000 gives 32000.00. The server also binds the new card, as the card query
        // shows.
        assertBalanceOnReturn(home, "32000.00");
        assertEquals("6228480000000000018", JSON.parseObject(api("PzhBankCard/BindBankQuery")).getString("BankAccountNo"));
    }

    @Test
    public void safeCardRechargeFromTheBidScreenUsesTheBoundCard() throws Exception {
        Activity bid = bidScreen("1005");
        bid.findViewById(R.id.lend_pay_money).performClick();
        // The top-up link on the bid screen opens PZHBankDepositRechargeSafeActivity rather than
        // the quick recharge.
        Activity safe = next(bid);
        assertEquals(PZHBankDepositRechargeSafeActivity.class, safe.getClass());
        // This screen shows only the last four digits, 尾号4567, where the quick recharge shows the
        // masked full number.
        assertEquals("尾号4567", waitText(safe, R.id.recharge_bank_num));
        assertEquals("中国建设银行", text(safe, R.id.bank_name_ps));
        assertEquals(PHONE, text(safe, R.id.recharge_bank_phone));

        type(safe, R.id.recharge_money, "500");
        safe.findViewById(R.id.submit).performClick();
        Activity result = confirmBySms(next(safe), PHONE);
        assertEquals("成功充值500 元，返回", text(result, R.id.ps_recharge_ex));
        assertTrue(safe.isFinishing());
        resume(bid);
        // The bid screen's onResume reloads its available amount: 30000.00 plus 500 gives
        // 30500.00.
        Loopers.idleUntil(() -> "30500.00".equals(text(bid, R.id.bid_use_money_ps)));
    }

    @Test
    public void withdrawFrom100UpToTheAvailable_T1_theBanksFormLowersTheBalance() throws Exception {
        Activity home = depositoryHome();
        home.findViewById(R.id.text_ps_withdrawals).performClick();
        Activity withdraw = next(home);
        assertEquals("中国建设银行", text(withdraw, R.id.ps_bank_name));
        assertEquals("尾号4567", text(withdraw, R.id.text_bank_num_ps));
        assertEquals("30000.00", text(withdraw, R.id.text_ps_withdrawals));

        type(withdraw, R.id.use_withdrawal_money, "50");
        withdraw.findViewById(R.id.submit).performClick();
        // All three refusals are toasts shown at tap time, so each is checked at once without
        // waiting.
        assertTrue(ShadowToast.showedToast("最低提现金额100起"));
        // A lone dot gets the no-amount toast, not the minimum toast.
        type(withdraw, R.id.use_withdrawal_money, ".");
        withdraw.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入提现金额"));
        // 30000.01 is one cent over the 30000.00 available.
        type(withdraw, R.id.use_withdrawal_money, "30000.01");
        withdraw.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("不能大于可提现金额"));

        // T1 is picked before the amount is typed, and the bank's form shows the choice after the
        // amount as (T1).
        withdraw.findViewById(R.id.radio_t1).performClick();
        type(withdraw, R.id.use_withdrawal_money, "500");
        withdraw.findViewById(R.id.submit).performClick();
        Activity bank = next(withdraw);
        assertEquals("攀商提现", text(bank, R.id.title));
        String form = bankForm(bank);
        // The typed 500 appears in the form with two decimals, as 500.00.
        assertTrue(form.contains("提现金额：500.00元（T1）"));
        // The success text comes in the reply to that post, not from any app screen.
        assertTrue(submitBankForm(form, "123456").contains("提现申请成功，资金将转入尾号4567的银行卡"));
        // 30000.00 less 500 gives 29500.00 once the home resumes.
        assertBalanceOnReturn(home, "29500.00");
    }

    @Test
    public void withdrawLikeRechargeAsksForTheRealNameWhileItIsUnverified() throws Exception {
        Activity home = depositoryHome();
        // The account's real name shows as unverified again (the server's IDRz turned false).
        SpUtil.put(home, "kxIDRz", "false");
        // Clearing the starts recorded so far means the null check below sees only what this tap
        // started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.text_ps_withdrawals).performClick();
        // A single idle is enough: the dialog shows without waiting for a server reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("实名认证"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signedPhoneChangesWithTheCodeSentToTheOldPhone_aWrongCodeRefused() throws Exception {
        Activity home = depositoryHome();
        home.findViewById(R.id.text_ps_phone_change).performClick();
        Activity change = next(home);
        assertEquals(PHONE, text(change, R.id.trans_phone_old_ps));
        type(change, R.id.edit_phone_ps, "13700137000");
        // The hint names the old number, because the code goes to the phone that is already
        // signed.
        assertEquals("请您输入13800138000 手机号收到的验证码", text(change, R.id.ps_old_tip));

        change.findViewById(R.id.change_sendsms).performClick();
        // The countdown text appears once the send request has come back, so lastSmsCode has a
        // code to return.
        Loopers.idleUntil(() -> "60秒后重新获取".equals(text(change, R.id.change_sendsms)));
        String code = StubServer.lastSmsCode(PHONE);
        // wrong keeps the code's length and changes only its first digit.
        type(change, R.id.ps_verfaction, wrong(code));
        change.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> ShadowToast.showedToast("短信验证码错误或已过期"));
        assertFalse(change.isFinishing());

        type(change, R.id.ps_verfaction, code);
        change.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(change::isFinishing);
        resume(home);
        // The home shows the new number only after its onResume runs again.
        Loopers.idleUntil(() -> "13700137000".equals(text(home, R.id.text_ps_phone)));
    }

    @Test
    public void depositoryBid_roomBalanceAllInMinimumAndMaximum_smsKeypadWithResend_lowersRoomAndBalance() throws Exception {
        Activity bid = bidScreen("1005");
        // The bid tests later watch the detail screen's remaining room after the bid.
        Activity detail = lendDetail;
        assertEquals("80000.00", text(bid, R.id.can_bid_money));
        // Loan 1005 has neither red packets nor a bid password, so both rows are hidden.
        assertEquals(View.GONE, bid.findViewById(R.id.liner_bid_red_bag).getVisibility());
        assertEquals(View.GONE, bid.findViewById(R.id.lend_pass_ll).getVisibility());
        bid.findViewById(R.id.lend_money_autoFill).performClick();
        // All-in fills the 30000.00 available, which is below the 80000.00 of room.
        assertEquals("30000.00", text(bid, R.id.buy_bid_money));

        // Each refusal here is a toast at tap time: a lone dot, 50 under the 100 minimum, and
        // 30001 over the 30000.00 available.
        type(bid, R.id.buy_bid_money, ".");
        bid.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("请输入投标金额"));
        type(bid, R.id.buy_bid_money, "50");
        bid.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("最低投标金额为100"));
        type(bid, R.id.buy_bid_money, "30001");
        bid.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("投标可用金额为30000.00"));

        type(bid, R.id.buy_bid_money, "1000");
        bid.findViewById(R.id.submit).performClick();
        // The keypad's resend link starts disabled, with 60 seconds to go.
        Dialog keypad = keypad();
        TextView resend = keypad.findViewById(R.id.MyPwdInput_forgetpwd);
        assertEquals("60秒后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());
        String first = StubServer.lastSmsCode(PHONE);
        // A wrong code shows its error inside the keypad dialog, in pay_tip_ps, rather than as a
        // toast.
        keyIn(keypad, wrong(first));
        TextView tip = keypad.findViewById(R.id.pay_tip_ps);
        Loopers.idleUntil(() -> "短信验证码错误或已过期".equals(tip.getText().toString()));

        // Sixty seconds of looper time runs the countdown out, which re-enables the link with its
        // send text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送短信验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());
        resend.performClick();
        // Tapping resend sends a new code and disables the link again, so the code read after that
        // is the new one.
        Loopers.idleUntil(() -> !resend.isEnabled());
        keyIn(keypad, StubServer.lastSmsCode(PHONE));
        Loopers.idleUntil(bid::isFinishing);

        // The detail screen stays under the bid and updates its remaining room: 80000.00 less 1000
        // gives 79000.00.
        Loopers.idleUntil(() -> "79000.00".equals(text(detail, R.id.lend_SurplusMoaney)));
        Activity again = tapBid(detail);
        assertEquals("79000.00", text(again, R.id.can_bid_money));
        // The new bid screen shows 30000.00 less 1000, which is 29000.00, once its own reply
        // arrives.
        assertEquals("29000.00", waitText(again, R.id.bid_use_money_ps));
    }

    @Test
    public void depositoryBidWithABidPasswordAndARedPacket() throws Exception {
        Activity bid = bidScreen("1010");
        Activity detail = lendDetail;
        assertEquals(View.VISIBLE, bid.findViewById(R.id.lend_pass_ll).getVisibility());
        Spinner packets = bid.findViewById(R.id.test_spinner);
        // The spinner fills from a server reply, and a count of two means the packet list has
        // arrived.
        Loopers.idleUntil(() -> packets.getCount() == 2);
        assertEquals("投资红包(10.00)", packets.getItemAtPosition(1));

        type(bid, R.id.buy_bid_money, "1000");
        bid.findViewById(R.id.submit).performClick();
        // Loan 1010 shows the password row, and an empty password is refused at tap time.
        assertTrue(ShadowToast.showedToast("请输入投标密码"));
        type(bid, R.id.lend_pass_et, "1234");
        bid.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> dialogWith(R.id.remind) != null);
        // A wrong password is reported in a dialog holding a remind view, not as a toast.
        assertEquals("定向标密码错误", ((TextView) dialogWith(R.id.remind).findViewById(R.id.remind)).getText().toString());

        type(bid, R.id.lend_pass_et, "6666");
        packets.setSelection(1);
        // The idle delivers the spinner's new selection to its listener before the bid is sent.
        shadowOf(Looper.getMainLooper()).idle();
        bid.findViewById(R.id.submit).performClick();
        keyIn(keypad(), StubServer.lastSmsCode(PHONE));
        Loopers.idleUntil(bid::isFinishing);

        // Taking 1000 from this loan's room leaves 49000.00, so the room was 50000.00 before the
        // bid.
        Loopers.idleUntil(() -> "49000.00".equals(text(detail, R.id.lend_SurplusMoaney)));
        Activity again = tapBid(detail);
        // 1000.00 bid, 10.00 of it paid by the red packet, which is used up.
        assertEquals("29010.00", waitText(again, R.id.bid_use_money_ps));
        // settle lets the packets reply land before the count is read. The 29010.00 above is
        // 30000.00 less 1000.00 plus 10.00.
        settle();
        assertEquals(1, ((Spinner) again.findViewById(R.id.test_spinner)).getCount());
    }

    // ---- the paths the jobs share ----

    private Activity lendDetail;

    /** Logs in, starts the app as the launcher does (through the guide to the main screen) and opens the Me tab. */
    private static Activity meTab(String phone, String password) throws Exception {
        // The login happens before the launch, so the start chain sees a stored session.
        AppRule.login(phone, password);
        // The launch is expected to stop at the guide, as a first launch does, and passGuide takes
        // it on to the main screen.
        Activity main = Launcher.passGuide(Launcher.follow(Launcher.launch()));
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.me_page).performClick();
        // The wait is for the Me tab's row to be in the tree. settle then lets that tab's replies
        // land.
        Loopers.idleUntil(() -> main.findViewById(R.id.management_ll) != null);
        settle();
        return main;
    }

    /** The seeded user's depository home, from the Me tab's 资产托管 row, with its account and bound card loaded. */
    private static Activity depositoryHome() throws Exception {
        Activity main = meTab(PHONE, "abc123");
        // The amount row shows once the account data has come, and management_ll is tapped only
        // after that.
        Loopers.idleUntil(() -> shown(main, R.id.management_amout_ll));
        main.findViewById(R.id.management_ll).performClick();
        Activity home = next(main);
        assertEquals(PZHBankDepositDataActivity.class, home.getClass());
        // The available amount filling in marks the account reply, and settle lets the card reply
        // land as well.
        waitText(home, R.id.text_ps_use_able);
        settle();
        return home;
    }

    private static Activity boundCardScreen() throws Exception {
        Activity home = depositoryHome();
        home.findViewById(R.id.liner_ps_bank).performClick();
        Activity cards = next(home);
        // The bank name fills in once the bound-card reply arrives.
        assertEquals("中国建设银行", waitText(cards, R.id.bank_name));
        return cards;
    }

    /** 解绑 twice: 取消 keeps the card, 确定 unbinds it and the add panel shows. */
    private static Activity unbind(Activity cards) throws Exception {
        cards.findViewById(R.id.ps_add_bank_Un_bundling).performClick();
        // 取消 is tried first, and settle lets any reply land before the card panel is checked.
        dialogButton("取消").performClick();
        settle();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.liner_bank).getVisibility());
        cards.findViewById(R.id.ps_add_bank_Un_bundling).performClick();
        dialogButton("确定").performClick();
        // The add panel shows only after the server has unbound the card.
        Loopers.idleUntil(() -> cards.findViewById(R.id.linear_add).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.findViewById(R.id.liner_bank).getVisibility());
        return cards;
    }

    /** A depository loan's detail as the Invest tab opens it, then its 立即投标. */
    private Activity bidScreen(String loanId) throws Exception {
        Activity main = meTab(PHONE, "abc123");
        // IntentHelper starts the detail screen from main, so next(main) finds it.
        IntentHelper.getInstance().startActivity(main, LendDetailActivity.class, "loanId", loanId, "loanLend", "2", "BindIndex", "60");
        // lendDetail holds the detail screen for the bid tests to read after the bid. JUnit builds
        // a new test object for each test, so the field never carries over between tests.
        lendDetail = next(main);
        return tapBid(lendDetail);
    }

    private static Activity tapBid(Activity detail) throws Exception {
        // 600 ms of looper time lets the detail's delayed load run. The remaining-room text
        // filling in then marks the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Loopers.idleUntil(() -> !text(detail, R.id.lend_SurplusMoaney).isEmpty());
        detail.findViewById(R.id.buy_once).performClick();
        Activity bid = next(detail);
        assertEquals(PZHBankLoanLend.class, bid.getClass());
        // The wait for the user's available amount means callers get a loaded bid screen.
        waitText(bid, R.id.bid_use_money_ps);
        settle();
        return bid;
    }

    /** The SMS step: empty code refused, send with countdown, a wrong code refused, the right one → the result screen. */
    private static Activity confirmBySms(Activity sms, String phone) throws Exception {
        // The phone keeps its first three and last four digits: 13600136000 gives 136****6000.
        assertEquals("请输入您" + phone.substring(0, 3) + "****" + phone.substring(7) + "的手机收到的验证码",
                text(sms, R.id.ps_bank_phone));
        sms.findViewById(R.id.submit).performClick();
        // The empty-code refusal is a toast at tap time, before any code has been sent.
        assertTrue(ShadowToast.showedToast("请输入短信验证码"));
        sms.findViewById(R.id.change_sendsms).performClick();
        Loopers.idleUntil(() -> "60秒后重新获取".equals(text(sms, R.id.change_sendsms)));
        String code = StubServer.lastSmsCode(phone);
        type(sms, R.id.recharge_verfaction, wrong(code));
        sms.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> ShadowToast.showedToast("短信验证码错误或已过期"));
        assertFalse(sms.isFinishing());
        type(sms, R.id.recharge_verfaction, code);
        sms.findViewById(R.id.submit).performClick();
        // The right code starts PZHRechargeSFActivity and finishes the SMS screen.
        Activity result = next(sms);
        assertEquals(PZHRechargeSFActivity.class, result.getClass());
        assertTrue(sms.isFinishing());
        return result;
    }

    private static void assertBalanceOnReturn(Activity home, String balance) throws Exception {
        resume(home);
        Loopers.idleUntil(() -> balance.equals(text(home, R.id.text_ps_use_able)));
    }

    /** Back on a screen that another one covered: its onResume runs again. */
    private static void resume(Activity activity) {
        // Pause comes before resume, as Android orders them. No stop or restart is run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Lets replies already on their way arrive (requests the screen sent together with one that has come back). */
    private static void settle() throws InterruptedException {
        // Forty rounds of 25 ms, about one second of real time, each run whatever is due on the
        // main looper. Unlike idleUntil, it waits for no condition.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A null from an id missing in the layout counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static String waitText(Activity activity, int id) throws InterruptedException {
        // An empty text means the reply has not come yet, and this waits up to idleUntil's limit.
        Loopers.idleUntil(() -> !text(activity, id).isEmpty());
        return text(activity, id);
    }

    private static String wrong(String code) {
        // Only the first digit changes: 482913 gives 182913, and 152913 gives 252913.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** The newest shown dialog that holds the view, or null. */
    private static Dialog dialogWith(int id) {
        // Dialogs are searched from newest to oldest, skipping any no longer showing, so the
        // latest showing match is returned.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View dialogButton(String label) {
        // Only the latest dialog is searched, by its exact label.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        // The match needs the exact full text. Unlike tapText's search, hidden views are searched
        // as well.
        return first(view, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
    }

    /** The first view in the tree, depth first, that matches. */
    private static View first(View view, Predicate<View> match) {
        // A view is tested before its children, so a matching group is returned ahead of any match
        // inside it.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address picker: the province at this index (its first city), then 确定. */
    private static void pickAddress(Activity screen, int province) {
        screen.findViewById(R.id.ps_bank_address).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the dialog is the province column. Its first entry must be 北京市
        // for the indexes to hold: 0 gives 北京市北京市 and 2 gives 上海市上海市.
        NumberPicker first = (NumberPicker) first(picker, NumberPicker.class::isInstance);
        assertEquals("北京市", first.getDisplayedValues()[0]);
        first.setValue(province);
        ((Button) find(picker, "确定")).performClick();
    }

    /** The bid's SMS keypad, shown once the server took the bid and sent the code. */
    private static Dialog keypad() throws InterruptedException {
        Loopers.idleUntil(() -> dialogWith(R.id.MyPwdInput_list) != null);
        return dialogWith(R.id.MyPwdInput_list);
    }

    private static void keyIn(Dialog keypad, String digits) {
        GridView keys = keypad.findViewById(R.id.MyPwdInput_list);
        for (char c : digits.toCharArray()) {
            // Grid positions 0 to 8 are the digits 1 to 9, and position 10 is 0. No digit maps to
            // position 9, and '7', for example, gives 6.
            keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
        }
    }

    /** What the bank's page shows: the form the server sent, as the WebView loaded it. */
    private static String bankForm(Activity page) {
        // The HTML here is what the screen last handed to the WebView's loadData, and nothing is
        // rendered.
        return shadowOf((WebView) page.findViewById(R.id.web_detail)).getLastLoadData().data;
    }

    /** The user fills in the bank's form and submits it, as the bank's page does. */
    private static String submitBankForm(String form, String tradePass) throws IOException {
        // The first action attribute and the first OrderNo field in the HTML are used. The assert
        // fails when either is missing.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        Matcher order = Pattern.compile("name=\"OrderNo\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find() && order.find());
        return post(action.group(1), "application/x-www-form-urlencoded", "OrderNo=" + order.group(1) + "&TradePass=" + tradePass);
    }

    /** The seeded user's record on the server, from one of its API routes (the app shows no more of it). */
    private static String api(String route) throws IOException {
        // The server is asked directly over HTTP, on the rule's port, for the seeded user U0001.
        String reply = post("http://127.0.0.1:" + StubServer.port() + "/v2/" + route, "application/json",
                "{\"UserGlobalId\":\"U0001\"}");
        // Data holds the record as a JSON string, which callers parse a second time.
        return JSON.parseObject(reply).getString("Data");
    }

    private static String post(String url, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput allows the body to be written. Reading the input stream completes the
        // request, and a reply status of 400 or above makes getInputStream throw an IOException.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
