/*
 * View contract for a coin change record list paged by index and size, with an untyped error
 * callback.
 */
package com.quanorio.client.mefragment.coin.record;

import com.quanorio.client.been.jsonbeen.CoinChangeRecordBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface CoinChangeRecordView extends ObjectSubscriber{
    void onError(Object data);

    int getPageIndex();

    int getPageSize();

    ArrayList<CoinChangeRecordBeen> getRecordList();
}
