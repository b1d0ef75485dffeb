/*
 * Holds one notice row, and NoticeList.getItems() yields a list of these for NoticeActivity. Of
 * its fields, NoticeActivity reads only three: id for the detail link, subject for the row title
 * and gmtCreate for the date. The other fields are only stored and exposed through getters and
 * setters.
 */
package com.soldanor.qhlgbapp.notice;

public class NoticeBean {

    /**
     * Placed after guid= in every detail page URL built from a tapped row.
     */
    private String id;
    private String organizationName;
    /**
     * Shown cut to its first ten characters, so it must be at least that long when a row is drawn.
     */
    private String gmtCreate;
    private String gmtModified;
    /**
     * Shown as the row title; the search keywords are sent to the server under this same subject
     * name.
     */
    private String subject;
    private String count;
    private String noticeStatus;
    private String dictActivityType;
    private String dictActivityTypeName;
    /**
     * Typed as Object, unlike the String fields around it, so any value is kept as it is.
     */
    private Object activityName;
    private String dictNoticeType;
    private String isStick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDictNoticeType() {
        return dictNoticeType;
    }

    public void setDictNoticeType(String dictNoticeType) {
        this.dictNoticeType = dictNoticeType;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getIsStick() {
        return isStick;
    }

    public void setIsStick(String isStick) {
        this.isStick = isStick;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getDictActivityType() {
        return dictActivityType;
    }

    public void setDictActivityType(String dictActivityType) {
        this.dictActivityType = dictActivityType;
    }

    public String getDictActivityTypeName() {
        return dictActivityTypeName;
    }

    public void setDictActivityTypeName(String dictActivityTypeName) {
        this.dictActivityTypeName = dictActivityTypeName;
    }

    public Object getActivityName() {
        return activityName;
    }

    public void setActivityName(Object activityName) {
        this.activityName = activityName;
    }
}
