/*
 * Pairs a TotalMoney String with a list of AnalysisRechargeBeen entries; TotalMoney is stored on
 * its own and is never computed from the list here.
 */
package com.quanorio.client.been.jsonbeen;

import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class AnalysisRechargeTotalMoneyBeen {
    private String TotalMoney;
    private ArrayList<AnalysisRechargeBeen> chargeBeens;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public final ArrayList<AnalysisRechargeBeen> getChargeBeens() {
        return chargeBeens;
    }

    public final void setChargeBeens(ArrayList<AnalysisRechargeBeen> chargeBeens) {
        this.chargeBeens = chargeBeens;
    }

    public final String getTotalMoney() {
        return TotalMoney;
    }

    public final void setTotalMoney(String TotalMoney) {
        this.TotalMoney = TotalMoney;
    }
}
