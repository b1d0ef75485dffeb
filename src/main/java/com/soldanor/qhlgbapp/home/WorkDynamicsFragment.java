/*
 * Shows type-2 news items with scope 1 as a list that grows five items at a time, each row with
 * title, organisation and date; a tap opens the item in X5WebViewActivity. onCreateView binds the
 * views, starts a fresh list and page counter, sets up the adapter and load-more listener, and
 * requests page 1. onRequestComplete appends each page it receives and keeps the server's
 * more-pages flag, which decides whether a later load-more sends a request. The static instance
 * lives until onDestroy clears it.
 */
package com.soldanor.qhlgbapp.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseFargment;
import com.soldanor.qhlgbapp.home.news.NewsEntity;
import com.soldanor.qhlgbapp.home.news.NewsInfo;
import com.soldanor.qhlgbapp.home.news.NewsInfoEntity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.HttpUtils;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WorkDynamicsFragment extends BaseFargment implements HttpUtils.CallBack {

    Unbinder unbinder;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<NewsInfo, BaseViewHolder> adapter;

    /**
     * Items from every page loaded into the current view, in order; the click handler reads the
     * tapped position from it, so it must hold what the adapter shows.
     */
    private List<NewsInfo> newsInfoList;

    private static WorkDynamicsFragment instance;

    /**
     * Every call after the first returns the same fragment object until it is destroyed with its
     * screen, so its fields outlive any single view.
     */
    public static WorkDynamicsFragment newInstance() {
        if (instance == null) {
            instance = new WorkDynamicsFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Replaced per view; the reused fragment would otherwise keep items from its earlier view
        // and repeat them when paging starts again at 1.
        newsInfoList = new ArrayList<>();
        setAdapter();
        // The field keeps its count from an earlier view of this instance; dowork below sends page
        // 1 and leaves it at 2.
        currentPage = 1;
        dowork(false);
        return view;
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        (adapter = new BaseQuickAdapter<NewsInfo, BaseViewHolder>(R.layout.news_item) {
            @Override
            protected void convert(BaseViewHolder helper, NewsInfo item) {
                // Only the first ten characters of the release time are shown, so a shorter string
                // makes substring throw.
                helper.setText(R.id.tv_title, item.getHeadline())
                        .setText(R.id.tv_info, item.getCreateOrgName())
                        .setText(R.id.tv_date, item.getReleaseTime().substring(0, 10));
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                Bundle bundle = new Bundle();
                // Its id goes in as guid, with the token and user id, and type 2 matches the list
                // request.
                String url = getString(R.string.url_new_http) +
                        "index/index?guid=" + newsInfoList.get(position).getId() +
                        "&token=" + App.getInstance().getToken() +
                        "&userId=" + App.getInstance().getUserInfo().getId() +
                        "&userType=" + "0" +
                        "&newsType=" + "0" +
                        "&type=" + "2";
                bundle.putString("htmlurl", url);
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                // 1 from the last answer means more pages exist; anything else only ends the
                // spinner.
                if (isMore == 1) {
                    dowork(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        recycleView.setAdapter(adapter);
    }


    /**
     * Page to request next: dowork sends it then increments, and a failed answer decrements.
     * Example: page 3 goes out leaving 4; it fails, the count goes back to 3, and the next
     * load-more resends page 3.
     */
    private int currentPage = 1;
    private int isMore = 0;

    private void dowork(boolean isRefresh) {
        String params = null;
        try {
            params = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            params += "&type=" + URLEncoder.encode("2", "UTF-8");
            params += "&status=" + URLEncoder.encode("1", "UTF-8");
            params += "&scope=" + URLEncoder.encode("1", "UTF-8");
            params += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            params += "&pageSize=" + URLEncoder.encode("5", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // GET on the news endpoint, parsed into NewsEntity; the reply arrives in this fragment's
        // onRequestComplete.
        new NetManager().doNetWork(getContext(), "get", NewsEntity.class, "/lgbsmp/api/v1/news/forApp", params, this, 1, isRefresh);
    }

    @Override
    public void onRequestComplete(BaseEntity baseEntity) {
        // An answer that comes after onDestroyView has no views left to fill.
        if (refreshLayout == null) return;
        // Ended before the outcome is checked, so the spinner stops on failure too.
        refreshLayout.finishLoadMore();
        if (baseEntity.getStatus() == 1) {
            if (baseEntity instanceof NewsEntity) {
                if (baseEntity.getSuccess().equals("true")) {
                    NewsInfoEntity newsInfoEntity = ((NewsEntity) baseEntity).getCode();
                    isMore = newsInfoEntity.getIsMore();
                    // Marks the footer as finished; later load-more calls stop at the isMore check
                    // without a request.
                    if (isMore == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<NewsInfo> info = newsInfoEntity.getItems();
                    newsInfoList.addAll(info);
                    // The whole accumulated list goes to the adapter, so all pages loaded so far
                    // stay listed in order.
                    adapter.replaceData(newsInfoList);
                } else {
                    currentPage--;
                }
            }
        } else {
            // The failed page is asked for again by the next load-more.
            currentPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recycleView and refreshLayout to null, which the early return in onRequestComplete
        // relies on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next newInstance call build a new fragment.
        instance = null;
    }

}
