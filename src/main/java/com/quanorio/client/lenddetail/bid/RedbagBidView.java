package com.quanorio.client.lenddetail.bid;

import com.quanorio.client.been.jsonbeen.GetBidUseRedbagBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

import kotlin.Metadata;

/**
 * View contract for the red-bag choice on a bid; callbacks get an untyped Object, so the item's
 * type is set by the caller.
 */
@Metadata
public interface RedbagBidView extends ObjectSubscriber {

    ArrayList<GetBidUseRedbagBeen> getRedbagBids();


    String getBidId();

    String getRedbagId();

    void onRedbagResult(Object item);

    String getRedbagAmount();

    String getRedbagName();

    void onRedbagError(Object item);

    String getRedbagStatus();

    void onRedbagSuccess(Object item);

    void onRedbagFailed(Object item);
}
