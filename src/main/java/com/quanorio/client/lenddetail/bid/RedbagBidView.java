/*
 * View contract for a bid screen that can use red packets. Implementers supply the bid id, amount,
 * passwords and red packet id as strings, and receive four callbacks with untyped Object payloads.
 */
package com.quanorio.client.lenddetail.bid;

import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface RedbagBidView extends ObjectSubscriber {

    ArrayList<GetBidUseRedbagBeen> getRedbagBids();


    String getBidId();

    String getBidMoney();

    void onResultMessage(Object item);

    String getBidPassword();

    String getRedPacketId();

    void onTasteMoney(Object item);

    String getTransPassword();

    void onBidCreated(Object item);

    void onEnableMoney(Object item);
}
