/*
 * Checks the bank card list under account settings: it loads the seeded card, grows by one after
 * both add steps finish, and only loses a card once the delete dialog is confirmed. The same
 * ListView is held across the steps, so the counts show the cards screen refreshing when it is in
 * front again.
 */
package com.quanorio.client.mefragment.accountset.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.quanorio.client.mefragment.MoneyScreens.dashboard;
import static com.quanorio.client.MainScreenSteps.next;
import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.mefragment.MoneyScreens.row;
import static com.quanorio.client.mefragment.MoneyScreens.rowView;
import static com.quanorio.client.mefragment.MoneyScreens.rows;
import static com.quanorio.client.MainScreenSteps.tapText;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账户设置 → 银行卡: the user's cards, a card added through the two add steps, delete after its confirm. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theUsersCards_anAddedCardJoinsTheList_deleteAsksFirst() throws Exception {
        Activity cards = open(open(dashboard(), R.id.liner_account_set), R.id.liner_bank);
        assertEquals("银行卡", text(cards, R.id.title));
        ListView list = cards.findViewById(R.id.xlist_common);
        Loopers.idleUntil(() -> rows(list) == 1);
        assertTrue(row(list, 0).contains("中国工商银行|"));

        Activity one = open(cards, R.id.edit_title);
        ((EditText) one.findViewById(R.id.bank_num)).setText("6217000010009876546");
        one.findViewById(R.id.submit).performClick();
        // Step one checks the number before it starts step two, so the wait is on a started screen
        // and not on a toast.
        Loopers.idleUntil(() -> shadowOf(one).peekNextStartedActivity() != null);
        Activity two = next(one);
        // Step two shows the bank found from the card number typed on step one.
        assertEquals("中国建设银行", text(two, R.id.bank_name));
        ((EditText) two.findViewById(R.id.bank_open)).setText("北京朝阳支行");
        two.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(two::isFinishing);
        // Finishing step two also finishes step one, and the cards screen's list then reloads to
        // two rows.
        assertTrue(one.isFinishing());
        Loopers.idleUntil(() -> rows(list) == 2);
        // The added card comes after the seeded one, at index 1.
        assertTrue(row(list, 1).contains("中国建设银行|"));
        assertTrue(row(list, 1).contains("6217000010009876546"));

        tapText(rowView(list, 0), "删除");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除当前银行卡卡号", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling keeps both rows, checked without idling.
        assertEquals(2, rows(list));
        tapText(rowView(list, 0), "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the first, seeded card and leaves the added one alone in the list.
        Loopers.idleUntil(() -> rows(list) == 1);
        assertTrue(row(list, 0).contains("中国建设银行|"));
    }
}
