/*
 * Response type for MakingItWorkActivity's list; code carries the items and the isMore flag.
 */
package com.soldanor.qhlgbapp.home.party;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class MakingItEntity extends BaseEntity {
    private MakingItListEntity code;

    public MakingItListEntity getCode() {
        return code;
    }

    public void setCode(MakingItListEntity code) {
        this.code = code;
    }
}
