/*
 * Callbacks for the coin sign-in screen; each one gets its result as a plain Object, which the
 * view must cast.
 */
package com.quanorio.client.mefragment.coinsign;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Coin screen: the sign-in status ("true" when signed), the coin total and the sign-in result.
 */
public interface CoinSignView extends ObjectSubscriber {
    void onSignState(Object data);

    void onCoinLoaded(Object data);

    void onSignSuccess(Object data);
}
