/*
 * Builds the home screen: a three-column grid of six fixed shortcuts, a banner of link entries, a
 * banner of picture items, and a tabbed pager over three news fragments. The constructor inflates
 * the layout and sends two requests, and both answers come back through onRequestComplete. The
 * online check fills list and binds the link banner. The vote answer puts at most one vote item
 * and a fixed item into newsInfoList and then sends the news request, whose items are appended
 * before the picture banner is bound. Each setBanner method is called only after its list has been
 * filled, and clicks on cells and banner pages open activities with a Bundle of titles or URLs.
 */
package com.soldanor.qhlgbapp.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseView;
import com.soldanor.qhlgbapp.home.carefor.CareforActivity;
import com.soldanor.qhlgbapp.home.news.AttachmentInfo;
import com.soldanor.qhlgbapp.home.news.NewsEntity;
import com.soldanor.qhlgbapp.home.news.NewsInfo;
import com.soldanor.qhlgbapp.home.onLine.OnLineBean;
import com.soldanor.qhlgbapp.home.party.OrganizeLifeActivity;
import com.soldanor.qhlgbapp.home.party.PartyActivity;
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetSchooActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;
import com.soldanor.qhlgbapp.web.X5WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */

public class HomeView extends BaseView {

    private RecyclerView recyclerView;
    private Context context;
    private BaseQuickAdapter<FunctionEntity, BaseViewHolder> adapter;
    private BannerView bannerView;
    private BannerView bannerViewNews;
    private TabLayout mTabLayout;
    private VoteSubmitViewPager mViewPager;
    /**
     * Link-banner entries, appended by onRequestComplete from the online-check answer or its
     * failure.
     */
    private List<FunctionNewsEntity> list;
    /**
     * Picture-banner items, in the order: vote item (if any), the fixed item from info(), then
     * news items.
     */
    private List<NewsInfo> newsInfoList;
    private HomeViewPagerAdapter viewPagerAdapter;
    private FragmentActivity activity;
    public int pic;
    public String title;
    public String url;

    public HomeView(Context context, FragmentActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        contentView(R.layout.home_view);
        initView();

    }

    private void initView() {
        list = new ArrayList<>();
        bannerView = contentView.findViewById(R.id.banner);
        bannerViewNews = contentView.findViewById(R.id.bannerNews);
        newsInfoList = new ArrayList<>();
        // Both requests are sent before the grid and pager are set up; their answers fill list and
        // newsInfoList.
        getOnLine();
        getWebVote();
        recyclerView = contentView.findViewById(R.id.recycle_view);
        setAdapter();

        mViewPager = contentView.findViewById(R.id.viewpager);
        viewPagerAdapter = new HomeViewPagerAdapter(activity.getSupportFragmentManager());
        viewPagerAdapter.addFragment(NewsFragment.newInstance(), "图片新闻");
        // Each fragment comes from its own newInstance; for EveryDayFragment that returns one
        // shared object while it lives, so rebuilding this view reuses it.
        viewPagerAdapter.addFragment(EveryDayFragment.newInstance(), "每日播报");
        viewPagerAdapter.addFragment(WorkDynamicsFragment.newInstance(), "工作动态");
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout = contentView.findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("图片新闻"));
        mTabLayout.addTab(mTabLayout.newTab().setText("每日播报"));
        mTabLayout.addTab(mTabLayout.newTab().setText("工作动态"));
        // Links the tabs to the pager so selecting a tab switches its page.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private void setBannerNewsAdapter() {
        BannerAdapter bannerAdapter = new BannerAdapter<FunctionNewsEntity>(list) {
            @Override
            public void bindTitle(TextView textView, FunctionNewsEntity info) {

            }

            @Override
            public void bindImage(ImageView imageView, final FunctionNewsEntity bean) {

                //加载图片
                Glide.with(context)
                        .load(bean.getPic())
                        .placeholder(R.mipmap.swipe_background)
                        .error(R.mipmap.swipe_background)
                        .into(imageView);
            }

            @Override
            public void onItemClicked(int position, FunctionNewsEntity bean) {
                Bundle bundle = new Bundle();
                // Opens the entry's URL in WebViewActivityNew, passing its title under titletext.
                bundle.putString("htmlurl", bean.getUrl());
                bundle.putString("titletext", bean.getTitle());
                InputActivity(WebViewActivityNew.class, bundle);
            }
        };
        //绑定适配器
        bannerViewNews.setAdapter(bannerAdapter);

    }

    private void setBannerAdapter() {
        BannerAdapter bannerAdapter = new BannerAdapter<NewsInfo>(newsInfoList) {
            @Override
            public void bindTitle(TextView textView, NewsInfo info) {
                textView.setText(info.getHeadline());
            }

            @Override
            public void bindImage(ImageView imageView, final NewsInfo bean) {

                //加载图片
                Glide.with(context)
                        .load(bean.getAttachmentUrl())
                        .placeholder(R.mipmap.swipe_background)
                        .error(R.mipmap.swipe_background)
                        .into(imageView);
            }

            @Override
            public void onItemClicked(int position, NewsInfo bean) {
                NewsInfo newsInfo = bean;
                Bundle bundle = new Bundle();
                // The type was set in onRequestComplete. "投票" marks the vote item, which opens the
                // vote detail page with its id and support count. Every other item, including the
                // fixed one from info(), opens the picture-news detail page with its id.
                if (newsInfo.getType().equals("投票")) {
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/stillHeart/" +
                            "online-vote-deatil.html" + "?guid=" + newsInfo.getId() + "&supportCount=" + newsInfo.getSupportCount());
                } else {
                    bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/PartyZone/picNewsDetails.html" + "?guid=" + newsInfo.getId());
                }

                InputActivity(X5WebViewActivity.class, bundle);

            }
        };
        //绑定适配器
        bannerView.setAdapter(bannerAdapter);

    }


    private void setAdapter() {
        //创建GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new BaseQuickAdapter<FunctionEntity, BaseViewHolder>(R.layout.item_content) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionEntity item) {
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setImageResource(R.id.img_pic, item.getPic());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The title is read from a fresh getSampleData list, whose order is the same as
                // the list given to the adapter, so position maps to the tapped cell.
                switch (getSampleData().get(position).getTitle()) {
                    case "晚晞学堂":
                        bundle.putString("title", "晚晞学堂");
                        InputActivity(SunsetSchooActivity.class, bundle);
                        break;
                    case "党建之窗":
                        bundle.putString("title", "党建之窗");
                        InputActivity(PartyActivity.class, bundle);
                        break;
                    case "关心下一代":
                        bundle.putString("title", "关心下一代");
                        InputActivity(CareforActivity.class, bundle);
                        break;
                    case "余热生辉":
                        bundle.putString("title", "余热生辉");
                        // The three entries that share OrganizeLifeActivity differ only in the
                        // title extra they pass.
                        InputActivity(OrganizeLifeActivity.class, bundle);
                        break;
                    case "金色年华":
                        bundle.putString("title", "金色年华");
                        InputActivity(OrganizeLifeActivity.class, bundle);
                        break;
                    case "便捷服务":
                        bundle.putString("title", "便捷服务");
                        InputActivity(OrganizeLifeActivity.class, bundle);
                        break;
                    case "工作动态":
                        bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/workDynamics/workDynamics-list.html");
                        bundle.putString("titletext", "工作动态");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The grid content is fixed and set here once, without any request.
        adapter.replaceData(getSampleData());
    }



    public List<FunctionEntity> getSampleData() {
        // Builds a new list on every call; this order is both the grid order and the order the
        // click handler relies on.
        List<FunctionEntity> data = new ArrayList<>();
        data.add(new FunctionEntity("党建之窗", R.mipmap.party_flag_fluttering));
        data.add(new FunctionEntity("晚晞学堂", R.mipmap.still_heart));
        data.add(new FunctionEntity("关心下一代", R.mipmap.mulberry_worry_free));
        data.add(new FunctionEntity("余热生辉", R.mipmap.sunset_harbor));
        data.add(new FunctionEntity("金色年华", R.mipmap.golden_autumn_style));
        data.add(new FunctionEntity("便捷服务", R.mipmap.jinghua_media));
        return data;
    }




    /**
     * Requests the first page of six news items with type and status 1, tagged 2. It is sent from
     * onRequestComplete after the vote answer, so news items land after the vote and fixed items.
     */
    private void dowork() {
        String params = null;
        try {
            params = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            params += "&type=" + URLEncoder.encode("1", "UTF-8");
            params += "&status=" + URLEncoder.encode("1", "UTF-8");
            params += "&currentPage=" + URLEncoder.encode("1", "UTF-8");
            params += "&pageSize=" + URLEncoder.encode("6", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        new NetManager().doNetWork(getContext(), "get", NewsEntity.class, "/lgbsmp/api/v1/news/forApp", params, this, 2, true);
    }

    private void getWebVote() {
        String params = null;
        try {
            params = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            // A page size of 1 returns at most one vote, the first item of the first page.
            params += "&currentPage=" + URLEncoder.encode("1", "UTF-8");
            params += "&pageSize=" + URLEncoder.encode("1", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The answer carries tag 1, which onRequestComplete uses to tell it from the news answer.
        new NetManager().doNetWork(getContext(), "get", NewsEntity.class, "/lgbsmp/api/v1/webvote/forApp", params, this, 1, false);
    }

    private void getOnLine() {
        // Tag 3 tells a failed online check from a failed vote request.
        new NetManager().doNetWork(getContext(), "get", OnLineBean.class, "/exam/api/exam/flag", "", this, 3, false);
    }

    /**
     * Returns true when today lies between timeStart and timeEnd, both ends inclusive, with all
     * dates in yyyy-MM-dd form.
     */
    public boolean yearMonthBetween(String timeStart, String timeEnd)
    {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and re-parsing today drops the time of day, so today compares equal to a
        // start or end date of today instead of falling after it; start and end both set to
        // today's date gives true.
        String today = sdf.format(new Date());

        Date date = null;
        Date startDate = null;
        Date endDate = null;
        try
        {
            endDate = sdf.parse(timeEnd);
            date = sdf.parse(today);
            startDate = sdf.parse(timeStart);
        } catch (ParseException e)
        {
            e.printStackTrace();
            // A date that fails to parse counts as outside the range.
            return false;
        }
        long time = date.getTime();
        long t1 = startDate.getTime();
        long t2 = endDate.getTime();

        return time >= t1 && time <= t2;
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // A failed online check adds the shortcut entries without the online-answer one and
        // rebinds the shortcut banner. A failed vote request still adds the fixed item and starts
        // the news request.
        if (entity.getStatus() == 1) {
            if (entity instanceof OnLineBean) {
                // When the flag is set, the online-answer entry is added first, so it becomes the
                // first link-banner page; its URL carries the user's id.
                if (((OnLineBean) entity).getData().isFlag()) {
                    list.add(new FunctionNewsEntity(context.getString(R.string.url_exmai) + "/ks/#/?userId=" + App.getInstance().getUserInfo().getId(), "在线答题", R.mipmap.zxdt));
                }
                // The service entry carries the user's phone number in its URL.
                list.add(new FunctionNewsEntity(context.getString(R.string.url_bmfw) + "#/?mobile=" + App.getInstance().getUserInfo().getPhonenumber(), "便民服务", R.mipmap.bmfwyl));
                list.add(new FunctionNewsEntity("https://portal.example/lgb/index.html", "大美青海", R.mipmap.dmqh));
                list.add(new FunctionNewsEntity("http://www.qhsdj.gov.cn?show=qhlgb", "青海党建", R.mipmap.qhdj));
                setBannerNewsAdapter();
            }
            if (entity instanceof NewsEntity) {
                // Tag 1 is the vote request, tag 2 the news request from dowork.
                if (entity.getTag() == 1) {
                    if (entity.getSuccess().equals("true")) {
                        List<NewsInfo> itemBeanList = ((NewsEntity) entity).getCode().getItems();
                        if (itemBeanList.size() > 0 ){
                            // Only the first vote is used; its type sends it to the vote detail
                            // page in setBannerAdapter's click handler, and its image is replaced
                            // with a fixed one.
                            NewsInfo newsInfo = itemBeanList.get(0);
                            newsInfo.setType("投票");
                            newsInfo.setAttachmentUrl("https://files.example:28008/attachment/ce/5e/0aa21f47554ae333e87396c8ab.jpg");

                            // The vote is shown only while today is inside its start and end
                            // dates.
                            if (yearMonthBetween(newsInfo.getTimeStart(),newsInfo.getTimeEnd())) {
                                newsInfoList.add(newsInfo);
                            }
                        }
                        // The fixed item is added whether or not a vote was found, and the news
                        // request is chained from here so that news items follow it.
                        newsInfoList.add(info());
                        dowork();

                    }
                } else if (entity.getTag() == 2) {
                    if (entity.getSuccess().equals("true")) {
                        List<NewsInfo> itemBeanList = ((NewsEntity) entity).getCode().getItems();
                        if (itemBeanList.size() > 0 ){
                            for (int i = 0; i < itemBeanList.size(); i++) {
                                NewsInfo newsInfo = itemBeanList.get(i);
                                // Marks each news item so a banner click opens the picture-news
                                // page.
                                newsInfo.setType("新闻");
                                newsInfoList.add(newsInfo);
                            }
                        }
                        if (null != newsInfoList&&newsInfoList.size()>0){
                            setBannerAdapter();
                        }

                    }
                }

            }
        } else if (entity.getTag() == 3) {
            list.add(new FunctionNewsEntity(context.getString(R.string.url_bmfw) + "#/?mobile=" + App.getInstance().getUserInfo().getPhonenumber(), "便民服务", R.mipmap.bmfwyl));
            list.add(new FunctionNewsEntity("https://dvw.sobeylingyun.com/view/b8a6d43a4d?pkey=b8a6d43a4d", "大美青海", R.mipmap.dmqh));
            list.add(new FunctionNewsEntity("http://www.qhsdj.gov.cn?show=qhlgb", "青海党建", R.mipmap.qhdj));
            setBannerNewsAdapter();
        } else if (entity.getTag() == 1) {
            newsInfoList.add(info());
            dowork();
        }
    }

    /**
     * Builds the fixed banner item with an image, headline and type; no id is set.
     */
    public NewsInfo info() {
        NewsInfo newsInfo = new NewsInfo();
        newsInfo.setAttachmentUrl("https://files.example:28008/attachment/b3/2b/d257df0fc2edd4755490f0548a.jpg");
        newsInfo.setHeadline("疫情动态");
        newsInfo.setType("疫情动态");
        return newsInfo;
    }

    /**
     * Returns a one-element list with an attachment pointing at the same image as info(), with an
     * empty file name and id.
     */
    public List<AttachmentInfo> attachmentInfoList() {
        List<AttachmentInfo> list = new ArrayList<>();
        AttachmentInfo attachmentInfo = new AttachmentInfo();
        attachmentInfo.setUrl("https://files.example:28008/attachment/b3/2b/d257df0fc2edd4755490f0548a.jpg");
        attachmentInfo.setFileName("");
        attachmentInfo.setId("");
        list.add(attachmentInfo);
        return list;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Title and drawable resource id of one grid cell, filled by getSampleData.
     */
    public class FunctionEntity {
        public int pic;
        public String title;


        public FunctionEntity(String title, int pic) {
            this.pic = pic;
            this.title = title;

        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
    /**
     * Target URL, title and drawable resource id of one link-banner page; the constructor takes
     * the URL first.
     */
    public class FunctionNewsEntity {
        public int pic;
        public String title;
        public String url;


        public FunctionNewsEntity(String url,String title, int pic) {
            this.pic = pic;
            this.url = url;
            this.title = title;
        }
        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
