package com.soldanor.qhlgbapp.notice;

import java.util.List;

/**
 * One page of notices: items holds the rows, isMore is 1 while a further page exists.
 */
public class NoticeList {
    private int isMore;
    private List<NoticeBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<NoticeBean> getItems() {
        return items;
    }

    public void setItems(List<NoticeBean> items) {
        this.items = items;
    }
}
