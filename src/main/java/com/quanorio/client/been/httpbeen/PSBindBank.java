/*
 * Collects bank details as Strings: account number, branch, city, province, code, name, a BankSep
 * value, a bound mobile number and the user's UserGlobalId. Each setter stores its argument by
 * reference and each getter returns it. A field never set reads as null, and no format check is
 * applied.
 */
package com.quanorio.client.been.httpbeen;

import kotlin.Metadata;

@Metadata
public final class PSBindBank {

    /**
     * The account number is text, so leading zeros survive and nothing here checks digits or
     * length.
     */
    private String BankAccount;

    private String BankBranch;

    private String BankCity;

    private String BankCode;

    private String BankName;

    /**
     * The spelling BankProvice is shared by the field and both accessors, and renaming the field
     * changes the name reflection reports.
     */
    private String BankProvice;

    private String BankSep;

    private String BindMobile;

    private String UserGlobalId;

    public final String getBankAccount() {
        return BankAccount;
    }

    public final String getBankBranch() {
        return BankBranch;
    }

    public final String getBankCity() {
        return BankCity;
    }

    public final String getBankCode() {
        return BankCode;
    }

    public final String getBankName() {
        return BankName;
    }

    public final String getBankProvice() {
        return BankProvice;
    }

    public final String getBankSep() {
        return BankSep;
    }

    public final String getBindMobile() {
        return BindMobile;
    }

    public final String getUserGlobalId() {
        return UserGlobalId;
    }

    public final void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public final void setBankBranch(String bankBranch) {
        BankBranch = bankBranch;
    }

    public final void setBankCity(String bankCity) {
        BankCity = bankCity;
    }

    public final void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public final void setBankName(String bankName) {
        BankName = bankName;
    }

    public final void setBankProvice(String bankProvice) {
        BankProvice = bankProvice;
    }

    public final void setBankSep(String bankSep) {
        BankSep = bankSep;
    }

    public final void setBindMobile(String bindMobile) {
        BindMobile = bindMobile;
    }

    public final void setUserGlobalId(String userGlobalId) {
        UserGlobalId = userGlobalId;
    }
}
