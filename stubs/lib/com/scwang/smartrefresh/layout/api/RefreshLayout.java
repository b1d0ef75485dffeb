/*
 * Stand-in for SmartRefreshLayout 1.1.x's RefreshLayout interface: the layout as the listeners
 * see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();
}
