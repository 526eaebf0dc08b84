/*
 * Callback that delivers one string result to whoever is waiting on it.
 */
package com.quanorio.client.ui.callback;

public interface StringResultListener {
    void onResult(String result);
}
