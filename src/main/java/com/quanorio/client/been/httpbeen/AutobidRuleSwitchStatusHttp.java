/*
 * Holds AutoId and UserGlobalId with an OpenStaus value, all Strings; each setter stores what it
 * gets, null included.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class AutobidRuleSwitchStatusHttp {
    private String AutoId;
    /**
     * The spelling OpenStaus is shared by the field and its accessors, and renaming the field
     * changes the name reflection reports.
     */
    private String OpenStaus;
    private String UserGlobalId;

    public final String getAutoId() {
        return AutoId;
    }

    public final String getOpenStaus() {
        return OpenStaus;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setAutoId(String autoId) {
        AutoId = autoId;
    }

    public final void setOpenStaus(String openStaus) {
        OpenStaus = openStaus;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
