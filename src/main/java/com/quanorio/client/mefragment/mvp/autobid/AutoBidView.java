/*
 * Contract for the auto-bid screen: a caller fills the list from getAutoBidList, then reports back
 * through the callbacks, each of which takes an untyped Object.
 */
package com.quanorio.client.mefragment.mvp.autobid;

import com.quanorio.client.been.jsonbeen.AutoBidListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

/**
 * Auto-bid rule list screen: the list to fill, the loaded, empty and switched states; a network
 * error arrives through onFinish.
 */
public interface AutoBidView extends ObjectSubscriber {
    ArrayList<AutoBidListBeen> getAutoBidList();

    void onBidListLoaded(Object data);

    void onShowEmpty(Object data);

    void onAutoBidOpened(Object data);

    void onAutoBidClosed(Object data);
}
