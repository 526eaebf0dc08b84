/*
 * Holds BankType, BankName, BankCardId and BankCode as Strings and implements Serializable; with
 * only String fields, default Java serialization writes the whole instance.
 */
package com.quanorio.client.been.jsonbeen;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class GetBankNumAuthBeen implements Serializable {
    private String BankType;
    private String BankName;
    /**
     * BankCardId stays a String, so leading zeros are kept, and a 19-digit value such as
     * 9999999999999999999, which exceeds Long.MAX_VALUE, still fits.
     */
    private String BankCardId;
    private String BankCode;

    public final String getBankType() {
        return BankType;
    }

    public final void setBankType(String BankType) {
        this.BankType = BankType;
    }

    public final String getBankName() {
        return BankName;
    }

    public final void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public final String getBankCardId() {
        return BankCardId;
    }

    public final void setBankCardId(String BankCardId) {
        this.BankCardId = BankCardId;
    }

    public final String getBankCode() {
        return BankCode;
    }

    public final void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }
}
