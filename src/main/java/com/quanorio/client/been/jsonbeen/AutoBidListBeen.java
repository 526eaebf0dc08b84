/*
 * Holds Name, LoanCata and Id as Strings with plain accessors; GetBidDetailBeen also carries a
 * LoanCata String, and nothing here links the two.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class AutoBidListBeen {
    private String Name;
    private String LoanCata;
    private String Id;

    public final String getName() {
        return Name;
    }

    public final void setName(String Name) {
        this.Name = Name;
    }

    public final String getLoanCata() {
        return LoanCata;
    }

    public final void setLoanCata(String LoanCata) {
        this.LoanCata = LoanCata;
    }

    public final String getId() {
        return Id;
    }

    public final void setId(String Id) {
        this.Id = Id;
    }
}
