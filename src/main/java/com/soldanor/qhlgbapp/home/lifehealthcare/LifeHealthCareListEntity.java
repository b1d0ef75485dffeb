package com.soldanor.qhlgbapp.home.lifehealthcare;

import java.util.List;

/**
 * One page of life health care rows: items holds the rows, isMore is 1 while a further page exists.
 */
public class LifeHealthCareListEntity {
    private int isMore;
    private List<LifeHealthCareBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<LifeHealthCareBean> getItems() {
        return items;
    }

    public void setItems(List<LifeHealthCareBean> items) {
        this.items = items;
    }
}
