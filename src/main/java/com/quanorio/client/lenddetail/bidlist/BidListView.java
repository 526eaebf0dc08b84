/*
 * View contract for a loan's bid list: implementers supply the loan id and bid items, and receive
 * two load callbacks.
 */
package com.quanorio.client.lenddetail.bidlist;

import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface BidListView extends ObjectSubscriber {

    String getLoanId();

    ArrayList<LendDetailBidBeen> getBidItems();

    void onLoanDetailLoaded(Object item);
    void onBidListLoaded(Object item);

}
