/*
 * Covers adding a bank card from the Me tab's withdraw screen. stepTwo types a number on step one
 * and waits for step two and its bank list, and pickBank turns the dialog's first wheel to a named
 * bank and confirms, so a bank can be chosen when the number alone finds none. The tests check
 * that the added card shows in the withdraw list still open behind the steps, and that the short
 * number, the credit card and the refused bank each fail at their own step.
 */
package com.quanorio.client.mefragment.bank;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.quanorio.client.mefragment.MoneyScreens.meTab;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.mefragment.MoneyScreens.row;
import static com.quanorio.client.MainScreenSteps.tapText;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MoneyScreens.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 添加银行卡 from the withdraw screen: the bank looked up by number, or picked in step two; the refusals. */
@RunWith(RobolectricTestRunner.class)
public class AddBankJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNumberOfNoKnownBankTakesTheBankPickedInStepTwo_andShowsInWithdraw() throws Exception {
        Activity withdraw = withdraw();
        // This number finds no bank, so step two opens with an empty bank name to be picked.
        Activity two = stepTwo(open(withdraw, R.id.tx_add_bank), "6230580000000000006");
        assertEquals("", text(two, R.id.bank_name));
        pickBank(two, "招商银行");
        assertEquals("招商银行", text(two, R.id.bank_name));
        two.findViewById(R.id.submit).performClick();
        // Without the branch, submit is refused without idling.
        assertTrue(ShadowToast.showedToast("请输入开户行"));
        ((EditText) two.findViewById(R.id.bank_open)).setText("上海浦东支行");
        two.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(two::isFinishing);

        ListView cards = withdraw.findViewById(R.id.tx_bank);
        // The withdraw screen left open behind the add steps now lists two cards, the new one
        // second.
        assertEquals(2, cards.getAdapter().getCount());
        assertTrue(row(cards, 1).contains("招商银行|6230580000000000006|"));
    }

    @Test
    public void aShortNumberACreditCardAndACardOfAnUnsupportedBankAreRefused() throws Exception {
        Activity one = open(withdraw(), R.id.tx_add_bank);
        EditText number = one.findViewById(R.id.bank_num);
        number.setText("62220202001");
        // An 11-digit number fails the local check, shown without idling.
        one.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("输入银行卡卡号不正确"));
        number.setText("6253300000000000002");
        one.findViewById(R.id.submit).performClick();
        // A credit card number gets past the local check; its refusal comes later, so the wait is
        // on the toast.
        Loopers.idleUntil(() -> ShadowToast.showedToast("请绑定储蓄卡"));

        // 026: the server knows the bank and does not take it, whatever bank is picked next.
        Activity two = stepTwo(one, "6226820000000000001");
        pickBank(two, "中国工商银行");
        ((EditText) two.findViewById(R.id.bank_open)).setText("北京分行");
        two.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> ShadowToast.showedToast("暂不支持该银行"));
        // The refused card leaves step two open.
        assertFalse(two.isFinishing());
    }

    /** The Me tab's 提现 with its card list loaded. */
    private static Activity withdraw() throws Exception {
        Activity withdraw = open(meTab(), R.id.platform_put_forward);
        // Exactly one card means the seeded list has loaded and no card has been added yet.
        Loopers.idleUntil(() -> ((ListView) withdraw.findViewById(R.id.tx_bank)).getAdapter().getCount() == 1);
        return withdraw;
    }

    /** Step one's 下一步 with the number typed; step two once its bank list is loaded. */
    private static Activity stepTwo(Activity one, String cardNo) throws Exception {
        ((EditText) one.findViewById(R.id.bank_num)).setText(cardNo);
        one.findViewById(R.id.submit).performClick();
        // The started screen is only peeked, not taken, so next can still read it.
        Loopers.idleUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        AddBankTwoActivity two = (AddBankTwoActivity) next(one);
        // The bank picker needs this list, which loads after step two opens.
        Loopers.idleUntil(() -> !two.getBankList().isEmpty());
        return two;
    }

    /** Taps the bank name, turns the picker's wheel to the bank and confirms. */
    private static void pickBank(Activity two, String bank) {
        two.findViewById(R.id.bank_name).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheels(picker).get(0);
        // The bank must be one of the wheel's displayed names; its index among them is the value
        // set.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(bank));
        // Tapping 确定 in the dialog's window applies the wheel's bank to step two.
        tapText(picker.getWindow().getDecorView(), "确定");
    }
}
