package com.quanorio.client.bankdeposit.bindcard;

import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Bid, redbag, cancel and recharge results each have their own callback. Ids and amounts are read
 * back as plain strings.
 */
public interface RedbagView extends ObjectSubscriber {

    void showBidError(Object t);

    void showBidSuccess(Object t);

    void showRedbagError(Object t);

    void showRedbagSuccess(Object t);

    void showRedbagList(Object o);

    String getBidId();

    String getBidAmount();

    String getRedbagId();

    String getRedbagAmount();

    void showCancelResult(Object t);

    void showRechargeResult(Object o);

    ArrayList<GetBidUseRedbagBeen> getRedbagList();
}
