package com.quanorio.client.mefragment.coin.list;

import com.quanorio.client.been.jsonbeen.CoinGetListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged coin list by index and size. onLoadError receives an untyped Object.
 */
public interface CoinListView extends ObjectSubscriber{
    void onLoadError(Object data);

    int getPageIndex();

    int getPageSize();

    ArrayList<CoinGetListBeen> getCoinList();
}
