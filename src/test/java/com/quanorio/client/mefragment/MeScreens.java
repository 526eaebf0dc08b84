/*
 * Helpers shared by the dashboard tests, in the order a user takes: main logs in, dashboard opens
 * the account page, open and tapRow reach screens from there, and rows, row and text read what
 * lists show. Under Robolectric a tap only records the intent it starts. So every step that opens
 * a screen drains those intents with started and hands the last one to Launcher.start.
 */
package com.quanorio.client.mefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorio.client.AppRule;
import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.MainScreenSteps;
import com.quanorio.client.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The way to the account dashboard's screens as a user goes, and reading the rows and dialogs on them. */
public final class MeScreens {
    private MeScreens() {
    }

    /** The main screen, logged in through the login screen as the seeded user, which then shows the Me tab. */
    public static Activity main() throws Exception {
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRule.login("13800138000", "abc123");
        // The main screen is started before the login and then given a second of main-looper time
        // before it is returned.
        idle(1);
        return main;
    }

    /** The account dashboard, from the Me tab's platform row, once it shows the balance and the auto-bid state. */
    public static Activity dashboard(Activity main) throws Exception {
        Activity me = open(main, R.id.platform_ll);
        // Both the auto-bid text and a balance other than 0.00元 must show before the dashboard is
        // returned.
        Loopers.idleUntil(() -> !MainScreenSteps.text(me, R.id.text_isopen_bid).isEmpty() && !MainScreenSteps.text(me, R.id.text_Charge_provided).equals("0.00元"));
        return me;
    }

    /** Taps the view and starts the screen that the tap started. */
    public static Activity open(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return Launcher.start(started());
    }

    /** The last activity started, or null; the ones before it are dropped. */
    public static Intent started() {
        Intent last = null;
        // Drains the queue, so a later call returns null unless something new was started in
        // between.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** How many rows the list holds, its header and footer left out. */
    public static int rows(ListView list) {
        // Counts only data rows: an adapter of 12 with one header and one footer gives 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i (from 0) as the list's adapter draws it. */
    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    public static void tapRow(ListView list, int i) {
        // The position passed to the list includes the headers; the main looper is idled so the
        // click's posted work runs.
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's "查看更多" footer. */
    public static void loadMore(ListView list) {
        // The footer is taken to be the adapter's last position, and its first child is what takes
        // the tap.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }

    /** Taps "查看更多" while the server is down, then, once it is back, logs the seeded user in again. */
    public static void loadMoreWhileServerDown(ListView list) throws Exception {
        // Earlier toasts are cleared so the wait below can only end on the failure this tap
        // causes; the server restarts on the quanorio.port property or its default port before the
        // login.
        ShadowToast.reset();
        StubServer.stop();
        loadMore(list);
        Loopers.idleUntil(() -> ShadowToast.showedToast("网络连接异常,稍后重试"));
        StubServer.start(Integer.getInteger("quanorio.port", StubServer.DEFAULT_PORT));
        AppRule.login("13800138000", "abc123");
    }
}
