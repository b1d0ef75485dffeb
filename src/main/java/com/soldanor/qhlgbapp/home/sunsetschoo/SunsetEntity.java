/*
 * Response for the paged list request; its code carries the page items and the more-pages flag
 * that the list screen reads.
 */
package com.soldanor.qhlgbapp.home.sunsetschoo;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class SunsetEntity extends BaseEntity {

    private SunsetListEntity code;

    public SunsetListEntity getCode() {
        return code;
    }

    public void setCode(SunsetListEntity code) {
        this.code = code;
    }
}
