/*
 * Launches activities through one static Intent shared by every caller, and reads extras back from
 * that same Intent. getInstance must run first, since it creates the Intent lazily; each
 * startActivity overload then sets the target class, adds its extras and starts the activity.
 * Extras are never removed, so keys put by earlier launches stay on later ones. The getters return
 * whatever this helper last stored, not the extras of the Intent that started the current
 * activity.
 */
package com.quanorio.client.util;

import android.content.Context;
import android.content.Intent;

import com.quanorio.client.been.jsonbeen.AttList;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentHelper {

    /**
     * Created eagerly; only the Intent is created in getInstance.
     */
    private static IntentHelper instance = new IntentHelper();

    private IntentHelper() {
    }

    private static Intent intent;

    public static IntentHelper getInstance() {
        if (intent == null) {
            synchronized (IntentHelper.class) {
                if (intent == null) {
                    intent = new Intent();
                }
            }
        }
        return instance;
    }

    public Object getExtra(Object key) {
        // String key: its string extra, or an empty string when the key is absent.
        if (key instanceof String) {
            String value = "";
            if (intent != null && intent.hasExtra((String) key))
                value = intent.getStringExtra((String) key);
            return value;
        } else if (key instanceof Integer) {
            int value = -1;
            if (intent != null) {
                value = intent.getIntExtra(String.valueOf(key), -1);
            }
            return value;
        } else {
            boolean value = false;
            if (intent != null) {
                value = intent.getBooleanExtra(String.valueOf(key), false);
            }
            return value;
        }
    }

    /**
     * defValue only selects int or boolean; its value is never returned. An absent key gives -1
     * or false.
     */
    public Object getExtraWithDefault(Object key, Object defValue) {
        if (defValue instanceof Integer) {
            int value = -1;
            // The key is cast to String, so a non-String key throws ClassCastException; the same
            // holds in the boolean branch.
            if (intent != null && intent.hasExtra((String) key)) {
                value = intent.getIntExtra((String) key, -1);
            }
            return value;
        } else {
            boolean value = false;
            if (intent != null && intent.hasExtra((String) key)) {
                value = intent.getBooleanExtra((String) key, false);
            }
            return value;
        }
    }

    /**
     * The activity starts with whatever extras earlier calls left on the shared Intent.
     */
    public void startActivity(Context context, Class<?> cls) {
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public void startActivity(Context context, Class<?> cls, String key, Object value) {
        intent.setClass(context, cls);
        // value must implement Serializable, or the cast throws ClassCastException.
        intent.putExtra(key, (Serializable) value);
        context.startActivity(intent);
    }

    public void startActivity(Context context, Class<?> cls, String key, Object value, String key1, String value1) {
        intent.setClass(context, cls);
        intent.putExtra(key, (Serializable) value);
        intent.putExtra(key1, value1);
        context.startActivity(intent);
    }


    /**
     * A value whose static type is String picks this overload rather than the Object one.
     */
    public void startActivity(Context context, Class<?> cls, String key, String value) {
        intent.setClass(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * 携带网页地址、标题和索引跳转
     */
    public void startActivity(Context context, Class<?> cls, String url, String title, int index) {
        intent.setClass(context, cls);
        intent.putExtra("urlWeb", url);
        intent.putExtra("titleWeb", title);
        intent.putExtra("indexWeb", index);
        context.startActivity(intent);
    }

    /**
     * 携带银行卡信息跳转
     */
    public void startActivity(Context context, Class<?> cls, String cardNum, String bankName, String bankUid) {
        intent.setClass(context, cls);
        intent.putExtra("BankNum", cardNum);
        intent.putExtra("BankName", bankName);
        intent.putExtra("BankId", bankUid);
        context.startActivity(intent);
    }


    /**
     * Chosen over the Object-valued overload when value is statically a String.
     */
    public void startActivity(Context context, Class<?> cls, String key, String value, String key1, String value1) {
        intent.setClass(context, cls);
        intent.putExtra(key, value);
        intent.putExtra(key1, value1);
        context.startActivity(intent);
    }

    public void startActivity(Context context, Class<?> cls, String key, String value, String key1, String value1, String key2, String value2) {
        intent.setClass(context, cls);
        intent.putExtra(key, value);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    /**
     * ArrayList is Serializable, so the list goes in as one extra; the clicked position is stored
     * under posIndex.
     */
    public void startActivityWithList(Context context, Class<?> cls, String key, ArrayList<AttList> value, int currentClick) {
        intent.setClass(context, cls);
        intent.putExtra(key, value);
        intent.putExtra("posIndex", currentClick);
        context.startActivity(intent);
    }

    /**
     * Five String values pick this overload; each parameter name doubles as its extra key.
     */
    public void startActivity(Context context, Class<?> cls, String BuyLoanId, String SurplusMoaney, String IsSetBidPass, String BidIndex, String UnitName) {
        intent.setClass(context, cls);
        intent.putExtra("BuyLoanId", BuyLoanId);
        intent.putExtra("SurplusMoaney", SurplusMoaney);
        intent.putExtra("IsSetBidPass", IsSetBidPass);
        intent.putExtra("BidIndex", BidIndex);
        intent.putExtra("UnitName", UnitName);
        context.startActivity(intent);
    }

    /**
     * Returns null when the key is absent; the key must be a String or the cast throws.
     */
    public Object getSerializableExtra(Object key) {
        Serializable value = null;
        if (intent != null && intent.hasExtra((String) key))
            value = intent.getSerializableExtra((String) key);
        return value;
    }
}
