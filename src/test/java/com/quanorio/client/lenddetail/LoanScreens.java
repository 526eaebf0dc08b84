/*
 * Provides the steps the loan tests share on top of Robolectric and the stub server. Screens are
 * started, and the looper is run until a view shows loaded data. Views are read as '|'-joined
 * text, and touch gestures are synthesised. Callers normally go startApp, then openLoan, then
 * paymentScreen, then pickRedPacket and pay. Each step waits for its screen's data, so the next
 * step can read views straight away. serverList reaches into the stub server's static store by
 * reflection, so tests can change what later requests receive.
 */
package com.quanorio.client.lenddetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quanorio.client.Launcher;
import com.quanorio.client.Loopers;
import com.quanorio.client.MainActivity;
import com.quanorio.client.R;
import com.quanorio.client.account.AccountManager;
import com.quanorio.client.util.IntentHelper;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static com.quanorio.client.Loopers.stepUntil;
import static com.quanorio.client.MainScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the loan job tests (Home, Invest, Find, loan detail, trial loan, bid payment):
 * the app started on its Home tab, the next screen a screen started, what a view tree shows, a
 * pull-to-refresh gesture, and the looper run by time for screens that wait or animate.
 */
public final class LoanScreens {
    private LoanScreens() {
    }

    /** The main screen as the launcher leaves it: Home loaded and the server's web config stored. */
    public static Activity startApp() throws Exception {
        // Launcher is given an explicit MainActivity intent on the Robolectric application.
        Activity main = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Two things must both be ready: the minimum-bid config in storage, which the payment
        // screen and 全投 read, and at least one row in the Home list. Otherwise later steps would
        // race the first loads.
        Loopers.idleUntil(() -> !AccountManager.getInstance().getStoredString(main, "ConfigminBidMoney").isEmpty()
                && ((AdapterView<?>) main.findViewById(R.id.list_choice)).getCount() > 0);
        return main;
    }

    /**
     * A loan's detail opened from the main screen with the extras an Invest row gives it, once its
     * terms are shown (the screen waits 600 ms before it loads).
     */
    public static Activity openLoan(Activity main, String loanId, String loanType) throws Exception {
        // loanLend is always "2" here, and the loan type goes in as BindIndex, the extra name the
        // detail reads.
        IntentHelper.getInstance().startActivity(main, LendDetailActivity.class, "loanId", loanId, "loanLend", "2", "BindIndex", loanType);
        Activity detail = next(main);
        // The pattern needs digits, a point, two digits and a '|'. An unloaded detail shows only
        // "|", so the wait ends only once a real amount such as "50000.00|" appears.
        stepUntil(() -> text(detail, R.id.lend_TotalMoney).matches("\\d+\\.\\d\\d\\|"));
        return detail;
    }

    /** How many bid records a loan's detail (or the trial loan's) holds in its record list. */
    public static int records(Activity detail) {
        AdapterView<?> list = detail.findViewById(R.id.list_record);
        // The count is 0 until an adapter is set, so callers can poll this before the records have
        // loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The screen asked for, with the extras its starter put. */
    public static Intent opens(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        // The check compares class names because the intent carries only the component name, not
        // the class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** What the view with this id shows. */
    public static String text(Activity screen, int id) {
        return texts(screen.findViewById(id));
    }

    /** Every text shown in a view tree (gone or invisible branches left out), joined by "|". */
    public static String texts(View view) {
        // A gone or invisible view adds nothing, and neither does anything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // EditText and Button are TextViews too, so typed input and button labels appear here.
            // For example, a layout with "A" and "B" gives "A|B|".
            out.append(((TextView) view).getText()).append('|');
        }
        // AdapterView children are recycled rows that may be missing or stale, so they are
        // skipped. Callers read them through row instead.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row a list draws at this position (its header rows counted), as its adapter makes it. */
    public static View row(AdapterView<?> list, int position) {
        // A null convert view makes the adapter build a new row from its current data every time.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of a list, headers and footers included. */
    public static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are separated by newlines, so a failing assertion shows one row per line.
            out.append(texts(row(list, i))).append('\n');
        }
        return out.toString();
    }

    /** A finger put at the left edge half way down the view, drawn down by 600 px and lifted. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // x = 2 keeps the finger at the left edge, and y starts at half the view's height.
        float x = 2, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 60 px apart, 10 ms apart, take the finger 600 px down over 100 ms. The
            // lift follows at 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /** 立即投标 tapped on a loan's detail; the payment screen once it shows the usable money. */
    public static Activity paymentScreen(Activity detail) throws Exception {
        detail.findViewById(R.id.buy_once).performClick();
        Activity buy = next(detail);
        // The usable balance comes from a request, so "|" means the view is still empty and the
        // screen not ready to read.
        Loopers.idleUntil(() -> !text(buy, R.id.bid_use_money).equals("|"));
        return buy;
    }

    /** On the bid payment screen: the first red packet offered picked in the spinner; its label. */
    public static String pickRedPacket(Activity buy) throws InterruptedException {
        Spinner packets = buy.findViewById(R.id.test_spinner);
        // A count of 2 means the list holds the entry at position 0 plus one offered packet, which
        // position 1 then picks.
        Loopers.idleUntil(() -> packets.getCount() == 2);
        // The second argument turns off the selection animation.
        packets.setSelection(1, false);
        // Idling the main looper lets work posted by the selection run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(packets.getSelectedItem());
    }

    /** On the bid payment screen: the amount and trade password typed, 投标 tapped. */
    public static void pay(Activity buy, String amount, String tradePass) {
        ((EditText) buy.findViewById(R.id.buy_bid_money)).setText(amount);
        ((EditText) buy.findViewById(R.id.trans_pass)).setText(tradePass);
        // Nothing waits here. Callers read a toast for a local refusal, or idle for the server's
        // answer.
        buy.findViewById(R.id.submit).performClick();
    }

    /** A list of the running stub server's state ("loans", "activities"), to serve other values than the seed's. */
    @SuppressWarnings("unchecked")
    public static List<JSONObject> serverList(String name) throws ReflectiveOperationException {
        // StubServer keeps its state in a private static field, so it is read by reflection with a
        // null target.
        Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        // The name must be a declared field of the store, such as "loans", or this throws
        // NoSuchFieldException.
        Field field = store.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The list returned is the store's own, so changes made to it are seen by later requests.
        return (List<JSONObject>) field.get(store);
    }
}
