package com.quanorio.client.mefragment.coupons.redpacket;

import com.quanorio.client.been.jsonbeen.RedPacketsBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged by index only, with a status filter. No page size is exposed.
 */
public interface RedPacketsView extends ObjectSubscriber{
    int getStatus();

    void onDataLoaded(Object data);

    int getPageIndex();

    ArrayList<RedPacketsBeen> getRecordList();
}
