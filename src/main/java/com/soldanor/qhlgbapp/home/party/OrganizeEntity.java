/*
 * Response type whose code field holds an OrganizeListEntity, beside BaseEntity's status and
 * success fields.
 */
package com.soldanor.qhlgbapp.home.party;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class OrganizeEntity extends BaseEntity {
    private OrganizeListEntity code;

    public OrganizeListEntity getCode() {
        return code;
    }

    public void setCode(OrganizeListEntity code) {
        this.code = code;
    }
}
