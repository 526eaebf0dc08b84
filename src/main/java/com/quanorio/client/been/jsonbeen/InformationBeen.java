/*
 * Holds ReleaseDate, TypeName, Title, TypeId and Id as Strings; TypeId and TypeName sit side by
 * side and nothing here keeps them in agreement.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class InformationBeen {
    private String ReleaseDate;
    private String TypeName;
    private String Title;
    /**
     * TypeId is a String, so matching a number means comparing text, as in
     * "1".equals(getTypeId()), which also yields false rather than throwing when the field is
     * null.
     */
    private String TypeId;
    private String Id;

    public final String getReleaseDate() {
        return ReleaseDate;
    }

    public final void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public final String getTypeName() {
        return TypeName;
    }

    public final void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public final String getTitle() {
        return Title;
    }

    public final void setTitle(String Title) {
        this.Title = Title;
    }

    public final String getTypeId() {
        return TypeId;
    }

    public final void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }
}
