/*
 * View contract for a loan detail screen. Implementers supply the loan id plus the bid and
 * loan-detail lists they hold, and receive four load callbacks, each passing an untyped Object
 * payload.
 */
package com.quanorio.client.lenddetail.loandetail;

import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.been.jsonbeen.LoanDetailListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface LoanDetailView extends ObjectSubscriber {
    String getLoanId();

    ArrayList<LendDetailBidBeen> getBidList();

    void onLoanInfoLoaded(Object item);

    ArrayList<LoanDetailListBeen> getLoanDetailList();

    void onBidListLoaded(Object item);

    void onLoanDetailListLoaded(Object item);

    void onLoanDetailLoaded(Object item);
}
