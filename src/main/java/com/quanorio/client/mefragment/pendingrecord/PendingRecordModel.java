/*
 * Contract that a record list screen implements: the getters supply the query inputs and the list
 * to fill, and every result comes back through untyped ObjectSubscriber callbacks.
 */
package com.quanorio.client.mefragment.pendingrecord;

import com.quanorio.client.been.jsonbeen.PendingRecordBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Record list screen: paging, date range, record and loan type, and the list to fill. The loaded
 * list arrives through onStart, a failure through onNext, a network message through onFinish, an
 * empty list through showEmpty.
 */
public interface PendingRecordModel extends ObjectSubscriber {
    int getPage();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    ArrayList<PendingRecordBeen> getRecords();

    String getBidLoanType();

    int getRecordType();

    void showEmpty(Object data);
}
