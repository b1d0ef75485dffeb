/*
 * Holds one organisation life activity row: id, notice name, place, release time and picture url,
 * all as strings filled through the setters. A field the data lacks stays null.
 */
package com.soldanor.qhlgbapp.home.party;

/**
 * One row of the organisation life list.
 */
public class OrganizeBean {
    private String id;
    private String activityNoticeName;
    private String activityAdd;
    private String releaseTime;
    /**
     * The picture url is stored as given; it is neither checked nor made absolute here, so it may
     * be null or relative.
     */
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityNoticeName() {
        return activityNoticeName;
    }

    public void setActivityNoticeName(String activityNoticeName) {
        this.activityNoticeName = activityNoticeName;
    }

    public String getActivityAdd() {
        return activityAdd;
    }

    public void setActivityAdd(String activityAdd) {
        this.activityAdd = activityAdd;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
