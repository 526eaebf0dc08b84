/*
 * CustomDialog has no members of its own; only its nested Builder is used. That Builder is made
 * from just a Context, so the platform's default dialog theme applies.
 */
package com.selnovan.cuplibrary.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title, a message and two buttons. Builder is the platform AlertDialog builder: setTitle,
 * setMessage, setPositiveButton, setNegativeButton, create and show come from it.
 */
public class CustomDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
