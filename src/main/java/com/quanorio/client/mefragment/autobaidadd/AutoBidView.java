/*
 * View contract that the automatic bid presenter reads form values from, and that receives detail,
 * save and delete results as untyped Objects.
 */
package com.quanorio.client.mefragment.autobaidadd;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface AutoBidView extends ObjectSubscriber {

    float getMinLv();

    float getMaxLv();

    void onDataLoaded(Object data);

    int getMinMonth();

    int getMaxMonth();

    void onSaveSuccess(Object data);

    int getBidMoney();

    void onDeleteSuccess(Object data);

    int getRemainMoney();

    String getBidType();

    String getBidId();

    int getUseableState();

}
