/*
 * Holds one online vote row as eight strings with getters and setters and no conversion. Unset
 * fields stay null.
 */
package com.soldanor.qhlgbapp.home.onLine;

/**
 * One row of the online vote list.
 */
public class OnLineVoteBean {
    private String id;
    private String headline;
    private String createOrgName;
    private String gmtCreate;
    /**
     * The support count is text. Arithmetic on it needs parsing, which fails on null or
     * non-digits.
     */
    private String supportCount;
    private String timeStart;
    private String timeEnd;
    /**
     * topTime, gmtCreate, timeStart and timeEnd are all unparsed text; any ordering or time-window
     * check must parse them or rely on a fixed-width format.
     */
    private String topTime;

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

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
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

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }
}
