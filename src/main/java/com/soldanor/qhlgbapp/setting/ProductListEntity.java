package com.soldanor.qhlgbapp.setting;

import java.util.List;

/**
 * One page of the user's works: items holds the rows, isMore is 1 while a further page exists.
 */
public class ProductListEntity {
    private int isMore;
    private List<ProductBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<ProductBean> getItems() {
        return items;
    }

    public void setItems(List<ProductBean> items) {
        this.items = items;
    }
}
