/*
 * Robolectric checks of the auto-bid rules: the list screen, the add and edit screens opened from
 * it, and the switch that turns every rule off or on. Each test starts from one seeded rule (抵押标,
 * 1000.00 per bid). Each test waits on Loopers.idleUntil for the row count or text a step should
 * give, since the list changes only once posted work has run. Screens opened from the list are
 * started from the recorded intent, and text fields are filled directly rather than typed.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quanorio.client.mefragment.MeScreens.row;
import static com.quanorio.client.mefragment.MeScreens.rows;
import static com.quanorio.client.MainScreenSteps.text;
import static com.quanorio.client.mefragment.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoBidJobsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void addIsCheckedByTheServerAndTheNewRuleListed_deletingItTakesItOffTheList() throws Exception {
        Activity rules = rulesScreen();
        ListView list = rules.findViewById(R.id.auto_bidlist);
        Activity add = MeScreens.open(rules, R.id.submit);
        add.findViewById(R.id.bid_type).performClick();
        // Sets the wheel to its second item, which the next line expects to read 装修标.
        pick(1);
        assertEquals("装修标", text(add, R.id.bid_type));
        // Values pair with the ids by position; 99 is one below the floor of 100, so the save must
        // be refused with a toast and the add screen kept open.
        fill(add, new int[]{R.id.bid_money, R.id.bid_range, R.id.bid_range1, R.id.bid_term, R.id.bid_term1, R.id.bid_save_money},
                "99", "8", "12", "1", "6", "0");
        add.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> "每次投标金额不能小于100元".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        fill(add, new int[]{R.id.bid_money}, "500");
        add.findViewById(R.id.submit).performClick();
        // A good save closes the add screen and the list grows from 1 to 2 rows, the new rule
        // second, its amount shown with two decimals (500 becomes 500.00).
        Loopers.idleUntil(() -> add.isFinishing() && rows(list) == 2);
        assertEquals("装修标 每次500.00元", text(row(list, 1), R.id.bid_name));

        Activity added = openRule(rules, 1);
        assertEquals("500", text(added, R.id.bid_money));
        // Deleting from the rule's own screen closes it and leaves only the seeded rule at row 0.
        added.findViewById(R.id.submit_cancel).performClick();
        Loopers.idleUntil(() -> added.isFinishing() && rows(list) == 1);
        assertEquals("抵押标 每次1000.00元", text(row(list, 0), R.id.bid_name));
    }

    @Test
    public void editingARuleShowsItsValuesAndSavesTheNewAmount_switchingItTurnsItOff() throws Exception {
        Activity rules = rulesScreen();
        ListView list = rules.findViewById(R.id.auto_bidlist);
        Activity edit = openRule(rules, 0);
        assertEquals("抵押标", text(edit, R.id.bid_type));
        assertEquals("8", text(edit, R.id.bid_range));
        assertEquals("15", text(edit, R.id.bid_range1));
        assertEquals("12", text(edit, R.id.bid_term1));
        assertEquals("0", text(edit, R.id.bid_save_money));
        // A rule that is on offers 关闭 in the title slot; tapping it closes the screen, and
        // reopening the rule shows 开启.
        assertEquals("关闭", text(edit, R.id.edit_title));
        fill(edit, new int[]{R.id.bid_money}, "2000");
        edit.findViewById(R.id.submit).performClick();
        Loopers.idleUntil(() -> edit.isFinishing() && text(row(list, 0), R.id.bid_name).equals("抵押标 每次2000.00元"));

        Activity toggle = openRule(rules, 0);
        toggle.findViewById(R.id.edit_title).performClick();
        Loopers.idleUntil(toggle::isFinishing);
        assertEquals("开启", text(openRule(rules, 0), R.id.edit_title));
    }

    @Test
    public void closeAllAndOpenAllFollowTheServerOnTheDashboardToo() throws Exception {
        Activity me = MeScreens.dashboard(MeScreens.main());
        Activity rules = MeScreens.open(me, R.id.liner_bid);
        Loopers.idleUntil(() -> rows(rules.findViewById(R.id.auto_bidlist)) == 1);
        View ruleList = rules.findViewById(R.id.scrollView_bid);
        assertEquals(View.VISIBLE, ruleList.getVisibility());
        rules.findViewById(R.id.switchView).performClick();
        // The switch hides the rule list when it turns everything off and shows it again when it
        // turns it back on; the dashboard's auto-bid text and the rule's title follow each flip.
        Loopers.idleUntil(() -> ruleList.getVisibility() == View.GONE);
        assertEquals("关闭", text(me, R.id.text_isopen_bid));
        assertEquals("开启", text(openRule(rules, 0), R.id.edit_title));

        rules.findViewById(R.id.switchView).performClick();
        Loopers.idleUntil(() -> ruleList.getVisibility() == View.VISIBLE);
        assertEquals("开启", text(me, R.id.text_isopen_bid));
        assertEquals("关闭", text(openRule(rules, 0), R.id.edit_title));
    }

    /** 自动投标 after login, started as the dashboard starts it, once its rules are listed. */
    private static Activity rulesScreen() throws Exception {
        // Logs in first so the directly started screen loads this user's rules; the one seeded
        // rule is the starting state every test expects.
        AppRule.login("13800138000", "abc123");
        Activity rules = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), AutomaticBidActivity.class));
        Loopers.idleUntil(() -> rows(rules.findViewById(R.id.auto_bidlist)) == 1);
        return rules;
    }

    /** Taps the rule's row; its screen, once it shows the rule. */
    private static Activity openRule(Activity rules, int i) throws Exception {
        MeScreens.tapRow(rules.findViewById(R.id.auto_bidlist), i);
        // The row tap only records an intent; Launcher.start creates the screen, and the wait on
        // bid_money holds until the rule's values are filled in.
        Activity rule = Launcher.start(MeScreens.started());
        Loopers.idleUntil(() -> !text(rule, R.id.bid_money).isEmpty());
        return rule;
    }

    private static void fill(Activity screen, int[] fields, String... values) {
        // values must have at least as many entries as fields, or the loop fails on the shorter
        // array.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
    }

    /** Turns the open picker's wheel to the item and taps 确定. */
    private static void pick(int item) {
        // Searches the newest dialog's window, so a picker must already be showing; item is the
        // wheel value to set.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, null).setValue(item);
        find(picker, Button.class, "确定").performClick();
    }

    /**
     * Depth-first, returning the first match in child order, or null when none matches; a non-null
     * text is compared after a cast to Button, so it is only for Button types.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
