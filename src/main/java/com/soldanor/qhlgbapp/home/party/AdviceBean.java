/*
 * Holds one advice row: id, content, submitter name and release time, all strings filled through
 * the setters. A field the data lacks stays null.
 */
package com.soldanor.qhlgbapp.home.party;

/**
 * One row of the advice list.
 */
public class AdviceBean {
    private String id;
    /**
     * The content is stored as given, with no length limit or trimming here.
     */
    private String content;
    private String submitUserName;
    private String releaseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
