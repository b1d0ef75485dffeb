/*
 * Wraps the dictionary reply so that its code field holds the list of organisation-life entries
 * read in onRequestComplete.
 */
package com.soldanor.qhlgbapp.home.party;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class OrganizeLifeCodeEntity extends BaseEntity {

    private OrganizeLifeListEntity code;

    public OrganizeLifeListEntity getCode() {
        return code;
    }

    public void setCode(OrganizeLifeListEntity code) {
        this.code = code;
    }
}
