package com.quanorio.client.mefragment.coupons.usage;

import com.quanorio.client.been.jsonbeen.UseCouponsBean;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Coupon list screen contract: exposes a coupon status, paging values and the current list.
 */
public interface UseCouponsView extends ObjectSubscriber {

    String getCouponStatus();

    void loadCoupons();

    void onLoadSuccess(Object o);

    ArrayList<UseCouponsBean> getCoupons();

    int getPageSize();

    int getPage();
}
