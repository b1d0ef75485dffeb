package com.soldanor.qhlgbapp.home.sunsetschoo;

import java.util.List;

/**
 * One page of rows: items holds the rows, isMore is 1 while a further page exists.
 */
public class SunsetListEntity {
    private int isMore;
    private List<SunsetBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<SunsetBean> getItems() {
        return items;
    }

    public void setItems(List<SunsetBean> items) {
        this.items = items;
    }
}
