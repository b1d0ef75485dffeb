/*
 * Lists the user's works of one type, ten per page, with search, pull-to-refresh and load-more.
 * onCreate reads title and type from the intent and loads the first page. Each dowork call sends
 * currentPage and then advances it, and onRequestComplete appends the returned items to
 * productBeanList and shows the whole list. Search, search-clear and refresh start a new
 * productBeanList at page 1, and load-more asks for the next page only while the last reply set
 * isMore to 1.
 */
package com.soldanor.qhlgbapp.setting;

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
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyProductListActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String title;
    /**
     * Holds every page since the last reset. Each reply's items are appended, and the adapter is
     * given the whole list.
     */
    List<ProductBean> productBeanList;
    private String type;
    private BaseQuickAdapter<ProductBean, BaseViewHolder> adapter;
    /**
     * Sent as the headline parameter. Search and search-clear set it, and refresh empties it.
     */
    public String keywords="";
    /**
     * Next page to request. dowork post-increments it, so after a request it already points at the
     * following page; a failed request steps it back.
     */
    private int currentPage=1;
    /**
     * Copied from each successful reply, and load-more requests a page only when it is 1. It
     * starts at 0, so load-more does nothing before the first page arrives.
     */
    private int isMore=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_suncare);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setTitleName(title);
        productBeanList = new ArrayList<>();
        setAdapter();
        dowork(true);
        searchView.setOnDeleteListener(new SearchView.DeleteListener() {
            @Override
            public void onReload(String s) {
                currentPage = 1;
                productBeanList=new ArrayList<>();
                keywords=s;
                dowork(true);
            }
        });
        searchView.setOnSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String s) {
                // An empty search shows a prompt and leaves the list as it is.
                if (s.isEmpty()) {
                    showToast("请输入搜索内容！");
                } else {
                    currentPage = 1;
                    productBeanList=new ArrayList<>();
                    keywords=s;
                    dowork(true);
                }
            }
        });

    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.product_item_pic) {
            @Override
            protected void convert(BaseViewHolder helper, ProductBean item) {
                helper.setText(R.id.tv_title, item.getHeadline()).setText(R.id.tv_date, item.getSubmitDate());
                if (item.getDictApproverStatus()!=null) {
                    // The first label is shown only for this fixed id, and any other id, including
                    // null, gives the second.
                    if (item.getDictApproverStatus().equals("8adcf7c96a48fae4016a49260629")) {
                        helper.setText(R.id.tv_status, "已审核");
                    }else {
                        helper.setText(R.id.tv_status, "未审核");
                    }
                }else {
                    helper.setText(R.id.tv_status, "未审核");
                }
                ImageView img=(ImageView)helper.getView(R.id.img_pic);
                ImageView img_play=(ImageView) helper.getView(R.id.img_play);
                Glide.with(MyProductListActivity.this).load(item.getBreviaryUrl()).into(img);
                // The extension is the text from the last '.', compared case-sensitively:
                // "clip.mp4" shows the play icon and "clip.mov" does not.
                if (item.getBreviaryUrl().substring(item.getBreviaryUrl().lastIndexOf(".")).equals(".mp4")||item.getBreviaryUrl().substring(item.getBreviaryUrl().lastIndexOf(".")).equals(".MOV")){
                    img_play.setVisibility(View.VISIBLE);
                }else {
                    img_play.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("titletext", title);
                // The row is read from the adapter, which still shows it while a search or refresh
                // has already started a fresh productBeanList.
                bundle.putString("htmlurl", getString(R.string.url_http) + "public/my_Product/myProductContext.html?id=" +
                        ((ProductBean) adapter.getItem(position)).getId());
                InputActivity(WebViewActivityNew.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                if (isMore==1) {
                    dowork(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh also drops the keyword, so it reloads the unfiltered first page, and it
                // passes false where search passes true.
                productBeanList=new ArrayList<>();
                currentPage=1;
                keywords="";
                dowork(false);
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Builds a query of URL-encoded token, user id, page, page size 10, keyword, type and a fixed
     * allIndex value. The page is sent before currentPage advances: the first call sends 1 and
     * leaves 2, and the next load-more sends 2 and leaves 3.
     */
    private void dowork(boolean isprogress) {
        String param = null;
        try {
            param = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            String userId = App.getInstance().getUserInfo().getId();
            param += "&userId=" + URLEncoder.encode(userId, "UTF-8");
            param += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            param += "&pageSize=" + URLEncoder.encode("10", "UTF-8");
            param += "&headline=" + URLEncoder.encode(keywords, "UTF-8");
            param += "&type=" + URLEncoder.encode(type, "UTF-8");
            param += "&allIndex=" + URLEncoder.encode("all", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "get", ProductEntity.class, "/lgbsmp/api/v1/appProduction/findAllForApp",
                param, this, 1, isprogress);
    }

    @Override
    public void onRequestComplete(BaseEntity data) {
        // Both indicators stop on every reply, so neither keeps spinning after a failure.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A page that did not arrive is asked again by the next load-more.
        if (data.getStatus() != 1 || !"true".equals(data.getSuccess())) currentPage--;
        if (data.getStatus() == 1 && data instanceof ProductEntity) {
            if (data.getSuccess().equals("true")) {
                ProductListEntity productListEntity = ((ProductEntity) data).getCode();
                isMore=productListEntity.getIsMore();
                if (isMore==0){
                    // With no further pages, the footer switches to its no-more-data state.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                List<ProductBean> productBeans=productListEntity.getItems();
                productBeanList.addAll(productBeans);
                // Example: if page 1 brings ten items and page 2 brings four, the list shows
                // fourteen after the second reply.
                adapter.replaceData(productBeanList);
            }
        }
    }

}
