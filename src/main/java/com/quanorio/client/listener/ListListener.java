/*
 * Callback that receives a list of strings once it has loaded.
 */
package com.quanorio.client.listener;

import java.util.List;

public interface ListListener {
    void onListLoaded(List<String> list);
}
