/*
 * Contract for the plan screen: fetch inputs (loan id, page type, page, page size), the current
 * plan list and an empty-result callback.
 */
package com.quanorio.client.mefragment.plan.receivable;

import com.quanorio.client.been.jsonbeen.ReceiablePlanBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface ReceivablesPlanView extends ObjectSubscriber {

    String getLoanId();

    String getPageType();

    void showEmpty(Object o);

    ArrayList<ReceiablePlanBeen> getReceivablePlans();

    int getPage();

    int getPageSize();
}
