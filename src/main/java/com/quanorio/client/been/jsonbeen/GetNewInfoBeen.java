/*
 * Holds ReleaseDate, Id, Content and Title as Strings; it shares ReleaseDate, Id and Title with
 * InformationBeen, adds Content, and lacks TypeName and TypeId.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetNewInfoBeen {
    /**
     * ReleaseDate is text, so sorting by it matches date order only when every value shares one
     * fixed-width format.
     */
    private String ReleaseDate;
    private String Id;
    private String Content;
    private String Title;

    public final String getReleaseDate() {
        return ReleaseDate;
    }

    public final void setReleaseDate(String ReleaseDate) {
        this.ReleaseDate = ReleaseDate;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }

    public final String getContent() {
        return Content;
    }

    public final void setContent(String Content) {
        this.Content = Content;
    }

    public final String getTitle() {
        return Title;
    }

    public final void setTitle(String Title) {
        this.Title = Title;
    }
}
