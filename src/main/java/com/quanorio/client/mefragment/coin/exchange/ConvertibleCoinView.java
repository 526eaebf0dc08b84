/*
 * View contract that supplies the coin amount to exchange, as a String.
 */
package com.quanorio.client.mefragment.coin.exchange;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface ConvertibleCoinView  extends ObjectSubscriber {
    String getCoinAmount();
}
