/*
 * Shows a paged, searchable list of entries from the convenientForApp endpoint, and opens a web
 * detail page for a tapped row. When the intent carries an id, onCreate first POSTs a read mark
 * for it with tag 2, then sends the list request with tag 1. Search, delete, pull-to-refresh and
 * load-more all go through dowork, which sends currentPage and then advances it. onRequestComplete
 * handles both requests: it appends list items to lifeHealthCareBeanList, refreshes the adapter
 * and stores isMore, which gates load-more. A page is rolled back only when a tag-1 request fails.
 */
package com.soldanor.qhlgbapp.home.lifehealthcare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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

public class LifeHealthCareActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.search_view)
    SearchView searchView;
    private BaseQuickAdapter<LifeHealthCareBean, BaseViewHolder> adapter;
    /**
     * Holds the pages received since the last reset. Listeners swap in a new list, and successful
     * list responses append to it.
     */
    List<LifeHealthCareBean> lifeHealthCareBeanList;
    public String keywords = "";
    /**
     * Next page to request, starting at 1; dowork sends it and then increments it.
     */
    private int currentPage = 1;
    /**
     * Only 1 lets load-more fetch again. It starts at 0 and is overwritten by each successful list
     * response.
     */
    private int isMore = 0;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_organizelife_list);

        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // A non-null id sends one POST with the JSON body {"id": id} and the encoded token in the
        // query. For an id "abc", the body is {"id":"abc"}.
        if (id != null) {
            String encode = null;
            try {
                // Only the token is URL-encoded here, because the id travels in the JSON body.
                encode = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject entity = new JSONObject();
            entity.put("id", id);
            String entityStr = entity.toString();

            // Tag 2 keeps a failed read mark from touching currentPage in onRequestComplete.
            new NetManager().doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + encode, entityStr, this, 2, true);
        }


        setTitleName(title);

        lifeHealthCareBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);

        // Delete reloads from page 1 using the text handed in as keywords. An empty string is
        // accepted here and removes the name filter.
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String txt) {
                currentPage = 1;
                lifeHealthCareBeanList = new ArrayList<>();
                keywords = txt;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            /**
             * 点击了搜索
             */
            @Override
            public void onSearch(String txt) {
                // An empty search is refused before any state changes, so the current list and
                // page stay as they were.
                if (txt.isEmpty()) {
                    showToast("请输入搜索内容！");
                    return;
                }
                currentPage = 1;
                lifeHealthCareBeanList = new ArrayList<>();
                keywords = txt;
                dowork(true);
            }
        });

    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new BaseQuickAdapter<LifeHealthCareBean, BaseViewHolder>(R.layout.life_item_pic) {


            @Override
            protected void convert(BaseViewHolder helper, LifeHealthCareBean item) {

                // substring(0, 10) requires gmtCreate to have at least ten characters; a null or
                // shorter value throws while the row is bound.
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_date, item.getGmtCreate().substring(0, 10));


                ImageView imageView = helper.getView(R.id.img_pic);
                Glide.with(LifeHealthCareActivity.this).load(item.getAttachmentUrl()).into(imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset list
                // waits for its response. title is appended as it is.
                bundle.putString("htmlurl", getString(R.string.url_http) + "public/working-records/life-healthcare-deatil.html?guid=" + ((LifeHealthCareBean) adapter.getItem(position)).getId() + "&title=" + title);
                InputActivity(X5WebViewActivity.class, bundle);

            }
        });

        // Load-more calls dowork only while the last list response reported isMore 1. The page
        // counter already points at the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                L.i("zc");
                if (isMore == 1) {
                    dowork(false);
                }

            }
        });
        // Pull-to-refresh clears the search filter and restarts from page 1 with a fresh list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lifeHealthCareBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Sends a GET with tag 1. The query has fixed type 1, orgIdForDataSelect 1000 and pageSize 10,
     * plus the current page and the name filter. Each value is URL-encoded as UTF-8, which every
     * Java platform supports, so the catch branch is not reached in practice.
     */
    private void dowork(boolean isDialog) {
        String encode = null;
        try {
            encode = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            encode = encode + "&type=" + URLEncoder.encode("1", "UTF-8");
            // For example, this sends 3 and leaves currentPage at 4 before any reply arrives.
            encode = encode + "&currentPage=" + URLEncoder.encode(currentPage++ + "", "UTF-8");
            encode = encode + "&orgIdForDataSelect=" + URLEncoder.encode("1000", "UTF-8");
            // Keywords filter by name; empty keywords send name with no value.
            encode = encode + "&name=" + URLEncoder.encode(keywords, "UTF-8");
            encode = encode + "&pageSize=" + URLEncoder.encode("10", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new NetManager().doNetWork(this, "get", LifeHealthCareEntity.class, "/lgbsmp/api/v1/convenientForApp", encode, this, 1, isDialog);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Indicators are stopped for every response, including the tag-2 read mark.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (entity.getStatus() == 1) {
            if (entity instanceof LifeHealthCareEntity) {
                if (entity.getSuccess().equals("true")) {
                    LifeHealthCareEntity lifeHealthCareEntity = (LifeHealthCareEntity) entity;
                    LifeHealthCareListEntity code = lifeHealthCareEntity.getCode();
                    // isMore 0 marks the last page, so the layout shows no more data and load-more
                    // stops calling dowork.
                    isMore = code.getIsMore();

                    if (isMore == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<LifeHealthCareBean> items = code.getItems();
                    // Appends the page and hands the whole accumulated list to the adapter, so a
                    // reset list replaces the old rows in one step.
                    lifeHealthCareBeanList.addAll(items);
                    adapter.replaceData(lifeHealthCareBeanList);
                }

            }
        } else if (entity.getTag() == 1) {
            // A failed list request (tag 1; the read receipt is tag 2) steps the page counter back
            // so the same page is asked again.
            currentPage--;
        }
    }

    /**
     * Id read from the intent in onCreate; when it is null, no read-mark request is sent.
     */
    private String id;
}
