/*
 * Shows a paged, searchable list of notices of one kind, chosen by the intent extras "title",
 * "type" and "state", and fetches ten rows per request from the notice API. Search, clearing the
 * search and pull-to-refresh start again at page 1 with an empty list, and load-more asks for the
 * next page while the server's isMore flag is 1. dowork builds the query and sends it through
 * NetManager, tagged with a new request number. onRequestComplete receives the response, drops
 * stale answers, appends the new items and redraws the adapter. Tapping a row opens a detail web
 * page in X5WebViewActivity, picked by type and state.
 */
package com.soldanor.qhlgbapp.notice;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Its onRequestComplete override receives the responses to the requests that dowork sends with
 * this activity as the listener.
 */
public class NoticeActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    private BaseQuickAdapter<NoticeBean, BaseViewHolder> adapter;
    /**
     * All three are read once from the intent extras: title heads the screen and is appended to
     * worker detail links, type is sent as dictNoticeType, and state is sent as the type
     * parameter.
     */
    private String title, type, state;
    /**
     * Holds every row loaded since the last reset; a reset swaps in a new list instead of clearing
     * the one the adapter was given.
     */
    List<NoticeBean> noticeBeanList;
    /**
     * Sent as the subject parameter; a search sets it, and pull-to-refresh sets it back to empty.
     */
    public String keywords = "";
    /**
     * currentPage is the next page to request. isMore holds the server's last flag, and only 1
     * allows load-more. listRequest numbers the list requests: only the latest one's answer counts.
     */
    private int currentPage = 1, isMore = 0, listRequest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_organizelife_list);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        state = getIntent().getStringExtra("state");
        setTitleName(title);
        noticeBeanList = new ArrayList<>();
        setAdapter();//设置适配器
        dowork(true);
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String s) {
                // The page and list must be reset before dowork(), because dowork() reads
                // currentPage and responses append to noticeBeanList.
                currentPage = 1;
                noticeBeanList = new ArrayList<>();
                keywords = s;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String s) {
                if (s.isEmpty()) {
                    // An empty query only shows a toast and leaves the list, the page and the
                    // keywords unchanged.
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    noticeBeanList = new ArrayList<>();
                    keywords = s;
                    dowork(true);
                }
            }
        });
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.notice_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeBean item) {
                // The date column shows the first ten characters of gmtCreate, so gmtCreate must
                // be at least that long or substring throws.
                helper.setText(R.id.tv_title, item.getSubject()).setText(R.id.tv_date, item.getGmtCreate().substring(0, 10));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The type that NoticeView passes for its first tile opens an activity detail
                // page, the public one when state is "1" and the worker one otherwise; every other
                // type opens the keepsake detail page.
                if (type.equals("40283f816aba7297016aba8229fe")) {
                    if (state.equals("1")) {
                        // The row is read from the adapter, which still shows it while a search
                        // or refresh has already started a fresh noticeBeanList.
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/notice/activityDetails.html?guid=" + ((NoticeBean) adapter.getItem(position)).getId());
                    } else {
                        bundle.putString("htmlurl", getString(R.string.url_http) + "worker/notice/activityDetails.html?guid=" + ((NoticeBean) adapter.getItem(position)).getId() + "&title=" + title);
                    }
                } else {
                    bundle.putString("htmlurl", getString(R.string.url_http) + "public/notice/keepSakeDetails.html?guid=" + ((NoticeBean) adapter.getItem(position)).getId());
                }
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                // While isMore is anything other than 1, no request is sent and nothing more is
                // fetched.
                if (isMore == 1) {
                    dowork(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh also drops the keywords, so it reloads page 1 with an empty
                // subject.
                noticeBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isLoad) {
        String url = null;
        try {
            // Each value is URL-encoded as UTF-8 and joined into a query string of six parameters,
            // with a fixed page size of 10.
            url = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            url += "&type=" + URLEncoder.encode(state, "UTF-8");
            // The post-increment sends the current page and then advances the field: the first
            // call sends 1 and leaves currentPage at 2.
            url += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            url += "&dictNoticeType=" + URLEncoder.encode(type, "UTF-8");
            url += "&subject=" + URLEncoder.encode(keywords, "UTF-8");
            url += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The pre-incremented listRequest becomes this request's tag, so onRequestComplete can
        // compare it with the latest number.
        new NetManager().doNetWork(this, "get", NoticeEntity.class, "/lgbsmp/api/v1/noticeForApp", url, this, ++listRequest, isLoad);
    }

    @Override
    public void onRequestComplete(BaseEntity obj) {
        // An answer to a request that a later search or refresh replaced is dropped.
        if (obj.getTag() != listRequest) return;
        // Both are finished because the response may end either a pull-to-refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Results are applied only when the response is a NoticeEntity with status 1 and success
        // "true". Anything else leaves the list as it was, and the page is asked again next time.
        if (obj.getStatus() != 1 || !"true".equals(obj.getSuccess())) currentPage--;
        if (obj.getStatus() == 1 && obj instanceof NoticeEntity) {
            if (obj.getSuccess().equals("true")) {
                NoticeList code = ((NoticeEntity) obj).getCode();
                isMore = code.getIsMore();
                if (isMore == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                List<NoticeBean> items = code.getItems();
                // New items are appended to the accumulated list, and the adapter gets the whole
                // list, so earlier pages stay on screen.
                noticeBeanList.addAll(items);
                adapter.replaceData(noticeBeanList);
            }
        }
    }
}
