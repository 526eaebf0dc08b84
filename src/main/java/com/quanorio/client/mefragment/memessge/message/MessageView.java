package com.quanorio.client.mefragment.memessge.message;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Screen contract giving the message title and type as strings.
 */
public interface MessageView extends ObjectSubscriber {
    String getMessageTitle();
    String getMessageType();
}
