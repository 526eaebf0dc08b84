/*
 * Holds an entry's Sort, IsShow, Title, Url, AdvId and AdvPic as mutable fields. It implements
 * Serializable, and every field is a String or Integer, both serializable, so default Java
 * serialization writes the whole instance.
 */
package com.quanorio.client.been.jsonbeen;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class ADVListBeen implements Serializable {
    /**
     * Sort and IsShow are Integer, so either may be null; a comparator such as
     * Integer.compare(a.getSort(), b.getSort()) unboxes and throws on an entry whose Sort is null.
     */
    private Integer Sort;
    private Integer IsShow;
    private String Title;
    private String Url;
    private String AdvId;
    private String AdvPic;

    public final Integer getSort() {
        return Sort;
    }

    public final void setSort(Integer Sort) {
        this.Sort = Sort;
    }

    public final Integer getIsShow() {
        return IsShow;
    }

    public final void setIsShow(Integer IsShow) {
        this.IsShow = IsShow;
    }

    public final String getTitle() {
        return Title;
    }

    public final void setTitle(String Title) {
        this.Title = Title;
    }

    public final String getUrl() {
        return Url;
    }

    public final void setUrl(String Url) {
        this.Url = Url;
    }

    public final String getAdvId() {
        return AdvId;
    }

    public final void setAdvId(String AdvId) {
        this.AdvId = AdvId;
    }

    public final String getAdvPic() {
        return AdvPic;
    }

    public final void setAdvPic(String AdvPic) {
        this.AdvPic = AdvPic;
    }
}
