/*
 * Holds twenty-two String fields of personal and loan-level details for one record, each exposed
 * through a getter and setter that pass the reference straight through. No field is derived,
 * validated or related to another, so partial filling is allowed and unset fields read as null.
 * Unlike the other fields, zgxl is declared with a lowercase name while its accessors are getZgxl
 * and setZgxl, so tools that match by field name see a different spelling than those using the
 * accessors.
 */
package com.quanorio.client.been.jsonbeen;

import kotlin.Metadata;

@Metadata
public final class LoanBaseInfo {
    /**
     * The message fields ComplaintMessage, ImportantMessage, OverdueMessage and RiskProveMessage
     * are free text kept exactly as set.
     */
    private String ComplaintMessage;
    private String Fczk;
    private String Hyzk;
    private String IdDate;
    /**
     * IdNo, Mobile and Name are plain Strings with no format check; an empty or malformed value is
     * stored and returned as given.
     */
    private String IdNo;
    private String ImportantMessage;
    private String JMemo;
    private String JYongtu;
    private String JzArea;
    /**
     * JzProvince, JzCity and JzArea are separate fields; nothing here joins them or checks them
     * against Jzdz.
     */
    private String JzCity;
    private String JzProvince;
    private String Jzdz;
    private String LenderCompany;
    private String LoanSource;
    private String Mobile;
    private String Name;
    private String OverdueMessage;
    private String RiskProveMessage;
    private String Sex;
    private String Zfzk;
    private String Znzk;
    private String zgxl;

    public final String getComplaintMessage() {
        return this.ComplaintMessage;
    }

    public final String getFczk() {
        return this.Fczk;
    }

    public final String getHyzk() {
        return this.Hyzk;
    }

    public final String getIdDate() {
        return this.IdDate;
    }

    public final String getIdNo() {
        return this.IdNo;
    }

    public final String getImportantMessage() {
        return this.ImportantMessage;
    }

    public final String getJMemo() {
        return this.JMemo;
    }

    public final String getJYongtu() {
        return this.JYongtu;
    }

    public final String getJzArea() {
        return this.JzArea;
    }

    public final String getJzCity() {
        return this.JzCity;
    }

    public final String getJzProvince() {
        return this.JzProvince;
    }

    public final String getJzdz() {
        return this.Jzdz;
    }

    public final String getLenderCompany() {
        return this.LenderCompany;
    }

    public final String getLoanSource() {
        return this.LoanSource;
    }

    public final String getMobile() {
        return this.Mobile;
    }

    public final String getName() {
        return this.Name;
    }

    public final String getOverdueMessage() {
        return this.OverdueMessage;
    }

    public final String getRiskProveMessage() {
        return this.RiskProveMessage;
    }

    public final String getSex() {
        return this.Sex;
    }

    public final String getZfzk() {
        return this.Zfzk;
    }

    public final String getZgxl() {
        return this.zgxl;
    }

    public final String getZnzk() {
        return this.Znzk;
    }

    /**
     * Setters accept null and overwrite any earlier value with it, so an unset field cannot be
     * told apart from one explicitly set to null.
     */
    public final void setComplaintMessage(String complaintMessage) {
        this.ComplaintMessage = complaintMessage;
    }

    public final void setFczk(String fczk) {
        this.Fczk = fczk;
    }

    public final void setHyzk(String hyzk) {
        this.Hyzk = hyzk;
    }

    public final void setIdDate(String idDate) {
        this.IdDate = idDate;
    }

    public final void setIdNo(String idNo) {
        this.IdNo = idNo;
    }

    public final void setImportantMessage(String importantMessage) {
        this.ImportantMessage = importantMessage;
    }

    public final void setJMemo(String jMemo) {
        this.JMemo = jMemo;
    }

    public final void setJYongtu(String jYongtu) {
        this.JYongtu = jYongtu;
    }

    public final void setJzArea(String jzArea) {
        this.JzArea = jzArea;
    }

    public final void setJzCity(String jzCity) {
        this.JzCity = jzCity;
    }

    public final void setJzProvince(String jzProvince) {
        this.JzProvince = jzProvince;
    }

    public final void setJzdz(String jzdz) {
        this.Jzdz = jzdz;
    }

    public final void setLenderCompany(String lenderCompany) {
        this.LenderCompany = lenderCompany;
    }

    public final void setLoanSource(String loanSource) {
        this.LoanSource = loanSource;
    }

    public final void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public final void setName(String name) {
        this.Name = name;
    }

    public final void setOverdueMessage(String overdueMessage) {
        this.OverdueMessage = overdueMessage;
    }

    public final void setRiskProveMessage(String riskProveMessage) {
        this.RiskProveMessage = riskProveMessage;
    }

    public final void setSex(String sex) {
        this.Sex = sex;
    }

    public final void setZfzk(String zfzk) {
        this.Zfzk = zfzk;
    }

    /**
     * The this. prefix is required here because the parameter has the field's exact name zgxl;
     * without it the assignment would only set the parameter to itself and the field would stay
     * unchanged.
     */
    public final void setZgxl(String zgxl) {
        this.zgxl = zgxl;
    }

    public final void setZnzk(String znzk) {
        this.Znzk = znzk;
    }
}
