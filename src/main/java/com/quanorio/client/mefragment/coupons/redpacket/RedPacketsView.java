/*
 * View contract for a red packet list that exposes its loaded records and an error callback taking
 * an untyped Object.
 */
package com.quanorio.client.mefragment.coupons.redpacket;

import com.quanorio.client.been.jsonbeen.RedPacketsBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Paged by page number and size.
 */
public interface RedPacketsView extends ObjectSubscriber{
    int getPageSize();

    void onLoadError(Object data);

    int getPageNumber();

    ArrayList<RedPacketsBeen> getRecords();
}
