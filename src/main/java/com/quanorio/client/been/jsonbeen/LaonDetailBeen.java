/*
 * Groups a LoanBaseInfo object, an ArrayList of ContacterList, a LoanWorkInfo object and an
 * ArrayList of AttList. Getters return the stored references, not copies, so a caller that adds to
 * a returned list changes this object.
 */
package com.quanorio.client.been.jsonbeen;

import java.util.ArrayList;

import kotlin.Metadata;

/**
 * 注释:散标详情数据 集合
 */
@Metadata
public final class LaonDetailBeen {
    /**
     * Each field shares its name with its type; Java reads the name as a type in declarations and
     * as the field in expressions, so each getter returns the field.
     */
    private LoanBaseInfo LoanBaseInfo;
    private ArrayList<ContacterList> ContacterList;
    private LoanWorkInfo LoanWorkInfo;
    private ArrayList<AttList> AttList;

    public final LoanBaseInfo getLoanBaseInfo() {
        return LoanBaseInfo;
    }

    public final void setLoanBaseInfo(LoanBaseInfo LoanBaseInfo) {
        this.LoanBaseInfo = LoanBaseInfo;
    }

    public final ArrayList<ContacterList> getContacterList() {
        return ContacterList;
    }

    public final void setContacterList(ArrayList<ContacterList> ContacterList) {
        this.ContacterList = ContacterList;
    }

    public final LoanWorkInfo getLoanWorkInfo() {
        return LoanWorkInfo;
    }

    public final void setLoanWorkInfo(LoanWorkInfo LoanWorkInfo) {
        this.LoanWorkInfo = LoanWorkInfo;
    }

    public final ArrayList<AttList> getAttList() {
        return AttList;
    }

    public final void setAttList(ArrayList<AttList> AttList) {
        this.AttList = AttList;
    }
}
