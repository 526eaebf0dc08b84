package com.quanorio.client.mefragment.coupons.cash;

import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged by index only, with a status filter. Its records use CoinChangeRecordBeen.
 */
public interface CashRedView extends ObjectSubscriber{
    int getStatus();

    void onDataLoaded(Object data);

    int getPageIndex();

    ArrayList<CoinChangeRecordBeen> getRecordList();
}
