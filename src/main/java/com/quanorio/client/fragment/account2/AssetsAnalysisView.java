/*
 * Display contract for an assets analysis screen: the caller reads the current type list back
 * through getTypeList and pushes each untyped result to its own show method, alongside the
 * ObjectSubscriber callbacks.
 */
package com.quanorio.client.fragment.account2;

import com.quanorio.client.been.jsonbeen.AssetsAnalysisTypeListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface AssetsAnalysisView extends ObjectSubscriber {
    void showTitle(Object o, String msg);

    ArrayList<AssetsAnalysisTypeListBeen> getTypeList();

    void showTypes(Object o);

    void showChart(Object o);

    void showTotal(Object o);

    void showDetail(Object o);

    void showLegend(Object o);

    void showRate(Object o);

    void showHint(Object o);

}
