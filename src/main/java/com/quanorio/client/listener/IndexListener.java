/*
 * Callback that receives the new position when a selected index changes.
 */
package com.quanorio.client.listener;

public interface IndexListener {
    void onIndexChanged(int position);
}
