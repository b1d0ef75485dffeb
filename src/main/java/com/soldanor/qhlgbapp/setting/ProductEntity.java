/*
 * Reply for the works-list request. Its code carries a ProductListEntity with the items and the
 * isMore flag.
 */
package com.soldanor.qhlgbapp.setting;

import com.soldanor.qhlgbapp.network.BaseEntity;

public class ProductEntity extends BaseEntity {
    private ProductListEntity code;

    public ProductListEntity getCode() {
        return code;
    }

    public void setCode(ProductListEntity code) {
        this.code = code;
    }
}
