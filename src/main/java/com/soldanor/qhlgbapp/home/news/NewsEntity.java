/*
 * Response wrapper that adds a NewsInfoEntity payload, held in the code field, to BaseEntity.
 */
package com.soldanor.qhlgbapp.home.news;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class NewsEntity extends BaseEntity {
    private NewsInfoEntity code;

    public NewsInfoEntity getCode() {
        return code;
    }

    public void setCode(NewsInfoEntity code) {
        this.code = code;
    }
}
