/*
 * Shows a paged list of daily report items in a RecyclerView and grows it page by page as the user
 * pulls up on the SmartRefreshLayout. onCreateView binds the views, builds the adapter and asks
 * for the first page. Each answer arrives in onRequestComplete, which appends the items to
 * newsInfoList, rebinds the adapter and stores the server's isMore flag, which the load-more
 * listener reads before asking again. currentPage is advanced when a request is built and stepped
 * back when the answer fails, so the same page is asked for next time. Tapping an item opens its
 * detail page in a web activity.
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

public class EveryDayFragment extends BaseFargment implements HttpUtils.CallBack {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private BaseQuickAdapter<NewsInfo, BaseViewHolder> adapter;
    /**
     * Holds every item loaded so far, across all pages, in the order the pages arrived; the
     * adapter shows this list and item clicks index into it.
     */
    private List<NewsInfo> newsInfoList;
    private static EveryDayFragment instance = null;
    /**
     * Number of the next page to request; dowork sends it and then adds one.
     */
    private int currentPage = 1;
    /**
     * Set from the last successful answer: 1 lets load-more request another page, 0 stops it.
     */
    private int isMore=0;
    /**
     * This returns one shared instance, so every caller gets the same fragment object and its
     * paging state, until the fragment is destroyed with its screen.
     */
    public static EveryDayFragment newInstance() {
        if (null == instance) {
            instance = new EveryDayFragment();
        }
        return instance;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fg_news, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // A new list on each view creation, with currentPage reset to 1 below, so a recreated view
        // starts again from the first page instead of appending to old items.
        newsInfoList = new ArrayList<>();
        setAdapter();
        currentPage = 1;
        dowork(false);
        return contentView;
    }

    private void setAdapter() {
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recycleView.addItemDecoration(divider);
        adapter = new BaseQuickAdapter<NewsInfo, BaseViewHolder>(R.layout.news_item) {
            @Override
            protected void convert(BaseViewHolder helper, NewsInfo item) {
                helper.setText(R.id.tv_title, item.getHeadline());
                helper.setText(R.id.tv_info, item.getCreateOrgName());
                // The date column shows the first ten characters of releaseTime; a value shorter
                // than ten characters makes substring throw.
                helper.setText(R.id.tv_date, item.getReleaseTime().substring(0, 10));
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail URL carries the tapped item's id, the logged-in user's id and fixed
                // userType and newsType values; position matches newsInfoList because the adapter
                // is always given that list.
                bundle.putString("htmlurl", getString(R.string.url_new_http) + "workDynamics/workDynamics?guid=" + newsInfoList.get(position).getId() + "&userId=" + App.getInstance().getUserInfo().getId() + "&userType=1&newsType=1");
                InputActivity(X5WebViewActivity.class, bundle);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                L.i("zc");
                // With isMore at 1 the next page is fetched, and the footer is stopped when that
                // answer reaches onRequestComplete.
                if (isMore == 1){
                    dowork(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

        });
        recycleView.setAdapter(adapter);
    }

    private void dowork(boolean isDialog) {
        String params = null;
        try {
            params = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            params += "&status=" + URLEncoder.encode("1", "UTF-8");
            // Post-increment: the first call after onCreateView sends currentPage=1 and leaves the
            // field at 2, so the next load-more asks for page 2.
            params += "&currentPage=" + URLEncoder.encode(String.valueOf(currentPage++), "UTF-8");
            params += "&pageSize=" + URLEncoder.encode("5", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The answer comes back through onRequestComplete, since this fragment is passed as the
        // callback.
        new NetManager().doNetWork(getContext(), "get", NewsEntity.class, "/lgbsmp/api/v1/daily-report/forApp", params, this, 1, isDialog);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // An answer that comes after onDestroyView has no views left to fill.
        if (refreshLayout == null) return;
        // Stops the footer animation for every answer, whether or not it succeeded.
        refreshLayout.finishLoadMore();
        if (entity.getStatus() == 1) {
            if (entity instanceof NewsEntity){
                if (entity.getSuccess().equals("true")){
                    NewsInfoEntity newsInfoEntity=((NewsEntity)entity).getCode();
                    // The server's isMore flag decides whether the load-more listener sends
                    // another request. It starts at 0, so pulling up before the first response
                    // only stops the footer.
                    isMore = newsInfoEntity.getIsMore();
                    if (isMore == 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    List<NewsInfo> itemBeanList = newsInfoEntity.getItems();
                    // Example: after two full pages of 5, the list holds 10 items, and replaceData
                    // hands the whole accumulated list to the adapter.
                    newsInfoList.addAll(itemBeanList);
                    adapter.replaceData(newsInfoList);
                } else {
                    // An unsuccessful answer rolls back the increment made in dowork, so the next
                    // load-more asks for the same page again.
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
        // Sets the bound view fields back to null, which is what the null check in
        // onRequestComplete relies on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared instance lets the next newInstance call build a new fragment instead
        // of returning this destroyed one.
        instance = null;
    }
}
