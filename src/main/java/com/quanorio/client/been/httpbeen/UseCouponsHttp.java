/*
 * Carries three Strings, UserGlobalId, BidId and Id, through plain getters and setters with no
 * checks; each field starts null and reads back only what its setter last stored.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

/**
 * 注释:使用优惠劵
 */
@Metadata
public final class UseCouponsHttp {
    private String UserGlobalId;
    private String BidId;
    private String Id;

    public final String getBidId() {
        return BidId;
    }

    public final void setBidId(String BidId) {
        this.BidId = BidId;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setUserGlobalId(String UserGlobalId) {
        this.UserGlobalId = UserGlobalId;
    }
}
