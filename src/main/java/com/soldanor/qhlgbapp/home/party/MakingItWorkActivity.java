/*
 * Shows a paged, searchable list of items fetched from the server, ten per page, always sent with
 * a fixed orgIdForDataSelect. onCreate creates the list and adapter and makes the first request
 * once. Search, search-clear and pull-to-refresh restart from page one, and load-more asks for the
 * next page. Every request goes through dowork, and its response goes through onRequestComplete,
 * which appends the page to makingItBeanList and hands the adapter the whole list.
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

public class MakingItWorkActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Heading from the intent's "title" extra; it is also appended to each detail page URL.
     */
    private String title;

    /**
     * Search text sent as the headline parameter; set by the search callbacks and cleared by
     * pull-to-refresh.
     */
    public String keywords = "";
    /**
     * Next page number to request; dowork sends it and then increments it, and a failed response
     * decrements it.
     */
    private int currentPage = 1;// 当前页
    /**
     * Only 1 lets load-more send a request; updated from each successful response.
     */
    private int isMore = 0;//是否更多

    private BaseQuickAdapter<MakingItBean, BaseViewHolder> adapter;
    /**
     * Holds every page loaded since the last reset. Item clicks read the adapter's row.
     */
    List<MakingItBean> makingItBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_suncare);

        title = getIntent().getStringExtra("title");
        setTitleName(title);
        // The list and adapter must exist before the first dowork, because the response appends to
        // the list and replaces the adapter's data.
        makingItBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);

        // There is no onResume reload, so returning to this screen keeps the rows already shown.
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String content) {
                currentPage = 1;
                makingItBeanList = new ArrayList<>();
                keywords = content;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String content) {
                // A blank search only shows a toast; the list, page and keywords stay as they
                // were.
                if (content.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    makingItBeanList = new ArrayList<>();
                    keywords = content;
                    dowork(true);
                }
            }
        });
    }

    private void setAdapter(){
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // setAdapter runs once, from onCreate, so a single divider is added.
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new BaseQuickAdapter<MakingItBean, BaseViewHolder>(R.layout.sun_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, MakingItBean item) {
                // Shows the headline, the type label and the first ten characters of releaseTime,
                // which must be at least that long.
                helper.setText(R.id.tv_title, item.getHeadline())
                        .setText(R.id.tv_info, item.getTypeCN())
                        .setText(R.id.tv_date,item.getReleaseTime().substring(0, 10));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail URL carries the row's id and the screen title as query parameters.
                bundle.putString("htmlurl", getString(R.string.url_http) + "public/pub_stillHeart/vanguard-context.html?id="
                        + ((MakingItBean) adapter.getItem(position)).getId()+"&title="+title);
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the filter and reloads page one without the dialog.
                makingItBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });

        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isShow){
        String param = null;
        try {
            param = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            // Example: after a reset currentPage is 1, so the request sends 1 and the field
            // becomes 2; the next load-more sends 2.
            param += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            param += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            param += "&headline=" + URLEncoder.encode(keywords, "UTF-8");
            // Added to every request, whether or not a search text is set.
            param += "&orgIdForDataSelect=1000";
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        NetManager mManager = new NetManager();
        // The result comes back to this activity's onRequestComplete.
        mManager.doNetWork(this, "get", MakingItEntity.class, "/lgbsmp/api/v1/playRoleForApp", param, MakingItWorkActivity.this, 1, isShow);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Stopped first, so neither indicator keeps spinning after a failure.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Any status other than 1 leaves the list and isMore as they were, and steps the page
        // counter back so the same page is asked again.
        if (entity.getStatus() != 1) {
            currentPage--;
            return;
        }
        if (entity instanceof MakingItEntity && entity.getSuccess().equals("true")) {
            MakingItListEntity makingItListEntity = ((MakingItEntity) entity).getCode();
            isMore = makingItListEntity.getIsMore();
            // isMore 0 shows the no-more-data footer, and load-more then sends nothing.
            if (isMore == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            List<MakingItBean> makingItBeans = makingItListEntity.getItems();
            // Appends to the list built since the last reset; for example, pages of 10 and then 4
            // items leave 14 rows.
            makingItBeanList.addAll(makingItBeans);
            adapter.replaceData(makingItBeanList);
        }

    }
}
