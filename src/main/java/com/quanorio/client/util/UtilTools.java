/*
 * Static helpers with no shared state: date parsing and formatting, a seven-day login expiry
 * check, network and package queries, JSON and response-code checks, input checks and masking,
 * height fixes for lists and grids inside scroll views, and file-to-Base64. The date helpers chain
 * together: formatDate and isLoginTimeExpired parse through getDateFormat, and isLoginTimeExpired
 * hands the millis to isOverdue.
 */
package com.quanorio.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanorio.client.been.jsonbeen.GetPackAgeInfoBeen;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class UtilTools {

    /**
     * Folder on external storage that the update service downloads the APK into.
     */
    public static String downloadDirName = "QuanoRio";

    /**
     * A stored login time older than seven days counts as overdue.
     */
    private static final long LOGIN_VALID_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Dates from the server come as "yyyy-MM-dd HH:mm:ss"; the same pattern is used for refresh
     * times and the stored login time.
     */
    public static DateFormat getDateFormat() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; it uses
        // the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Rewrites a server date in the given pattern. A value that does not parse is returned as it
     * is, null as "".
     */
    public static String formatDate(String value, String pattern) {
        if (value == null) {
            return "";
        }
        try {
            // Parses with the server pattern, then formats with the caller's. DateFormat.parse may
            // stop before the end of the text, so anything after the seconds is ignored.
            return new SimpleDateFormat(pattern).format(getDateFormat().parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * Parses a date picked in the filter panel ("yyyy年MM月dd日").
     */
    public static long dateToMillis(String date) throws ParseException {
        // The pattern has no time, so the result is midnight of that day in the device time zone.
        return new SimpleDateFormat("yyyy年MM月dd日").parse(date).getTime();
    }

    public static boolean isOverdue(long loginTime) {
        // Strictly more than 604,800,000 ms: a login exactly seven days old is not overdue, and a
        // future time gives a negative difference and so false.
        return System.currentTimeMillis() - loginTime > LOGIN_VALID_MILLIS;
    }

    /**
     * The stored login time is in the getDateFormat pattern; an unreadable one throws.
     */
    public static boolean isLoginTimeExpired(String loginTime) throws ParseException {
        return isOverdue(getDateFormat().parse(loginTime).getTime());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A missing key or a JSON null gives "".
     */
    public static String json_GetKeyReturnValue(JSONObject jsonObject, String key) {
        // opt gives null for a missing key and JSONObject.NULL for an explicit null, hence both
        // tests; other values go through toString, so 12 gives "12".
        Object value = jsonObject.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    public static boolean isSuccessCode(String code) {
        // The constant comes first, so null gives false; the match is exact, so "200 " fails.
        return "200".equals(code);
    }

    /**
     * "025" card not recognised, "026" bank not supported.
     */
    public static boolean isBankInfoCode(String code) {
        return "025".equals(code) || "026".equals(code);
    }

    /**
     * An amount is empty when blank or numerically zero ("0", "0.00").
     */
    public static boolean isEmpty(String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return true;
        }
        try {
            // signum ignores scale, so "0", "0.00" and "-0" are empty and "0.01" is not;
            // non-numeric text such as "abc" counts as not empty.
            return new BigDecimal(amount.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isAllDigits(String text) {
        // matches needs the whole string to fit, so "" is false; the same holds for isAllLetters.
        return text != null && text.matches("[0-9]+");
    }

    public static boolean isAllLetters(String text) {
        return text != null && text.matches("[a-zA-Z]+");
    }

    /**
     * Login passwords have 4 to 16 characters.
     */
    public static boolean isLoginPassLengthInvalid(String password) {
        // The bounds are inclusive: 4 and 16 pass, 3 and 17 fail.
        return password == null || password.length() < 4 || password.length() > 16;
    }

    /**
     * Length check only; the callers test digits separately.
     */
    public static boolean isNotSixDigits(String text) {
        return text == null || text.length() != 6;
    }

    public static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /**
     * True when the regex is found anywhere in the value.
     */
    public static boolean isMatch(String value, String regex) {
        // The regex is compiled on every call; without ^ and $ a partial hit counts, so [0-9]
        // matches "a1".
        return value != null && Pattern.compile(regex).matcher(value).find();
    }

    /**
     * 138****1234
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile == null ? "" : mobile;
        }
        // Always exactly four stars whatever the length: "12345678901" gives "123****8901", and an
        // 8-character value comes out 11 long.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Keeps the first and last four digits and masks the rest, so the length stays the same.
     */
    public static String formatBankCard(String cardNo) {
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo == null ? "" : cardNo;
        }
        StringBuilder builder = new StringBuilder(cardNo.substring(0, 4));
        // One star per hidden character, length minus 8 in all: a 16-digit card gives 4 digits, 8
        // stars, 4 digits.
        for (int i = 8; i < cardNo.length(); i++) {
            builder.append('*');
        }
        return builder.append(cardNo.substring(cardNo.length() - 4)).toString();
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Sizes a list inside a scroll view to show all its rows. Rows are measured at the given width
     * (0: unconstrained); extraDp is added below the last row.
     */
    public static void setListViewHeight(Context context, int width, ListView listView, int extraDp) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A positive width measures rows at exactly that width, so wrapped text counts; 0 lets
        // rows take their natural width.
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position just for
            // measuring.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 50px with 2px dividers give 150 + 4 = 154, and
        // no rows give 0.
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        if (extraDp > 0) {
            // Converts dp to px with rounding: 3dp at density 1.5 is 4.5 + 0.5, so 5. context is
            // read only here, so it may be null when extraDp is 0.
            height += (int) (extraDp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list must already have layout params, as it does once added to a parent.
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * Counts the expanded groups' children too.
     */
    public static void setListViewHeight(ExpandableListView listView) {
        setListViewHeight(null, 0, listView, 0);
    }

    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A count below 1 would make the row loop step by zero or less and never end.
        int columns = Math.max(1, gridView.getNumColumns());
        int height = 0;
        // Steps one row of columns items at a time. Each row is as tall as its tallest cell, and
        // spacing goes before every row but the first, so 7 items in 3 columns make rows 0-2, 3-5
        // and 6, with two gaps.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            int rowHeight = 0;
            for (int j = i; j < i + columns && j < adapter.getCount(); j++) {
                View item = adapter.getView(j, null, gridView);
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            height += rowHeight + (i > 0 ? gridView.getVerticalSpacing() : 0);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /**
     * The file's bytes in Base64 on one line; "" when the file cannot be read.
     */
    public static String imageToBase64(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Only count bytes are copied, since the last read usually fills less than 8192.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when the file never opened; a failure on close is ignored so the
            // result stands.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void setStatusBarColor(Window window, Activity activity, int colorRes) {
        // Window.setStatusBarColor exists from API 21; older devices keep their bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static GetPackAgeInfoBeen getPackageInfo(Context context) {
        GetPackAgeInfoBeen been = new GetPackAgeInfoBeen();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            been.setVersionCode(info.versionCode);
            been.setVersionName(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return been;
    }
}
