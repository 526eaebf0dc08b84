package com.quanorio.client.mefragment.coupons.cash;

import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged by page number and size. Its records use CoinChangeRecordBeen.
 */
public interface CashRedView extends ObjectSubscriber{
    int getPageSize();

    void onLoadError(Object data);

    int getPageNumber();

    ArrayList<CoinChangeRecordBeen> getRecords();
}
