/*
 * Shows a searchable, paged list of items of one type and opens a web detail page when an item is
 * tapped. onCreate reads title, type and an optional id from the starting intent. When an id is
 * present it posts a read marker for it, then builds the list and fetches the first page.
 * Searching, clearing the search and pull-to-refresh each reset currentPage and replace
 * sunsetBeanList before calling dowork. Load-more calls dowork only while the last response
 * reported more pages. onRequestComplete appends each page to sunsetBeanList and hands the whole
 * list to the adapter, so the list must be reset before a fresh first page is fetched.
 */
package com.soldanor.qhlgbapp.home.sunsetschoo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.MainEntity;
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
import java.util.ArrayList;
import java.util.List;

public class SunsetCareforActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;
    private BaseQuickAdapter<SunsetBean, BaseViewHolder> adapter;
    private String type;
    private String id;
    /**
     * The title is shown as the screen title and also picks the detail page and an extra filter in
     * dowork; type is sent as the type parameter of every list request.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_suncare);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        // Only when an id was passed is a read marker posted for it, under tag 2, so
        // onRequestComplete can tell its failure apart from a list failure (tag 1).
        if (id != null) {
            String U_TOKEN = null;
            try {
                // The token is URL-encoded because it is appended directly to the query string.
                U_TOKEN = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            String data = jsonObject.toString();
            NetManager netManager = new NetManager();
            netManager.doNetWork(this, "post", MainEntity.class,
                    "/lgbsmp/api/v1/PushMessage/read?token=" + U_TOKEN, data, this, 2, true);
        }

        setTitleName(title);
        // The list must exist before the first dowork, since onRequestComplete adds each returned
        // page to it.
        sunsetBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);

        // Clearing the search reloads page one, filtered by whatever text the view reports, and
        // passes true for isLoad.
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String search) {
                currentPage = 1;
                sunsetBeanList = new ArrayList<>();
                keywords = search;
                dowork(true);
            }
        });

        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String search) {
                // Empty search text only shows a prompt toast; no request is sent and the current
                // rows stay.
                if (search.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    sunsetBeanList = new ArrayList<>();
                    keywords = search;
                    dowork(true);
                }
            }
        });

    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<SunsetBean, BaseViewHolder>(R.layout.sun_item_pic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, @NonNull SunsetBean bean) {
                // The date column shows only the first ten characters of getGmtCreate.
                helper.setText(R.id.tv_title, bean.getHeadline())
                        .setText(R.id.tv_info, bean.getCreateOrgName())
                        .setText(R.id.tv_date, bean.getGmtCreate().substring(0, 10));

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View
                    view, int i) {
                Bundle bundle = new Bundle();
                // Items opened under the one title checked here go to a separate detail page
                // without a title parameter; all others pass the item id as guid plus the screen
                // title.
                if (title.equals("政策问答")) {
                    bundle.putString("htmlurl", getString(R.string.url_http)
                            + "public/working-records/policy-answer-deatil.html?guid="
                            + ((SunsetBean) baseQuickAdapter.getItem(i)).getId()
                    );
                } else {
                    bundle.putString("htmlurl", getString(R.string.url_http)
                            + "worker/PartyZone/PartySunsetCareforDetail.html?guid="
                            + ((SunsetBean) baseQuickAdapter.getItem(i)).getId() + "&title=" + title
                    );
                }
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                L.i("zc");
                // isMore holds the flag from the last response, so pulls after a last page fetch
                // nothing.
                if (isMore == 1) {
                    dowork(false);
                }

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh also clears keywords, so it returns to the unfiltered first
                // page, and it passes false for isLoad, unlike the search paths.
                sunsetBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Holds every page loaded since the last reset; the adapter receives this whole list after
     * each response.
     */
    List<SunsetBean> sunsetBeanList;
    public String keywords = "";
    /**
     * currentPage is the next page to request, counted from 1; isMore starts at 0, so load-more
     * does nothing until a response sets it.
     */
    private int currentPage = 1;
    private int isMore = 0;

    private void dowork(boolean isLoad) {
        String data = null;
        try {
            data = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            data += "&status=" + URLEncoder.encode("0", "UTF-8");
            data += "&type=" + URLEncoder.encode(type, "UTF-8");
            // The post-increment sends the current page and leaves the counter on the next one:
            // the first call sends 1 and leaves 2, and a failed list response steps it back to 1.
            data += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            data += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            // keywords filters on headline; an empty string is sent as an empty filter.
            data += "&headline=" + URLEncoder.encode(keywords, "UTF-8");
            // Only under the one title checked here is a fixed organisation filter appended.
            if (title.equals("政策问答")) {
                data += "&orgIdForDataSelect=1000";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "get", SunsetEntity.class,
                "/lgbsmp/api/v1/partyinformation/forApp", data, this, 1,
                isLoad);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        // Both the load-more and refresh indicators are stopped on every response, successful or
        // not.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof SunsetEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    SunsetListEntity entity = ((SunsetEntity) baseEntity).getCode();
                    isMore = entity.getIsMore();
                    if (isMore == 0) {
                        // With isMore 0 the footer switches to its no-more-data state.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<SunsetBean> beans = entity.getItems();
                    // Pages accumulate: after two pages of 10 items, the adapter shows 20 rows.
                    sunsetBeanList.addAll(beans);
                    adapter.replaceData(sunsetBeanList);
                }
            }

        } else if (baseEntity.getTag() == 1) {
            // A failed list request (tag 1; the read receipt is tag 2) steps the page counter back
            // so the same page is asked again.
            currentPage--;
        }
    }
}
