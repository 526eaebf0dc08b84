/*
 * View contract for a paged recharge record list filtered by start and end dates, with its loaded
 * records and an empty-state callback.
 */
package com.quanorio.client.mefragment.analysisrecord.recharge;

import com.quanorio.client.been.jsonbeen.AnalysisRechargeBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface RechargeRecordView extends ObjectSubscriber{
    void showEmpty(Object data);

    int getPage();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    ArrayList<AnalysisRechargeBeen> getRecords();
}
