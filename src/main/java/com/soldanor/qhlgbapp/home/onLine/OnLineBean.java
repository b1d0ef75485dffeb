/*
 * Response wrapper that extends BaseEntity with a single FlagBean payload kept in the data field.
 */
package com.soldanor.qhlgbapp.home.onLine;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class OnLineBean extends BaseEntity {
    private FlagBean data;

    public FlagBean getData() {
        return data;
    }

    public void setData(FlagBean data) {
        this.data = data;
    }
}
