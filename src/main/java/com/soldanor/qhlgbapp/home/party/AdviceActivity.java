/*
 * Shows a paged, searchable list of advice entries fetched from the server, ten per page. Each
 * reload path goes through dowork: onResume rebuilds the adapter and restarts, search and the
 * search-clear callback restart with the typed text, and pull-to-refresh restarts with no filter.
 * The response arrives in onRequestComplete, which appends the new page to adviceBeanList and
 * hands the adapter the whole list. currentPage, isMore and adviceBeanList are shared by these
 * callbacks, and every reset sets currentPage to 1 and a fresh list before it calls dowork.
 */
package com.soldanor.qhlgbapp.home.party;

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

public class AdviceActivity extends BaseActivity {

    /**
     * Assigned by AdviceActivity_ViewBinding, which writes these fields directly, so they stay
     * non-private in this package.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Heading from the launching intent's "title" extra; dowork calls equals on it, so the extra
     * must be present.
     */
    private String title;
    /**
     * Search text sent as the content parameter, where an empty string sends no filter; set by
     * both search callbacks, cleared by pull-to-refresh, and kept across onResume.
     */
    public String keywords= "";
    /**
     * Next page number to request: dowork sends the value and then increments it, and a failed
     * response decrements it.
     */
    private int currentPage = 1;// 当前页
    /**
     * Set from each successful response; only 1 lets load-more send a request.
     */
    private int isMore = 0;//是否更多

    /**
     * Replaced by a new, empty adapter each time setAdapter runs from onResume.
     */
    private BaseQuickAdapter<AdviceBean, BaseViewHolder> adapter;
    /**
     * Holds every page loaded since the last reset. Item clicks read the adapter's row.
     */
    List<AdviceBean> adviceBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_advice);
        title = getIntent().getStringExtra("title");
        setTitleName(title);
        setRightName("添加");
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String content) {
                // Clearing the search box reloads from page one with whatever text the view
                // reports.
                currentPage = 1;
                adviceBeanList = new ArrayList<>();
                keywords = content;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String content) {
                // A blank search only shows a toast, leaving the list, page and keywords as they
                // were.
                if (content.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    adviceBeanList = new ArrayList<>();
                    keywords = content;
                    dowork(true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to the screen, for example from the add
        // page, so the list reloads from page one each time; keywords is not reset here, so an
        // active search stays applied.
        currentPage = 1;
        adviceBeanList = new ArrayList<>();
        // The new adapter starts empty, so rows from before the reload disappear until the
        // response arrives.
        setAdapter();
        dowork(true);
    }

    @Override
    public void clickRight() {
        super.clickRight();
        Bundle bundle = new Bundle();
        // Opens the add form in the in-app web view; nothing is read back, and returning runs
        // onResume's reload.
        bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/advice-add.html");
        InputActivity(X5WebViewActivity.class, bundle);
    }

    private void setAdapter(){
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps repeated onResume calls from stacking another divider each time; the animator and
        // layout manager are simply replaced.
        if (recycleView.getItemDecorationCount() == 0) {
            recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

        adapter = new BaseQuickAdapter<AdviceBean, BaseViewHolder>(R.layout.advice_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, AdviceBean item) {
                // The date column keeps the first ten characters of releaseTime, which must be at
                // least that long.
                helper.setText(R.id.tv_title, item.getContent())
                        .setText(R.id.tv_info, item.getSubmitUserName())
                        .setText(R.id.tv_date,item.getReleaseTime().substring(0, 10));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset list
                // waits for its response.
                bundle.putString("htmlurl", getString(R.string.url_http) + "public/stillHeart/advice-context.html?id="
                        + ((AdviceBean) adapter.getItem(position)).getId());
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                L.i("zc");
                // When isMore is not 1, no request is made.
                if (isMore == 1) {
                    dowork(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh drops the search filter and reloads page one without the dialog;
                // onRequestComplete stops the refresh header.
                adviceBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });

        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isShowDialog){
        String param = null;
        try {
            param = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            param += "&isOldApp=true";
            // Post-increment sends the current page and leaves the field pointing at the next one:
            // after a reset it sends 1 and holds 2, and the next load-more sends 2.
            param += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            param += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            // Empty keywords send content= with no value.
            param += "&content=" + URLEncoder.encode(keywords, "UTF-8");
            // Only for this heading is orgIdForDataSelect=1000 added; a null title would throw
            // here.
            if (title.equals("政策问答")) {
                param += "&orgIdForDataSelect=1000";
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        NetManager mManager = new NetManager();
        // The response is delivered to this activity's onRequestComplete, since the activity is
        // passed as the callback.
        mManager.doNetWork(this, "get", AdviceEntity.class, "/lgbsmp/api/v1/OfferAdviceAndSuggestions/forApp", param, AdviceActivity.this, 1, isShowDialog);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Both indicators are stopped before the result is checked, so a failed request does not
        // leave a spinner running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Any status other than 1 leaves the list and isMore as they were, and steps the page
        // counter back so the same page is asked again.
        if (entity.getStatus() != 1) {
            currentPage--;
            return;
        }
        if (entity instanceof AdviceEntity && entity.getSuccess().equals("true")) {
            AdviceListEntity adviceListEntity = ((AdviceEntity) entity).getCode();
            // Example: page 1 returns 10 items with isMore 1; page 2 returns 4 with isMore 0,
            // which shows the no-more-data footer, and later load-more pulls send nothing.
            isMore = adviceListEntity.getIsMore();
            if (isMore == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<AdviceBean> adviceBeans = adviceListEntity.getItems();
            // Appending to the accumulated list and then replacing the adapter's data with it
            // shows every page loaded since the last reset, 14 rows in the example above.
            adviceBeanList.addAll(adviceBeans);
            adapter.replaceData(adviceBeanList);
        }

    }
}
