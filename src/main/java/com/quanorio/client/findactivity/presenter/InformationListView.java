package com.quanorio.client.findactivity.presenter;

/**
 * Supplies paging values, a total count and the backing InformationBeen list.
 */
@kotlin.Metadata
public interface InformationListView extends com.quanorio.client.mvp.base.ObjectSubscriber
{
    int getPageIndex();

    int getPageSize();

    int getTotalCount();

    void showData(java.lang.Object object);

    java.util.ArrayList<com.quanorio.client.been.jsonbeen.InformationBeen> getInformationList();
}
