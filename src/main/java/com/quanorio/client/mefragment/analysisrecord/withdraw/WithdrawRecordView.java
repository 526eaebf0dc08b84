/*
 * View contract for a paged withdrawal list filtered by start and end dates, with its loaded
 * entries and an empty-state callback.
 */
package com.quanorio.client.mefragment.analysisrecord.withdraw;

import com.quanorio.client.been.jsonbeen.WithdrawListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface WithdrawRecordView extends ObjectSubscriber{
    void showEmpty(Object data);

    int getPage();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    ArrayList<WithdrawListBeen> getWithdrawBeens();
}
