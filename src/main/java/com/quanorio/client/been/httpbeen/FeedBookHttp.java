/*
 * Holds a Content text and a ContactWay with the user's UserGlobalId; all three are Strings,
 * stored and returned unchanged.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class FeedBookHttp {
    private String ContactWay;
    /**
     * No length limit or empty check applies, so an empty string and null are both kept as given.
     */
    private String Content;
    private String UserGlobalId;

    public final String getContactWay() {
        return ContactWay;
    }

    public final String getContent() {
        return Content;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setContactWay(String contactWay) {
        ContactWay = contactWay;
    }

    public final void setContent(String content) {
        Content = content;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
