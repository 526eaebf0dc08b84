/*
 * Carries UserGlobalId and Id with two paging values as plain mutable fields; nothing here checks
 * or defaults them, so an unset field reads back as null.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

/**
 * 注释:可用优惠劵
 */
@Metadata
public final class UseCouponsListHttp {
    private String UserGlobalId;
    /**
     * PageSize and PageIndex are Integer rather than int, so null means not set; unboxing either
     * into an int while it is null throws NullPointerException.
     */
    private Integer PageSize;
    private Integer PageIndex;
    private String Id;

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

    public final Integer getPageSize() {
        return PageSize;
    }

    public final void setPageSize(Integer PageSize) {
        this.PageSize = PageSize;
    }

    public final Integer getPageIndex() {
        return PageIndex;
    }

    public final void setPageIndex(Integer PageIndex) {
        this.PageIndex = PageIndex;
    }
}
