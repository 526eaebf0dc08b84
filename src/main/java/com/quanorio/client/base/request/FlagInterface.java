package com.quanorio.client.base.request;

import android.content.Context;

import com.quanorio.client.ui.callback.ObjectActions;

import rx.subscriptions.CompositeSubscription;

/**
 * The steps a presenter runs on its model: hand it the context and the callbacks, and the
 * subscription container its requests go into.
 */
public interface FlagInterface {
    void attach(Context context, ObjectActions listener);

    void attachSubscription(CompositeSubscription subscription);
}
