/*
 * View contract for a paged cash record list filtered by start and end dates, with its loaded
 * records and an empty-state callback.
 */
package com.quanorio.client.mefragment.analysisrecord.cash;

import com.quanorio.client.been.jsonbeen.AnalysisRecordCashBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface CashRecordView extends ObjectSubscriber{


    void showEmpty(Object data);

    int getPage();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    ArrayList<AnalysisRecordCashBeen> getRecords();

}
