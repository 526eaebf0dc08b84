/*
 * Wraps a single HeadPhoto String, null until set, with no format check on its contents.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class HeadPhotoBeen {
    private String HeadPhoto;

    public final String getHeadPhoto() {
        return HeadPhoto;
    }

    public final void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }
}
