/*
 * View contract that supplies the feedback text and the contact detail to submit.
 */
package com.quanorio.client.mefragment.accountset.setting.feedback;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface FeedBackView extends ObjectSubscriber{
    String getFeedbackContent();
    String getContactWay();
}
