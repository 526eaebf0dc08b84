package com.quanorio.client.fragment.advlist;

import com.quanorio.client.been.jsonbeen.ADVListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.List;

/**
 * Screen contract for the home tab: the ad list, the new loan, the taste list and the share list.
 */
public interface AdvListView extends ObjectSubscriber {
    void showAdvList(List<ADVListBeen> list);

    void showNewLoan(Object obj);

    void showTasteList(Object obj);

    void showShareList(Object obj);

}
