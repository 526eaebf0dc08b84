/*
 * Mutable record of six String values, each null until its setter runs and returned unchanged by
 * its getter. Money is text rather than a number, and State and Type are free-form strings, so
 * this class enforces no range or set of allowed values.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class RedPacketsBeen {
    private String ActivityName;
    private String Id;
    private String Money;
    /**
     * State is kept as a raw string, and any mapping of its values to meanings happens outside
     * this class.
     */
    private String State;
    private String Type;
    private String VaildTime;

    public final String getActivityName() {
        return this.ActivityName;
    }

    public final String getId() {
        return this.Id;
    }

    public final String getMoney() {
        return this.Money;
    }

    public final String getState() {
        return this.State;
    }

    public final String getType() {
        return this.Type;
    }

    public final String getVaildTime() {
        return this.VaildTime;
    }

    public final void setActivityName(String str) {
        this.ActivityName = str;
    }

    public final void setId(String str) {
        this.Id = str;
    }

    public final void setMoney(String str) {
        this.Money = str;
    }

    public final void setState(String str) {
        this.State = str;
    }

    public final void setType(String str) {
        this.Type = str;
    }

    public final void setVaildTime(String str) {
        this.VaildTime = str;
    }
}
