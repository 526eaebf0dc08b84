package com.quanorio.client.util;

import android.content.Context;
import android.content.Intent;

import com.quanorio.client.been.jsonbeen.AttList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every launch reuses one shared Intent, so extras from earlier launches stay on it unless the
 * same key is written again.
 */
public class IntentHelper {

    private static IntentHelper instance = new IntentHelper();

    private IntentHelper() {
    }

    private static Intent pendingIntent;

    /**
     * The helper itself exists from class load; this call also creates the shared Intent on first
     * use.
     */
    public static IntentHelper getInstance() {
        if (pendingIntent == null) {
            synchronized (IntentHelper.class) {
                if (pendingIntent == null) {
                    pendingIntent = new Intent();
                }
            }
        }
        return instance;
    }

    public Object getExtra(Object typeKeys) {
        // A String key returns its string extra, or "" when the key is absent.
        if (typeKeys instanceof String) {
            String typeKey;
            typeKey = "";
            if (pendingIntent != null && pendingIntent.hasExtra((String) typeKeys))
                typeKey = pendingIntent.getStringExtra((String) typeKeys);
            return typeKey;
        } else if (typeKeys instanceof Integer) {
            int typeKey;
            typeKey = -1;
            if (pendingIntent != null) {
                typeKey = pendingIntent.getIntExtra(String.valueOf(typeKeys), -1);
            }
            return typeKey;
        } else {
            boolean typeKey;
            typeKey = false;
            if (pendingIntent != null) {
                typeKey = pendingIntent.getBooleanExtra(String.valueOf(typeKeys), false);
            }
            return typeKey;
        }
    }

    /**
     * defValues only selects int or boolean; its value is never returned. An absent key gives -1
     * or false.
     */
    public Object getExtraWithDefault(Object typeKeys, Object defValues) {
        if (defValues instanceof Integer) {
            int typeKey;
            typeKey = -1;
            if (pendingIntent != null && pendingIntent.hasExtra((String) typeKeys)) {
                typeKey = pendingIntent.getIntExtra((String) typeKeys, -1);
            }
            return typeKey;
        } else {
            boolean typeKey;
            typeKey = false;
            if (pendingIntent != null && pendingIntent.hasExtra((String) typeKeys)) {
                typeKey = pendingIntent.getBooleanExtra((String) typeKeys, false);
            }
            return typeKey;
        }
    }

    public void startActivity(Context context, Class<?> cls) {
        // The shared Intent still carries any extras left by earlier launches.
        pendingIntent.setClass(context, cls);
        context.startActivity(pendingIntent);
    }

    public void startActivity(Context context, Class<?> cls, String typeKeys, Object extras) {
        pendingIntent.setClass(context, cls);
        // extras must implement Serializable, or the cast throws ClassCastException.
        pendingIntent.putExtra(typeKeys, (Serializable) extras);
        context.startActivity(pendingIntent);
    }

    public void startActivity(Context context, Class<?> cls, String typeKeys, Object extras, String typeKeys1, String extras1) {
        pendingIntent.setClass(context, cls);
        pendingIntent.putExtra(typeKeys, (Serializable) extras);
        pendingIntent.putExtra(typeKeys1, extras1);
        context.startActivity(pendingIntent);
    }


    public void startActivity(Context context, Class<?> cls, String typeKeys, String extras) {
        pendingIntent.setClass(context, cls);
        pendingIntent.putExtra(typeKeys, extras);
        context.startActivity(pendingIntent);
    }

    /**
     * 携带网页地址、标题和索引跳转
     */
    public void startActivity(Context context, Class<?> cls, String url, String title, int index) {
        pendingIntent.setClass(context, cls);
        // The receiving screen must read the fixed keys urlWeb, titleWeb and indexWeb.
        pendingIntent.putExtra("urlWeb", url);
        pendingIntent.putExtra("titleWeb", title);
        pendingIntent.putExtra("indexWeb", index);
        context.startActivity(pendingIntent);
    }

    /**
     * 携带银行卡信息跳转
     */
    public void startActivity(Context context, Class<?> cls, String carNum, String bankName, String bankUid) {
        pendingIntent.setClass(context, cls);
        // The receiving screen must read the fixed keys BankNum, BankName and BankId.
        pendingIntent.putExtra("BankNum", carNum);
        pendingIntent.putExtra("BankName", bankName);
        pendingIntent.putExtra("BankId", bankUid);
        context.startActivity(pendingIntent);
    }


    public void startActivity(Context context, Class<?> cls, String typeKeys, String extras, String typeKeys1, String extras1) {
        pendingIntent.setClass(context, cls);
        pendingIntent.putExtra(typeKeys, extras);
        pendingIntent.putExtra(typeKeys1, extras1);
        context.startActivity(pendingIntent);
    }

    public void startActivity(Context context, Class<?> cls, String typeKeys, String extras, String typeKeys1, String extras1, String typeKeys2, String extras2) {
        pendingIntent.setClass(context, cls);
        pendingIntent.putExtra(typeKeys, extras);
        pendingIntent.putExtra(typeKeys1, extras1);
        pendingIntent.putExtra(typeKeys2, extras2);
        context.startActivity(pendingIntent);
    }

    public void startActivityWithList(Context context, Class<?> cls, String typeKeys, ArrayList<AttList> extras, int currentClick) {
        pendingIntent.setClass(context, cls);
        pendingIntent.putExtra(typeKeys, extras);
        // posIndex carries the clicked position in the list.
        pendingIntent.putExtra("posIndex", currentClick);
        context.startActivity(pendingIntent);
    }

    public void startActivity(Context context, Class<?> cls, String BuyLoanId, String SurplusMoaney, String IsSetBidPass, String BidIndex, String UnitName) {
        pendingIntent.setClass(context, cls);
        // The keys are spelled exactly like the parameters, including SurplusMoaney, and readers
        // must match them.
        pendingIntent.putExtra("BuyLoanId", BuyLoanId);
        pendingIntent.putExtra("SurplusMoaney", SurplusMoaney);
        pendingIntent.putExtra("IsSetBidPass", IsSetBidPass);
        pendingIntent.putExtra("BidIndex", BidIndex);
        pendingIntent.putExtra("UnitName", UnitName);
        context.startActivity(pendingIntent);
    }

    public Object getSerializableExtra(Object typeKeys) {
        // Returns null when the key is absent.
        Serializable typeKey = null;
        if (pendingIntent != null && pendingIntent.hasExtra((String) typeKeys))
            typeKey = pendingIntent.getSerializableExtra((String) typeKeys);
        return typeKey;
    }
}
