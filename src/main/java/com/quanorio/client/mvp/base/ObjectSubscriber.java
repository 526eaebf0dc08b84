/*
 * Callbacks for the start, each item and the end, each receiving an Object.
 */
package com.quanorio.client.mvp.base;

public interface ObjectSubscriber {
    void onStart(Object obj);

    void onNext(Object obj);

    void onFinish(Object obj);
}
