/*
 * Helpers for the money-screen tests: reaching the Me tab or dashboard as the seeded user, turning
 * a view tree into one string, counting and drawing list rows, and driving the record screens'
 * date filter. Unlike MeScreens.main, meTab logs in before the main screen starts and waits for
 * both the shown platform total and a stored config value. shown and rows give what tests compare
 * against; filter relies on pickDate and wheels to find and set the picker wheels.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.quanorio.client.MainScreenSteps.open;
import static com.quanorio.client.MainScreenSteps.tapText;
import static com.quanorio.client.MainScreenSteps.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests of the money screens (withdraw, records, bank cards): reaching a screen the
 * way a user does, reading what a screen or a list row shows, and the record screens' date filter.
 */
public final class MoneyScreens {
    private MoneyScreens() {
    }

    /** Logged in as the seeded user, on the main screen's Me tab once it shows the platform balance. */
    public static Activity meTab() throws Exception {
        AppRule.login("13800138000", "abc123");
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.me_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown total of 52000.00 and a non-empty stored ConfigTxmin together mark the Me tab
        // as loaded.
        Loopers.idleUntil(() -> "52000.00".equals(text(main, R.id.total_amount_of_platform))
                && !AccountManager.getInstance().getStoredString(main, "ConfigTxmin").isEmpty());
        return main;
    }

    /** Logged in, the account dashboard (the Me tab's platform row) once it shows the balance. */
    public static Activity dashboard() throws Exception {
        Activity me = open(meTab(), R.id.platform_ll);
        Loopers.idleUntil(() -> "52000.00元".equals(text(me, R.id.text_Charge_provided)));
        return me;
    }

    /** The texts of every shown TextView under the view, each followed by "|". */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text ends with '|', so a row showing A and B gives "A|B|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The list's rows, headers and footers left out. */
    public static int rows(ListView list) {
        // Same count as MeScreens.rows: the adapter's size less headers and footers.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i as the list draws it. */
    public static View rowView(ListView list, int i) {
        // i counts data rows from 0; the header offset is added, and a fresh view is built since
        // none is passed for reuse.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    public static String row(ListView list, int i) {
        return shown(rowView(list, i));
    }

    /** The record screens' 筛选: both dates picked on the date wheels, then 确定. */
    public static void filter(Activity screen, LocalDate from, LocalDate to) {
        // Order matters: edit_title opens the filter, both dates are set, then screen_submit
        // applies them.
        screen.findViewById(R.id.edit_title).performClick();
        pickDate(screen, R.id.screen_star, from);
        pickDate(screen, R.id.screen_end, to);
        screen.findViewById(R.id.screen_submit).performClick();
    }

    private static void pickDate(Activity screen, int labelId, LocalDate date) {
        screen.findViewById(labelId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker);
        // Wheels are taken as year, month, day; months are 1-based, so 2024-03-05 sets 2024, 3 and
        // 5.
        wheels.get(0).setValue(date.getYear());
        wheels.get(1).setValue(date.getMonthValue());
        wheels.get(2).setValue(date.getDayOfMonth());
        tapText(picker.getWindow().getDecorView(), "确定");
        // Idled so work posted by the confirm runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker dialog's wheels, left to right. */
    public static List<NumberPicker> wheels(Dialog picker) {
        List<NumberPicker> out = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), out);
        return out;
    }

    private static void wheels(View view, List<NumberPicker> out) {
        // A NumberPicker is collected without searching inside it; other groups are walked in
        // child order, so the list follows the layout's order.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

}
