/*
 * Contract for the paged system message screen: the getters give the page, its size and the list
 * to fill, and every result comes back as an untyped Object.
 */
package com.quanorio.client.mefragment.sysmsg;

import com.quanorio.client.been.jsonbeen.MessgeBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * System message list screen: paging and the list to fill. The loaded list arrives through onStart,
 * a failure through onNext, a network message through onFinish, an empty list through onListFailure.
 */
public interface SysMsgModel extends ObjectSubscriber {
    int getPage();

    int getPageSize();

    ArrayList<MessgeBeen> getMessages();

    void onListFailure(Object data);
}
