package com.quanorio.client.lenddetail.bidlist;

import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

import kotlin.Metadata;

/**
 * View contract for a bid list; callback items arrive as Object.
 */
@Metadata
public interface BidListView extends ObjectSubscriber {

    String getBidPhone();

    ArrayList<LendDetailBidBeen> getBidItems();

    void onBidItemsLoaded(Object item);
    void onBidItemsError(Object item);

}
