package com.soldanor.qhlgbapp.home.news;

import java.util.List;

/**
 * One page of news: items holds the rows, isMore is 1 while a further page exists.
 */
public class NewsInfoEntity {
    private int isMore;
    private List<NewsInfo> items;

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public List<NewsInfo> getItems() {
        return items;
    }

    public void setItems(List<NewsInfo> items) {
        this.items = items;
    }
}
