package com.quanorio.client.mefragment.memessge.message;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * Screen contract giving the ids of the system message and of the news item as strings.
 */
public interface MessageView extends ObjectSubscriber {
    String getMessageId();
    String getNewsId();
}
