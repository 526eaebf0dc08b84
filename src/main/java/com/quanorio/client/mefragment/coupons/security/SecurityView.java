package com.quanorio.client.mefragment.coupons.security;

import com.quanorio.client.been.jsonbeen.SecurityBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged list by index and size. onRefreshError receives an untyped Object.
 */
public interface SecurityView extends ObjectSubscriber{
    void onRefreshError(Object data);

    int getPageIndex();

    int getPageSize();

    ArrayList<SecurityBeen> getList();
}
