/*
 * Holds a Uri and a Title String; being Serializable with only String fields, it is written whole
 * by default Java serialization, and LaonDetailBeen keeps a list of these.
 */
package com.quanorio.client.been.jsonbeen;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class AttList implements Serializable {
    private String Uri;
    private String Title;

    public final String getUri() {
        return Uri;
    }

    public final void setUri(String Uri) {
        this.Uri = Uri;
    }

    public final String getTitle() {
        return Title;
    }

    public final void setTitle(String Title) {
        this.Title = Title;
    }
}
