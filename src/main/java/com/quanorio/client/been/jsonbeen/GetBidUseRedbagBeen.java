/*
 * Holds an entry's RedPacketId, RedPacketMoney, RedPacketName, RedPacketVaildDay, CreateTime and
 * RedPacActivityName as Strings with plain accessors and no checks.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class GetBidUseRedbagBeen {
    private String RedPacketId;
    /**
     * RedPacketMoney is text; new BigDecimal(value) keeps sums exact, while adding parsed doubles
     * gives 0.1 + 0.2 = 0.30000000000000004.
     */
    private String RedPacketMoney;
    private String RedPacketName;
    /**
     * RedPacketVaildDay and CreateTime are both Strings, so nothing here computes an expiry from
     * them; any date arithmetic needs parsing first.
     */
    private String RedPacketVaildDay;
    private String CreateTime;
    private String RedPacActivityName;

    public final String getRedPacketId() {
        return RedPacketId;
    }

    public final void setRedPacketId(String RedPacketId) {
        this.RedPacketId = RedPacketId;
    }

    public final String getRedPacketMoney() {
        return RedPacketMoney;
    }

    public final void setRedPacketMoney(String RedPacketMoney) {
        this.RedPacketMoney = RedPacketMoney;
    }

    public final String getRedPacketName() {
        return RedPacketName;
    }

    public final void setRedPacketName(String RedPacketName) {
        this.RedPacketName = RedPacketName;
    }

    public final String getRedPacketVaildDay() {
        return RedPacketVaildDay;
    }

    public final void setRedPacketVaildDay(String RedPacketVaildDay) {
        this.RedPacketVaildDay = RedPacketVaildDay;
    }

    public final String getCreateTime() {
        return CreateTime;
    }

    public final void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public final String getRedPacActivityName() {
        return RedPacActivityName;
    }

    public final void setRedPacActivityName(String RedPacActivityName) {
        this.RedPacActivityName = RedPacActivityName;
    }
}
