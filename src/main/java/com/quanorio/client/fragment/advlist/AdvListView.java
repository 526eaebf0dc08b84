package com.quanorio.client.fragment.advlist;

import com.quanorio.client.been.jsonbeen.ADVListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.List;

/**
 * Screen contract for the ad list: the list itself plus error, loading and empty states.
 */
public interface AdvListView extends ObjectSubscriber {
    void showAdvList(List<ADVListBeen> list);

    void showError(Object obj);

    void showLoading(Object obj);

    void showEmpty(Object obj);

}
