package com.quanorio.client.lenddetail.loandetail;

import com.quanorio.client.been.jsonbeen.LendDetailBidBeen;
import com.quanorio.client.been.jsonbeen.LoanDetailListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

import kotlin.Metadata;

/**
 * View contract for loan details and their bid list; callback items arrive as plain Object.
 */
@Metadata
public interface LoanDetailView extends ObjectSubscriber {
    String getLoanPhone();

    ArrayList<LendDetailBidBeen> getBidList();

    void onBidListLoaded(Object item);

    ArrayList<LoanDetailListBeen> getLoanDetailList();

    void onLoanDetailError(Object item);

    void onLoanDetailSuccess(Object item);

    void onLoanDetailFailed(Object item);
}
