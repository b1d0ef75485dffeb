/*
 * Holds an attachment's id, url and file name as strings; each stays null until its setter is
 * called.
 */
package com.soldanor.qhlgbapp.home.news;

/**
 * An attachment of a news item.
 */
public class AttachmentInfo {
    private String id;
    private String url;
    private String fileName;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
