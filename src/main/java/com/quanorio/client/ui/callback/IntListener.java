/*
 * Callback receiving a single integer whenever the tracked value changes.
 */
package com.quanorio.client.ui.callback;

public interface IntListener {
    void onValueChanged(int value);
}
