/*
 * Holds the paging values PageIndex and PageSize as Integer, and a RedPacketType and the user's
 * UserGlobalId as Strings.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class SecurityHttp {
    private Integer PageIndex;
    private Integer PageSize;
    /**
     * RedPacketType is text, so any value is kept as given, including null or empty. The Integer
     * paging fields likewise default to null.
     */
    private String RedPacketType;
    private String UserGlobalId;

    public final Integer getPageIndex() {
        return PageIndex;
    }

    public final Integer getPageSize() {
        return PageSize;
    }

    public final String getRedPacketType() {
        return RedPacketType;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public final void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }

    public final void setRedPacketType(String redPacketType) {
        RedPacketType = redPacketType;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
