package com.soldanor.qhlgbapp.home.goldenAutumnStyle;

import java.util.List;

/**
 * One page of works: items holds the rows, isMore is 1 while a further page exists.
 */
public class PaintListEntity {
    private int isMore;
    private List<PaintListBean> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<PaintListBean> getItems() {
        return items;
    }

    public void setItems(List<PaintListBean> items) {
        this.items = items;
    }
}
