package com.quanorio.client.findactivity.presenter;

import com.quanorio.client.been.jsonbeen.InformationBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Supplies paging values, a type id and the backing InformationBeen list.
 */
public interface InformationListView extends ObjectSubscriber
{
    int getPageIndex();

    int getPageSize();

    int getTypeId();

    void showData(Object object);

    ArrayList<InformationBeen> getInformationList();
}
