/*
 * Shows a paged, searchable list of items of the type passed in the intent, and opens a web page
 * for a tapped row. onCreate reads title and type, builds the adapter and asks for the first page.
 * Search, delete, pull-to-refresh and load-more all go through dowork, which sends currentPage and
 * then advances it. onRequestComplete appends the returned items to paintBeanList, pushes the
 * whole list into the adapter and stores isMore, which gates further load-more calls. The
 * listeners and the response handler share currentPage, keywords, isMore and paintBeanList, and
 * must keep them in step.
 */
package com.soldanor.qhlgbapp.home.goldenAutumnStyle;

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

public class PaintListActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.search_view)
    SearchView searchView;
    private BaseQuickAdapter<PaintListBean, BaseViewHolder> adapter;
    /**
     * Holds every page received since the last reset. The listeners reset it by swapping in a new
     * empty list rather than clearing it, and onRequestComplete appends to whichever list is
     * current.
     */
    List<PaintListBean> paintBeanList;
    /**
     * Search text sent as the headline filter; an empty string sends headline with no value.
     */
    public String keywords = "";
    /**
     * Next page to request, starting at 1. dowork sends the current value and then increments it,
     * so after the first request this already reads 2.
     */
    private int currentPage = 1;
    /**
     * Last isMore value from the server. Only 1 lets load-more call dowork; the starting 0 blocks
     * load-more until a response says otherwise.
     */
    private int isMore = 0;

    private String title;
    /**
     * Type from the intent, sent unchanged as the type query value on every list request.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_organizelife_list);

        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        setTitleName(title);

        paintBeanList = new ArrayList<>();
        setAdapter();
        // The first load passes isDialog true, while refresh and load-more pass false.
        dowork(true);

        // Delete reloads from page 1 using the text handed in as the new keywords. Unlike
        // onSearch, it also accepts an empty string, which drops the headline filter.
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String txt) {
                currentPage = 1;
                paintBeanList = new ArrayList<>();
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
                // An empty search is refused before any state changes, so keywords, currentPage
                // and the list keep their earlier values.
                if (txt.isEmpty()) {
                    showToast("请输入搜索内容！");
                    return;
                }
                currentPage = 1;
                paintBeanList = new ArrayList<>();
                keywords = txt;
                dowork(true);
            }
        });

    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new BaseQuickAdapter<PaintListBean, BaseViewHolder>(R.layout.paint_item_pic) {


            @Override
            protected void convert(BaseViewHolder helper, PaintListBean item) {

                // substring(0, 10) keeps the first ten characters of submitDate, so a null value
                // or one shorter than ten characters throws while the row is bound.
                helper.setText(R.id.tv_title, item.getHeadline())
                        .setText(R.id.tv_date, item.getSubmitDate().substring(0, 10));


                ImageView imageView = helper.getView(R.id.img_pic);
                // The thumbnail loads asynchronously through Glide into the recycled row's image
                // view.
                Glide.with(PaintListActivity.this).load(item.getBreviaryUrl()).into(imageView);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The row is read from the adapter, which still shows its rows while a reset list
                // waits for its response. title, token and user id go into the link as they are.
                bundle.putString("htmlurl", getString(R.string.url_new_http) + "composition/composition?guid=" + ((PaintListBean) adapter.getItem(position)).getId() + "&title=" + title + "&token=" + App.getInstance().getToken() + "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=0&newsType=3");
                InputActivity(X5WebViewActivity.class, bundle);

            }
        });

        // Load-more runs only while the last response reported isMore 1. currentPage already
        // points at the next page because dowork advanced it on the previous request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                L.i("zc");
                if (isMore == 1) {
                    dowork(false);
                }

            }
        });
        // Pull-to-refresh clears the search filter and starts again from page 1 with a fresh list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                paintBeanList = new ArrayList<>();
                currentPage = 1;
                keywords = "";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Builds the query string from URL-encoded UTF-8 values and sends a GET through NetManager
     * with tag 1; the result is handled in onRequestComplete. UTF-8 is a charset every Java
     * platform must support, so the catch branch is not reached in practice.
     */
    private void dowork(boolean isDialog) {
        String encode = null;
        try {
            encode = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            encode = encode + "&type=" + URLEncoder.encode(type, "UTF-8");
            // Post-increment sends the current page and then moves the counter on. For example,
            // page 1 is sent and currentPage becomes 2 before any reply arrives.
            encode = encode + "&currentPage=" + URLEncoder.encode(currentPage++ + "", "UTF-8");

            // These three filter values are the same on every request; only type, currentPage and
            // headline change between calls.
            encode = encode + "&dictApproveStatus=" + URLEncoder.encode("8adcf7c96a48fae4016a49260629", "UTF-8");
            encode = encode + "&orgIdForDataSelect=" + URLEncoder.encode("1000", "UTF-8");
            encode = encode + "&allIndex=" + URLEncoder.encode("all", "UTF-8");

            encode = encode + "&headline=" + URLEncoder.encode(keywords, "UTF-8");
            // Ten items per page.
            encode = encode + "&pageSize=" + URLEncoder.encode("10", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new NetManager().doNetWork(this, "get", PaintEntity.class, "/lgbsmp/api/v1/appProduction/findAllForApp", encode, this, 1, isDialog);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Both indicators are stopped before the outcome is checked, so a failed or ignored
        // response still ends the spinner.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Only a status-1 PaintEntity whose success is "true" changes the list. Anything else
        // leaves it as it is.
        if (entity.getStatus() == 1) {
            if (entity instanceof PaintEntity) {
                if (entity.getSuccess().equals("true")) {
                    PaintEntity paintEntity = (PaintEntity) entity;
                    PaintListEntity code = paintEntity.getCode();
                    // isMore 0 marks the last page; the layout then shows that no more data exists
                    // and load-more stops calling dowork.
                    isMore = code.getIsMore();

                    if (isMore == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<PaintListBean> items = code.getItems();
                    // Appends the page to the accumulated list and hands the whole list to the
                    // adapter. After a reset, this one call replaces the adapter's old rows with
                    // page 1.
                    paintBeanList.addAll(items);
                    adapter.replaceData(paintBeanList);
                }

            }
        } else {
            // A failed request steps the page counter back so the same page is asked again.
            currentPage--;
        }
    }
}
