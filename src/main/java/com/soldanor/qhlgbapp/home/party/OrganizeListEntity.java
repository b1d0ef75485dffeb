package com.soldanor.qhlgbapp.home.party;

import java.util.List;

/**
 * One page of organisation life activities: items holds the rows, isMore is 1 while a further
 * page exists.
 */
public class OrganizeListEntity {
    private int isMore;
    private List<OrganizeBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<OrganizeBean> getItems() {
        return items;
    }

    public void setItems(List<OrganizeBean> items) {
        this.items = items;
    }
}
