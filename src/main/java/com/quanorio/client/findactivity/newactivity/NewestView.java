package com.quanorio.client.findactivity.newactivity;

/**
 * Same paging contract as the information list view, but with no total count.
 */
@kotlin.Metadata
public interface NewestView extends com.quanorio.client.mvp.base.ObjectSubscriber
{
    int getPageIndex();

    int getPageSize();

    void showData(java.lang.Object object);

    java.util.ArrayList<com.quanorio.client.been.jsonbeen.NewActivityBeen> getNewActivityList();
}
