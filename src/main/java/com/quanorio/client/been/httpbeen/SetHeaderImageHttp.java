/*
 * Holds an image as Base64Code text, with its ExtenName and the user's UserGlobalId.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class SetHeaderImageHttp {
    /**
     * The Base64 text is stored whole. Nothing here decodes it, validates it or limits its size,
     * so a large image stays in memory as one String.
     */
    private String Base64Code;
    private String ExtenName;
    private String UserGlobalId;

    public final String getBase64Code() {
        return Base64Code;
    }

    public final String getExtenName() {
        return ExtenName;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setBase64Code(String base64Code) {
        Base64Code = base64Code;
    }

    public final void setExtenName(String extenName) {
        ExtenName = extenName;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
