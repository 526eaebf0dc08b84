/*
 * Pairs an Integer versionCode with a String versionName through plain accessors; both start null.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetPackAgeInfoBeen {
    /**
     * A test such as getVersionCode() > 5 unboxes the Integer and throws NullPointerException when
     * it is unset.
     */
    private Integer versionCode;
    private String versionName;

    public final Integer getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
