/*
 * Response type for the advice list; code carries the page's items and the isMore flag.
 */
package com.soldanor.qhlgbapp.home.party;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class AdviceEntity extends BaseEntity {
    private AdviceListEntity code;

    public AdviceListEntity getCode() {
        return code;
    }

    public void setCode(AdviceListEntity code) {
        this.code = code;
    }
}
