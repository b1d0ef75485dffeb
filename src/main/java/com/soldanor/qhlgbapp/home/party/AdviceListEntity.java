package com.soldanor.qhlgbapp.home.party;

import java.util.List;

/**
 * One page of advice: items holds the rows, isMore is 1 while a further page exists.
 */
public class AdviceListEntity {
    private int isMore;
    private List<AdviceBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<AdviceBean> getItems() {
        return items;
    }

    public void setItems(List<AdviceBean> items) {
        this.items = items;
    }
}
