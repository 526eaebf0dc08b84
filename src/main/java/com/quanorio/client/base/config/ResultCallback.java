/*
 * Extends ObjectSubscriber with a single onResult callback taking an untyped Object.
 */
package com.quanorio.client.base.config;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface ResultCallback extends ObjectSubscriber {
    void onResult(Object baseBeen);

}
