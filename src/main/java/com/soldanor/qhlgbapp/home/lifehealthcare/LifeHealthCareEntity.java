/*
 * Response wrapper whose code field carries the LifeHealthCareListEntity page;
 * LifeHealthCareActivity reads isMore and items from it.
 */
package com.soldanor.qhlgbapp.home.lifehealthcare;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class LifeHealthCareEntity extends BaseEntity {

    private LifeHealthCareListEntity code;

    public LifeHealthCareListEntity getCode() {
        return code;
    }

    public void setCode(LifeHealthCareListEntity code) {
        this.code = code;
    }
}
