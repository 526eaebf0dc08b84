package com.quanorio.client.mefragment.cardcoupons;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Card coupon totals screen; the loaded CardCouponsBeen arrives through onStart.
 */
public interface CardCouponsView extends ObjectSubscriber {
}
