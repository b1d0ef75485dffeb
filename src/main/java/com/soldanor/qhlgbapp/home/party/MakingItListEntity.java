package com.soldanor.qhlgbapp.home.party;

import java.util.List;

/**
 * One page of roles: items holds the rows, isMore is 1 while a further page exists.
 */
public class MakingItListEntity {
    private int isMore;
    private List<MakingItBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<MakingItBean> getItems() {
        return items;
    }

    public void setItems(List<MakingItBean> items) {
        this.items = items;
    }
}
