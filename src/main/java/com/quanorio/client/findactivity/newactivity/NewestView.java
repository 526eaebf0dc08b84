/*
 * Lets a caller read the page index and size and the backing NewActivityBeen list, and pass loaded
 * results to showData.
 */
package com.quanorio.client.findactivity.newactivity;

import com.quanorio.client.been.jsonbeen.NewActivityBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface NewestView extends ObjectSubscriber
{
    int getPageIndex();

    int getPageSize();

    void showData(Object object);

    ArrayList<NewActivityBeen> getNewActivityList();
}
