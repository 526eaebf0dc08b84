/*
 * Groups five values: four Strings plus Code, which is the only field typed as an Integer. All
 * five start null and pass through their accessors unchanged.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class SysVersionBeen {
    private String ApkUrl;
    private Integer Code;
    private String Sys;
    private String Ver;
    private String VersionNote;

    public final String getApkUrl() {
        return this.ApkUrl;
    }

    /**
     * Returns a boxed Integer that stays null until setCode runs, so callers comparing it
     * numerically must check for null before unboxing.
     */
    public final Integer getCode() {
        return this.Code;
    }

    public final String getSys() {
        return this.Sys;
    }

    public final String getVer() {
        return this.Ver;
    }

    public final String getVersionNote() {
        return this.VersionNote;
    }

    public final void setApkUrl(String str) {
        this.ApkUrl = str;
    }

    public final void setCode(Integer num) {
        this.Code = num;
    }

    public final void setSys(String str) {
        this.Sys = str;
    }

    public final void setVer(String str) {
        this.Ver = str;
    }

    public final void setVersionNote(String str) {
        this.VersionNote = str;
    }
}
