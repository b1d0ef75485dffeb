/*
 * Lists working-committee news in a searchable, paged list and opens a tapped item's detail page
 * in a web view. Every load goes through dowork, which sends currentPage and then advances it.
 * onRequestComplete appends each successful page to sunsetBeanList and hands the whole list to the
 * adapter. Search, clearing the search box and pull-to-refresh all reset the page to 1 and swap in
 * a new empty list before loading. Load-more keeps the current state and only sends a request when
 * the last response reported more data.
 */
package com.soldanor.qhlgbapp.home.carefor;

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
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetBean;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetEntity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetListEntity;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 关工委动态
 */
public class WorkingCommitteActivity extends BaseActivity {
    private String title;
    List<SunsetBean> sunsetBeanList;
    private BaseQuickAdapter<SunsetBean, BaseViewHolder> adapter;
    /**
     * Headline filter sent with every request; it starts empty, so the first load is unfiltered.
     */
    public String keywords = "";
    /**
     * Next page to request, starting at 1; dowork reads it and then advances it.
     */
    private int currentPage = 1;
    /**
     * Copy of the last response's isMore flag: 1 lets load-more request another page, any other
     * value does not. It starts at 0, so load-more sends nothing before the first response
     * arrives.
     */
    private int isMore = 0;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_suncare);
        title = getIntent().getStringExtra("title");
        setTitleName(title);
        sunsetBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);

        // Clearing the search box reloads from page 1, filtered by whatever content the view
        // reports.
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String content) {
                currentPage = 1;
                sunsetBeanList = new ArrayList<>();
                keywords = content;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String cont) {
                // An empty query only shows a prompt and leaves the list, the page and the
                // keywords unchanged.
                if (cont.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    sunsetBeanList = new ArrayList<>();
                    keywords = cont;
                    dowork(true);
                }
            }
        });
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<SunsetBean, BaseViewHolder>(R.layout.work_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, SunsetBean item) {
                // The date column shows only the first ten characters of the creation timestamp.
                helper.setText(R.id.tv_title, item.getHeadline())
                        .setText(R.id.tv_date, item.getGmtCreate().substring(0, 10));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset
                // list waits for its response.
                bundle.putString("htmlurl", getString(R.string.url_http)+"public/carefor/dynamicDetails.html?guid=" + ((SunsetBean) adapter.getItem(position)).getId());
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                // When isMore is not 1, the load-more gesture sends no request.
                if (isMore == 1) {
                    dowork(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh also drops the keywords, so it always reloads the unfiltered
                // first page, and it passes false as dowork's isShow flag, unlike the other loads.
                sunsetBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isShow) {
        String params = null;
        try {
            params = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            // Post-increment sends the current value and then advances it: with currentPage at 1
            // the query carries currentPage=1, and the field becomes 2 for the next load-more.
            params += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            // Pages are fixed at ten items.
            params += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            // Keywords are URL-encoded so that spaces and non-ASCII headline text survive in the
            // query string.
            params += "&headline=" + URLEncoder.encode(keywords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new NetManager().doNetWork(this, "get", SunsetEntity.class, "/lgbsmp/api/v1/working-committe/forApp",
                params, this, 1, isShow);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Both indicators are stopped on every response, whichever gesture started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A status of 1 with a success value other than "true", or an entity that is not a
        // SunsetEntity, leaves both the list and the page counter as they are.
        if (entity.getStatus() == 1 && entity instanceof SunsetEntity) {
            if ((entity).getSuccess().equals("true")) {
                SunsetEntity sunsetEntity = (SunsetEntity) entity;
                SunsetListEntity sunsetListEntity = sunsetEntity.getCode();
                // Stored for the next load-more gesture; a value of 0 also marks the footer as
                // having no more data.
                isMore = sunsetListEntity.getIsMore();
                if (isMore == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                List<SunsetBean> list = sunsetListEntity.getItems();
                // Items accumulate across pages in sunsetBeanList, and the whole list replaces the
                // adapter's data; after a reset the list starts empty, so the first page replaces
                // the old rows.
                sunsetBeanList.addAll(list);
                adapter.replaceData(sunsetBeanList);
            }
        } else if (entity.getStatus() != 1) {
            // A failed request steps the page counter back so the same page is asked again.
            currentPage--;
        }
    }
}
