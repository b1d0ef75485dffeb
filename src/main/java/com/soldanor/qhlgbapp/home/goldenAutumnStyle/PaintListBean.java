/*
 * Holds one works row as four strings that are filled through the setters. Any field never set
 * stays null, and submitDate is kept as text without parsing.
 */
package com.soldanor.qhlgbapp.home.goldenAutumnStyle;

/**
 * One row of the works list.
 */
public class PaintListBean {
    /**
     * Plain text like the other fields; nothing here checks it for null or emptiness.
     */
    private String id;
    private String headline;
    private String submitDate;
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

    public String getBreviaryUrl() {
        return breviaryUrl;
    }

    public void setBreviaryUrl(String breviaryUrl) {
        this.breviaryUrl = breviaryUrl;
    }
}
