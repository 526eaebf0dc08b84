/*
 * Wraps a single String, Sys, behind a getter and setter; it defaults to null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class GetAppVisionInfoHttp {

    private String Sys;

    public final String getSys() {
        return Sys;
    }


    public final void setSys(String sys) {
        Sys = sys;
    }
}
