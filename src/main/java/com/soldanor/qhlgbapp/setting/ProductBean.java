/*
 * Mutable holder of five String fields, each with a getter and setter that store and return the
 * value unchanged. Nothing is parsed or checked, so any field not set stays null.
 */
package com.soldanor.qhlgbapp.setting;

/**
 * One row of the user's own works list.
 */
public class ProductBean {
    private String id;
    private String headline;
    /**
     * The date is kept as text exactly as set, and no date parsing or formatting happens in this
     * class.
     */
    private String submitDate;
    private String dictApproverStatus;
    private String breviaryUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getDictApproverStatus() {
        return dictApproverStatus;
    }

    public void setDictApproverStatus(String dictApproverStatus) {
        this.dictApproverStatus = dictApproverStatus;
    }

    public String getBreviaryUrl() {
        return breviaryUrl;
    }

    public void setBreviaryUrl(String breviaryUrl) {
        this.breviaryUrl = breviaryUrl;
    }
}
