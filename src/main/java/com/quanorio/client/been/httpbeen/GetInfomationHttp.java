/*
 * Wraps one String Id behind a getter and setter; if never set, it reads as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class GetInfomationHttp {

    private String Id;

    public final String getId() {
        return Id;
    }


    public final void setId(String id) {
        this.Id = id;
    }
}
