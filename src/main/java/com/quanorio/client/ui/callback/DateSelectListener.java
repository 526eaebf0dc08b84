/*
 * Callback receiving a chosen date as separate year, month and day integers.
 */
package com.quanorio.client.ui.callback;

public interface DateSelectListener {
    void onDateSelected(int year, int month, int day);
}
