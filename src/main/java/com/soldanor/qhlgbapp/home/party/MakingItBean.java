/*
 * Holds one role row as four strings with getters and setters. Unset fields stay null.
 */
package com.soldanor.qhlgbapp.home.party;

/**
 * One row of the role list.
 */
public class MakingItBean {
    private String id;
    private String headline;
    /**
     * typeCN is stored as ready-made text; nothing here maps it from a code.
     */
    private String typeCN;
    private String releaseTime;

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

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
