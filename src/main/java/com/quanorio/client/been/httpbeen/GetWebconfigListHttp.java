/*
 * Wraps one ArrayList of String keys. The getter returns the stored list itself, not a copy, so
 * edits made through it change this object.
 */
package com.quanorio.client.been.httpbeen;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class GetWebconfigListHttp {
    private ArrayList<String> Keys;

    public final ArrayList<String> getKeys() {
        return Keys;
    }

    public final void setKeys(ArrayList<String> keys) {
        Keys = keys;
    }
}
