/*
 * Holds one bid record as seven String fields, each read and written through a plain getter and
 * setter pair with no checks, conversion or derived values. A new instance has every field null
 * until its setter runs, and no equals, hashCode or toString override exists, so instances compare
 * by identity.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LendDetailBidBeen {
    /**
     * Amounts and dates such as BidMoney and BidDate are kept as text, so callers parse them
     * before any arithmetic or comparison.
     */
    private String BidDate;
    private String BidMoney;
    private String BidType;
    private String IncreaseLv;
    private String RedPacketMoney;
    private String TouMoney;
    private String Username;

    public final String getBidDate() {
        return BidDate;
    }

    public final String getBidMoney() {
        return BidMoney;
    }

    public final String getBidType() {
        return BidType;
    }

    public final String getIncreaseLv() {
        return IncreaseLv;
    }

    public final String getRedPacketMoney() {
        return RedPacketMoney;
    }

    public final String getTouMoney() {
        return TouMoney;
    }

    public final String getUsername() {
        return Username;
    }

    public final void setBidDate(String bidDate) {
        BidDate = bidDate;
    }

    public final void setBidMoney(String bidMoney) {
        BidMoney = bidMoney;
    }

    public final void setBidType(String bidType) {
        BidType = bidType;
    }

    public final void setIncreaseLv(String increaseLv) {
        IncreaseLv = increaseLv;
    }

    public final void setRedPacketMoney(String redPacketMoney) {
        RedPacketMoney = redPacketMoney;
    }

    public final void setTouMoney(String touMoney) {
        TouMoney = touMoney;
    }

    public final void setUsername(String username) {
        Username = username;
    }
}
