/*
 * Callbacks for picking either a code-and-name pair or a single name.
 */
package com.quanorio.client.ui.callback;

public interface PairSelectListener {
    void onPairSelected(String code, String name);

    void onSingleSelected(String name);
}
