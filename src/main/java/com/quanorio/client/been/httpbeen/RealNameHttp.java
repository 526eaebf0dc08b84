/*
 * Pairs a Name and an IDNo with the user's UserGlobalId, all Strings stored as given. The setter
 * takes idNo, while the field and getter use IDNo.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class RealNameHttp {
    private String IDNo;
    private String Name;
    private String UserGlobalId;

    public final String getIDNo() {
        return IDNo;
    }

    public final String getName() {
        return Name;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setIDNo(String idNo) {
        IDNo = idNo;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
