/*
 * Groups nine String fields with one getter and one setter each that store and return values
 * unchanged; fields start null and may be filled in any order, with no method depending on
 * another.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanWorkInfo {
    private String Dwdh;
    private String Dwdz;
    /**
     * GzProvince, GzCity and GzArea are stored separately and never combined or checked against
     * Dwdz here.
     */
    private String GzArea;
    private String GzCity;
    private String GzProvince;
    private String Gzdw;
    private String Gznx;
    /**
     * Gznx and Gzsr are text like every other field, so any numeric use needs parsing and a null
     * must be handled first.
     */
    private String Gzsr;
    private String Gzzw;

    public final String getDwdh() {
        return Dwdh;
    }

    public final String getDwdz() {
        return Dwdz;
    }

    public final String getGzArea() {
        return GzArea;
    }

    public final String getGzCity() {
        return GzCity;
    }

    public final String getGzProvince() {
        return GzProvince;
    }

    public final String getGzdw() {
        return Gzdw;
    }

    public final String getGznx() {
        return Gznx;
    }

    public final String getGzsr() {
        return Gzsr;
    }

    public final String getGzzw() {
        return Gzzw;
    }

    /**
     * Each setter overwrites the earlier value, null included.
     */
    public final void setDwdh(String dwdh) {
        Dwdh = dwdh;
    }

    public final void setDwdz(String dwdz) {
        Dwdz = dwdz;
    }

    public final void setGzArea(String gzArea) {
        GzArea = gzArea;
    }

    public final void setGzCity(String gzCity) {
        GzCity = gzCity;
    }

    public final void setGzProvince(String gzProvince) {
        GzProvince = gzProvince;
    }

    public final void setGzdw(String gzdw) {
        Gzdw = gzdw;
    }

    public final void setGznx(String gznx) {
        Gznx = gznx;
    }

    public final void setGzsr(String gzsr) {
        Gzsr = gzsr;
    }

    public final void setGzzw(String gzzw) {
        Gzzw = gzzw;
    }
}
