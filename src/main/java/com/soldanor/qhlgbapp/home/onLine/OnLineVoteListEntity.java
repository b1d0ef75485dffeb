package com.soldanor.qhlgbapp.home.onLine;

import java.util.List;

/**
 * One page of online votes: items holds the rows, isMore is 1 while a further page exists.
 */
public class OnLineVoteListEntity {
    private int isMore;
    private List<OnLineVoteBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<OnLineVoteBean> getItems() {
        return items;
    }

    public void setItems(List<OnLineVoteBean> items) {
        this.items = items;
    }
}
