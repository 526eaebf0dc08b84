/*
 * Holds one loan list row in fourteen String fields with the same names as LoanShareListBeen, each
 * reached through a plain getter and setter. Here Percent is text rather than a number, so every
 * field, Percent included, is stored and returned exactly as set, null for anything unset. No
 * method derives, validates or links one field to another.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanTaseListBeen {
    private String GlobalId;
    private String Id;
    private String IncreaseLv;
    /**
     * LoanMoney and RemainMoney are independent text fields; the class never checks that the
     * remaining amount fits within the total.
     */
    private String LoanMoney;
    private String LoanType;
    private String Lv;
    /**
     * Percent as String means any numeric use needs parsing, e.g. Integer.parseInt("35") gives 35,
     * while a null or a value like "35.5" throws NumberFormatException there.
     */
    private String Percent;
    private String RemainMoney;
    private String RepayMode;
    /**
     * State and LoanType hold whatever text is set; nothing here maps them to other values.
     */
    private String State;
    private String Title;
    private String TypeName;
    private String Unit;
    private String Units;

    public final String getGlobalId() {
        return GlobalId;
    }

    public final String getId() {
        return Id;
    }

    public final String getIncreaseLv() {
        return IncreaseLv;
    }

    public final String getLoanMoney() {
        return LoanMoney;
    }

    public final String getLoanType() {
        return LoanType;
    }

    public final String getLv() {
        return Lv;
    }

    public final String getPercent() {
        return Percent;
    }

    public final String getRemainMoney() {
        return RemainMoney;
    }

    public final String getRepayMode() {
        return RepayMode;
    }

    public final String getState() {
        return State;
    }

    public final String getTitle() {
        return Title;
    }

    public final String getTypeName() {
        return TypeName;
    }

    public final String getUnit() {
        return Unit;
    }

    public final String getUnits() {
        return Units;
    }

    public final void setGlobalId(String globalId) {
        GlobalId = globalId;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final void setIncreaseLv(String increaseLv) {
        IncreaseLv = increaseLv;
    }

    public final void setLoanMoney(String loanMoney) {
        LoanMoney = loanMoney;
    }

    public final void setLoanType(String loanType) {
        LoanType = loanType;
    }

    public final void setLv(String lv) {
        Lv = lv;
    }

    public final void setPercent(String percent) {
        Percent = percent;
    }

    public final void setRemainMoney(String remainMoney) {
        RemainMoney = remainMoney;
    }

    public final void setRepayMode(String repayMode) {
        RepayMode = repayMode;
    }

    public final void setState(String state) {
        State = state;
    }

    public final void setTitle(String title) {
        Title = title;
    }

    public final void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public final void setUnit(String unit) {
        Unit = unit;
    }

    public final void setUnits(String units) {
        Units = units;
    }
}
