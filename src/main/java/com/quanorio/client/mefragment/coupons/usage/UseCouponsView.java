package com.quanorio.client.mefragment.coupons.usage;

import com.quanorio.client.been.jsonbeen.UseCouponsBean;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Coupon list screen contract: exposes the coupon's id, paging values and the current list.
 */
public interface UseCouponsView extends ObjectSubscriber {

    String getCouponId();

    void onCouponUsed();

    void onListEmpty(Object o);

    ArrayList<UseCouponsBean> getCoupons();

    int getPageSize();

    int getPage();
}
