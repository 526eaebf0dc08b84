/*
 * Shows short toasts, plus debug toasts and logcat lines while isDebug is true. show(String)
 * reuses the application context saved by the last show(Context, String), so one call that passes
 * a context must come first.
 */
package com.selnovan.cuplibrary.weight.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    // When false, the debug toasts of show(String) and log are silent.
    public static boolean isDebug = true;

    private static final String TAG = "ToastUtil";

    // Kept from the last show(Context, String), for show(String).
    private static Context appContext;

    public static void show(Context context, String msg) {
        // The application context is kept rather than the caller's, so the static field never
        // holds on to a screen after that screen is gone.
        appContext = context.getApplicationContext();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // Debug toast; shows nothing before any show(Context, String) has run.
    public static void show(String msg) {
        if (isDebug && appContext != null) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void log(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
