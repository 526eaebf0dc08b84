/*
 * Holds one list entry of six String fields, among them DetailId, Name, Sex and Money, with
 * getters and setters that only read or assign. Every field starts null and no method checks or
 * converts its value.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanDetailListBeen {
    private String DetailId;
    private String LoanSource;
    /**
     * Money is text, so sorting or summing entries needs parsing; compared as strings, "100"
     * orders before "20".
     */
    private String Money;
    private String Name;
    private String ProductName;
    private String Sex;

    public final String getDetailId() {
        return DetailId;
    }

    public final String getLoanSource() {
        return LoanSource;
    }

    public final String getMoney() {
        return Money;
    }

    public final String getName() {
        return Name;
    }

    public final String getProductName() {
        return ProductName;
    }

    public final String getSex() {
        return Sex;
    }

    public final void setDetailId(String detailId) {
        DetailId = detailId;
    }

    public final void setLoanSource(String loanSource) {
        LoanSource = loanSource;
    }

    public final void setMoney(String money) {
        Money = money;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final void setProductName(String productName) {
        ProductName = productName;
    }

    public final void setSex(String sex) {
        Sex = sex;
    }
}
