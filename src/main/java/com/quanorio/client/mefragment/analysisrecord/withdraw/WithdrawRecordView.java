package com.quanorio.client.mefragment.analysisrecord.withdraw;

import com.quanorio.client.been.jsonbeen.WithdrawListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged withdraw records. The view supplies the page index, page size and a date range as strings.
 */
public interface WithdrawRecordView extends ObjectSubscriber{
    void onDataLoaded(Object data);

    int getPageIndex();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    ArrayList<WithdrawListBeen> getRecordList();
}
