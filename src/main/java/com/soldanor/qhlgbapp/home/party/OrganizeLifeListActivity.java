/*
 * Shows a paged, searchable list of branch activities of the kind given by the "flag" extra,
 * fetched from the orgLifeForApp endpoint, and opens a tapped item's detail page in a web view.
 * Search, clearing the search and pull-to-refresh each reset the page counter and the list, then
 * call dowork. dowork builds the query, sends it with the current requestTag and moves currentPage
 * on. onRequestComplete stops the refresh and load-more animations, drops answers with an old tag,
 * appends the page's items and hands the whole list to the adapter. The isMore value from each
 * answer decides whether load-more asks for another page.
 */
package com.soldanor.qhlgbapp.home.party;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 支部活动列表
 */
public class OrganizeLifeListActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<OrganizeBean, BaseViewHolder> adapter;
    /**
     * The "flag" extra, sent as dictOrgLife on every request so only that kind of activity is
     * listed.
     */
    private String flag;
    /**
     * Holds every page loaded since the last reset. The adapter is always given this whole list;
     * a clicked row is read from the adapter.
     */
    List<OrganizeBean> organizeBeanList;
    /**
     * Sent as activityName; the empty string asks for the list without a name filter, and
     * pull-to-refresh sets it back to empty.
     */
    public String keywords = "";
    /**
     * Number of the next page to ask for; dowork sends it and then adds one, so after page 1 is
     * asked it holds 2.
     */
    private int currentPage = 1;
    /**
     * isMore from the last accepted answer; load-more only sends a request when it is 1, so before
     * the first answer arrives load-more sends nothing.
     */
    private int isMore = 0;
    /**
     * Tag of the requests since the last reset. Each reset's page-1 request takes a new one, so an
     * answer to an earlier request is dropped.
     */
    private int requestTag = 0;
    /**
     * The "title" extra, shown as the screen title and also sent as titleName in the detail page
     * URL.
     */
    private String title;
    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_organizelife_list);
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        setTitleName(title);
        // The list must exist before the first dowork, because onRequestComplete appends to it.
        organizeBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String search) {
                // Same reset as a search, but it uses the text the delete listener passes in and
                // skips the empty-text check.
                currentPage=1;
                organizeBeanList=new ArrayList<>();
                keywords = search;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String search) {
                // Empty text only shows a toast; the list, page and keywords stay as they were.
                if (search.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    // The page goes back to 1 before dowork, so dowork takes a new requestTag and
                    // answers to the old search are dropped.
                    currentPage=1;
                    organizeBeanList=new ArrayList<>();
                    keywords = search;
                    dowork(true);
                }
            }
        });
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<OrganizeBean, BaseViewHolder>(R.layout.org_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, OrganizeBean item) {
                // Only the first ten characters of the release time are shown.
                helper.setText(R.id.tv_title, item.getActivityNoticeName())
                        .setText(R.id.tv_info, item.getActivityAdd())
                        .setText(R.id.tv_date, item.getReleaseTime().substring(0, 10));
                ImageView iv_pic = helper.getView(R.id.img_pic);
                Glide.with(OrganizeLifeListActivity.this).load(item.getPicUrl()).into(iv_pic);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset list
                // waits for its response.
                bundle.putString("htmlurl", getString(R.string.url_http) + "public/PartyZone/organizeLifeDetails.html?" + "guid=" + ((OrganizeBean) adapter.getItem(position)).getId() + "&titleName=" + title);
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                // With isMore 0 no request is sent.
                if (isMore == 1) {
                    dowork(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh also clears keywords, so it shows the unfiltered list; it passes
                // isShow false, where the search paths pass true.
                organizeBeanList=new ArrayList<>();
                currentPage=1;
                keywords="";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isShow) {
        String par = null;
        // Only a page-1 request takes a new tag, so load-more pages share the tag of their reset.
        // For example, a reset sends page 1 with tag 1 and load-more sends page 2 with tag 1. A
        // search then sends page 1 with tag 2, so a late answer to page 2 is dropped.
        if (currentPage == 1) {
            requestTag++;
        }
        try {
            par = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            par = par + "&publishState=" + URLEncoder.encode("1", "UTF-8");     //发布的
            par = par + "&dictOrgLife=" + URLEncoder.encode(flag, "UTF-8");
            // Post-increment sends the current page and then advances it, for example sending 1
            // and leaving 2.
            par = par + "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            par = par + "&activityName=" + URLEncoder.encode(keywords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        // The activity is passed as the callback, so NetManager's answer comes back in
        // onRequestComplete carrying requestTag as its tag.
        netManager.doNetWork(this, "get", OrganizeEntity.class, "/lgbsmp/api/v1/orgLifeForApp", par, this, requestTag, isShow);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        // Both animations stop before the tag check, so an answer with an old tag still ends the
        // spinner.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (baseEntity.getTag() != requestTag) {
            return;
        }
        // Status 1 with an OrganizeEntity whose success is "true" is the only case that changes
        // the list; other status-1 answers leave both the list and currentPage as they are.
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof OrganizeEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    OrganizeListEntity organizeListEntity = ((OrganizeEntity) baseEntity).getCode();
                    isMore = organizeListEntity.getIsMore();
                    if (isMore == 0) {
                        // Marks the end of data so the refresh layout stops offering load-more.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<OrganizeBean> organizeBeans = organizeListEntity.getItems();
                    // The page is appended to everything loaded since the last reset, and the
                    // adapter then gets the whole list again.
                    organizeBeanList.addAll(organizeBeans);
                    adapter.replaceData(organizeBeanList);
                }
            }
        } else {
            // A failed request steps the page counter back so the same page is asked again.
            currentPage--;
        }
    }
}
