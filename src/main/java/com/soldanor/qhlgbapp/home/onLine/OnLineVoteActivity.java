/*
 * Shows a paged list of online votes, led by a fixed showcase entry, with search, pull-to-refresh
 * and load-more. Each load goes through dowork, which builds a query from the token, the keyword
 * and the current page and hands it to NetManager with this activity as the callback.
 * onRequestComplete then appends the returned items to voteBeanList and passes the whole list to
 * the adapter. The listeners and the callback share voteBeanList, currentPage, keywords and
 * isMore, and every reset replaces the list and sets the page back to 1 before loading again.
 * Tapping a row opens a web page in X5WebViewActivity, and each row's status text comes from
 * yearMonthBetween.
 */
package com.soldanor.qhlgbapp.home.onLine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.view.SearchView;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnLineVoteActivity extends BaseActivity {

    /**
     * Filled in and cleared by OnLineVoteActivity_ViewBinding, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OnLineVoteBean, BaseViewHolder> adapter;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private String title;
    /**
     * Rows collected so far across pages. Each reset swaps in a new list, and each successful
     * response appends to it.
     */
    List<OnLineVoteBean> voteBeanList;
    private String type;
    /**
     * Headline filter sent with every request. It is empty until a search sets it, the delete
     * listener clears it, and pull-to-refresh leaves it unchanged.
     */
    public String keywords = "";
    /**
     * Page number the next request will send; dowork advances it right after reading it.
     */
    private int currentPage = 1;
    /**
     * isMore from the last successful response. Load-more only sends a request when this is 1, so
     * before any response arrives it sends nothing.
     */
    private int isMore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_suncare);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setTitleName(title);
        voteBeanList = new ArrayList<>();
        // Seeds the list with the showcase entry before the first page. Its empty id is what the
        // click handler checks, and its empty times make the row hide its status text.
        OnLineVoteBean onLineVoteBean = new OnLineVoteBean();
        onLineVoteBean.setHeadline("优秀作品展示");
        onLineVoteBean.setCreateOrgName("示例单位");
        onLineVoteBean.setGmtCreate("");
        onLineVoteBean.setId("");
        onLineVoteBean.setSupportCount("");
        onLineVoteBean.setTimeEnd("");
        onLineVoteBean.setTimeStart("");
        onLineVoteBean.setTopTime("");
        onLineVoteBean.setGmtCreate("");
        voteBeanList.add(onLineVoteBean);
        // The adapter and the refresh listeners must exist before the first request, since
        // onRequestComplete uses both adapter and refreshLayout.
        setAdapter();
        dowork(true);
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String text) {
                // Clearing the search restores the unfiltered state: a new list holding the
                // showcase entry, page 1 and an empty keyword, then a load with isDialog true.
                voteBeanList = new ArrayList<>();
                OnLineVoteBean onLineVoteBean = new OnLineVoteBean();
                onLineVoteBean.setHeadline("优秀作品展示");
                onLineVoteBean.setCreateOrgName("示例单位");
                onLineVoteBean.setGmtCreate("");
                onLineVoteBean.setId("");
                onLineVoteBean.setSupportCount("");
                onLineVoteBean.setTimeEnd("");
                onLineVoteBean.setTimeStart("");
                onLineVoteBean.setTopTime("");
                onLineVoteBean.setGmtCreate("");
                voteBeanList.add(onLineVoteBean);
                currentPage = 1;
                keywords = "";
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String keyword) {
                // An empty keyword only shows a toast and keeps the current list, page and
                // keyword.
                if (keyword.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    // A new keyword restarts from page 1 on an empty list.
                    voteBeanList = new ArrayList<>();
                    keywords = keyword;
                    dowork(true);
                }
            }
        });
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Each row takes its headline, organisation and creation time from the item and shows them
        // in the online_item_pic layout.
        adapter = new BaseQuickAdapter<OnLineVoteBean, BaseViewHolder>(R.layout.online_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, OnLineVoteBean item) {
                helper.setText(R.id.tv_title, item.getHeadline())
                        .setText(R.id.tv_info, item.getCreateOrgName())
                        .setText(R.id.tv_date, item.getGmtCreate());
                // The status is shown only when a start or end time is present. setGone with false
                // hides it, with true shows it again on a recycled row.
                if (!item.getTimeStart().isEmpty() || !item.getTimeEnd().isEmpty()) {
                    helper.setText(R.id.tv_status, yearMonthBetween(item.getTimeStart(), item.getTimeEnd()))
                            .setGone(R.id.tv_status, true);
                } else {
                    helper.setGone(R.id.tv_status, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset list
                // waits for its response.
                OnLineVoteBean bean = (OnLineVoteBean) adapter.getItem(position);
                // The showcase entry (the only one with an empty id) opens the showcase page. It
                // leads the list after create, refresh or clear; search results carry none.
                if (bean.getId().isEmpty()) {
                    bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/online-vote-iframe.html");
                } else {
                    // The detail link carries the row's id and support count as query values,
                    // appended as they are. Example: id a1 and support count 5 give
                    // online-vote-deatil.html?guid=a1&supportCount=5.
                    bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/online-vote-deatil.html?guid="
                            + bean.getId() + "&supportCount="
                            + bean.getSupportCount());
                }
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });



        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                L.i("zc");
                // Another page is requested only when the last successful response set isMore to
                // 1; otherwise nothing is sent.
                if (isMore == 1) {
                    dowork(false);
                }

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh rebuilds the list with the showcase entry and restarts at page 1 but
                // keeps the current keyword. It passes isDialog false, unlike create, clear and
                // search.
                voteBeanList = new ArrayList<>();
                OnLineVoteBean onLineVoteBean = new OnLineVoteBean();
                onLineVoteBean.setHeadline("优秀作品展示");
                onLineVoteBean.setCreateOrgName("示例单位");
                onLineVoteBean.setGmtCreate("");
                onLineVoteBean.setId("");
                onLineVoteBean.setSupportCount("");
                onLineVoteBean.setTimeEnd("");
                onLineVoteBean.setTimeStart("");
                onLineVoteBean.setTopTime("");
                onLineVoteBean.setGmtCreate("");
                voteBeanList.add(onLineVoteBean);
                currentPage = 1;
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isDialog) {
        // Builds a form-encoded query in which every value is encoded with URLEncoder as UTF-8.
        // status is always 0 and pageSize is always 10.
        String param = null;
        try {
            param = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            param += "&status=" + URLEncoder.encode("0", "UTF-8");
            // The post-increment sends the current page and keeps the next one: with currentPage 1
            // the query carries currentPage=1 and the field becomes 2. A response whose status is
            // not 1 steps it back in onRequestComplete.
            param += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            param += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            param += "&headline=" + URLEncoder.encode(keywords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The response arrives in onRequestComplete because this activity is passed as the
        // callback; isDialog is forwarded unchanged.
        new NetManager().doNetWork(this, "get", OnLineVoteEntity.class, "/lgbsmp/api/v1/webvote/forApp", param, this, 1, isDialog);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Both spinners are stopped on every response, success or not, so neither is left running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Success needs status 1, the expected entity type and success equal to "true". If status
        // is 1 but success has any other value, neither branch runs, so the list is kept and
        // currentPage stays advanced.
        if (entity.getStatus() == 1 && entity instanceof OnLineVoteEntity && entity.getSuccess().equals("true")) {
            OnLineVoteListEntity voteListEntity = ((OnLineVoteEntity) entity).getCode();
            isMore = voteListEntity.getIsMore();
            if (isMore == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<OnLineVoteBean> voteBeans = voteListEntity.getItems();
            // Pages accumulate. After a reset to the showcase entry, a first page of 10 items
            // gives 11 rows and leaves currentPage at 2.
            voteBeanList.addAll(voteBeans);
            // The adapter is given the whole accumulated list each time, not only the new page.
            adapter.replaceData(voteBeanList);

        } else if (entity.getStatus() != 1) {
            // A failed request steps the page counter back so the same page is asked again.
            currentPage--;
        }
    }


    /**
     * 根据起止日期与当天日期返回投票状态
     */
    public String yearMonthBetween(String timeStart, String timeEnd) {
        // Both bounds are inclusive: in progress from the start day through the end day, not
        // started before it, ended after it. An empty bound is open: with no start the vote has
        // begun, with no end it has not ended. Today is formatted and reparsed so it is midnight
        // of its day, like the bounds, and the time of day cannot affect the comparison.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//这里的格式可以自定义
        String strDate = simpleDateFormat.format(new Date());
        Date today = null;
        Date endDate = null;
        Date startDate = null;
        try {
            endDate = timeEnd.isEmpty() ? null : simpleDateFormat.parse(timeEnd);
            today = simpleDateFormat.parse(strDate);
            startDate = timeStart.isEmpty() ? null : simpleDateFormat.parse(timeStart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty bound becomes the extreme long value, so that side of the range test always
        // passes. Example: with no start and an end before today, todayTime >= MIN_VALUE holds but
        // todayTime <= endTime fails, and todayTime < MIN_VALUE is false, so the result is ended.
        long todayTime = today.getTime();
        long startTime = startDate == null ? Long.MIN_VALUE : startDate.getTime();
        long endTime = endDate == null ? Long.MAX_VALUE : endDate.getTime();
        if (todayTime >= startTime && todayTime <= endTime) {
            return "投票进行中>>";
        }
        // This is reached only outside the range: today before the start means not started,
        // otherwise today is past the end.
        if (todayTime < startTime) {
            return "投票未开始";
        } else {
            return "投票已结束";
        }

    }


}
