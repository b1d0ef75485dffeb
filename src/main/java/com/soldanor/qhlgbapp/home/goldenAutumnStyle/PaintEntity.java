/*
 * Response wrapper whose code field holds the PaintListEntity page; PaintListActivity reads its
 * isMore flag and items after each list request.
 */
package com.soldanor.qhlgbapp.home.goldenAutumnStyle;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class PaintEntity extends BaseEntity {


    private PaintListEntity code;

    public PaintListEntity getCode() {
        return code;
    }

    public void setCode(PaintListEntity code) {
        this.code = code;
    }
}
