/*
 * Holds a SIM card's details as strings: numbers identifying the card, its status, validity dates,
 * data usage, plan, APN, update time and power and GPRS status. Plain getters and setters with no
 * conversion.
 */
package com.pellerex.sulian.mvp.model.bean;

public class SimCardInfoBean {

    /**
     * Every field is a String, including the dates and the flow amounts. No parsing or validation
     * happens here, so each value is exactly the text that was set, or null.
     */
    private String MSISDN;
    private String ICCID;
    private String IMSI;
    private String Status;
    private String StartDate;
    private String EndDate;
    /**
     * The surplus, used and total flow values are stored apart. Nothing here checks that surplus
     * plus used matches the total, so a caller that relies on this must check it itself.
     */
    private String SurplusFlow;
    private String UseFlow;
    private String SumFlow;
    private String SetMeal;
    private String APN;
    private String UpdateDate;
    /**
     * The power and GPRS status are kept as text rather than booleans, so callers compare the
     * strings themselves.
     */
    private String PowerStatus;
    private String GPRSStatus;

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getSurplusFlow() {
        return SurplusFlow;
    }

    public void setSurplusFlow(String SurplusFlow) {
        this.SurplusFlow = SurplusFlow;
    }

    public String getUseFlow() {
        return UseFlow;
    }

    public void setUseFlow(String UseFlow) {
        this.UseFlow = UseFlow;
    }

    public String getSumFlow() {
        return SumFlow;
    }

    public void setSumFlow(String SumFlow) {
        this.SumFlow = SumFlow;
    }

    public String getSetMeal() {
        return SetMeal;
    }

    public void setSetMeal(String SetMeal) {
        this.SetMeal = SetMeal;
    }

    public String getAPN() {
        return APN;
    }

    public void setAPN(String APN) {
        this.APN = APN;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getPowerStatus() {
        return PowerStatus;
    }

    public void setPowerStatus(String PowerStatus) {
        this.PowerStatus = PowerStatus;
    }

    public String getGPRSStatus() {
        return GPRSStatus;
    }

    public void setGPRSStatus(String GPRSStatus) {
        this.GPRSStatus = GPRSStatus;
    }
}
