/*
 * Callback with no arguments, fired when some action takes place.
 */
package com.quanorio.client.listener;

public interface ActionListener {
    void onAction();
}
