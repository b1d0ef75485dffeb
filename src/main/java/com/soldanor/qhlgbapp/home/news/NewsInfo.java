/*
 * Holds one list row as nine strings with a getter and setter each, and does no conversion or
 * checking. A field the data lacks stays null, so readers must allow for null headline, time or
 * count.
 */
package com.soldanor.qhlgbapp.home.news;

/**
 * One news, daily report or vote row. type is set by HomeView ("投票", "新闻", "疫情动态").
 */
public class NewsInfo {
    private String id;
    private String headline;
    private String attachmentUrl;
    private String type;
    private String createOrgName;
    private String releaseTime;
    /**
     * A count kept as text. Using it as a number needs Integer.parseInt, which throws on null,
     * empty or non-digit values.
     */
    private String supportCount;
    /**
     * timeStart and timeEnd, like releaseTime, stay as received text; comparing them as strings
     * orders them correctly only when both use the same fixed-width format.
     */
    private String timeStart;
    private String timeEnd;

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

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
