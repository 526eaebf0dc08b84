/*
 * Holds one contact's Relation, Name, Tel, Zw and Gzdw as Strings; each instance is a single
 * entry, and LaonDetailBeen keeps an ArrayList of these.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class ContacterList {
    private String Relation;
    private String Name;
    /**
     * Tel is a String, so leading zeros and symbols such as + survive unchanged, which a numeric
     * type would drop.
     */
    private String Tel;
    private String Zw;
    private String Gzdw;

    public final String getRelation() {
        return Relation;
    }

    public final void setRelation(String Relation) {
        this.Relation = Relation;
    }

    public final String getName() {
        return Name;
    }

    public final void setName(String Name) {
        this.Name = Name;
    }

    public final String getTel() {
        return Tel;
    }

    public final void setTel(String Tel) {
        this.Tel = Tel;
    }

    public final String getZw() {
        return Zw;
    }

    public final void setZw(String Zw) {
        this.Zw = Zw;
    }

    public final String getGzdw() {
        return Gzdw;
    }

    public final void setGzdw(String Gzdw) {
        this.Gzdw = Gzdw;
    }
}
