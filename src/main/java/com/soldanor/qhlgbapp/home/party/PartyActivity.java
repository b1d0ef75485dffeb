/*
 * Shows a two-column grid of tiles whose set depends on the "title" extra: 党建之窗, 工作记录 or 信息查询,
 * with any other title giving an empty grid. Tapping a tile opens a web page or the branch
 * activity list. When an "id" extra is present, initdata first posts it to the PushMessage/read
 * endpoint, then sets the title and grid. The tile labels act as keys: getSampleData builds the
 * labels and icons, and the click handler rebuilds that list, reads the tapped label and picks a
 * destination from it.
 */
package com.soldanor.qhlgbapp.home.party;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.MainEntity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 党建之窗/工作记录/信息查询
 */

public class PartyActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Set from the "title" extra; getSampleData reads the same extra again to choose the tiles.
     */
    private String title;
    /**
     * When present, this id is posted as JSON to the PushMessage/read endpoint before the grid is
     * built.
     */
    private String id;
    private BaseQuickAdapter<PartyTitleBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_party);
        initdata();
    }

    private void initdata() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        if (id!=null){
            // The token goes in the query string, so it is URL-encoded, while the id goes in the
            // JSON body as {"id": id}.
            String token = null;
            try {
                token = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject object = new JSONObject();
            object.put("id", id);
            String json = object.toString();
            NetManager netManager = new NetManager();
            // Posted with MainEntity as the answer type, tag 1 and isShow true, with this activity
            // as the callback.
            netManager.doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + token, json, this, 1, true);
        }

        // The title and grid are set whether or not an id was given.
        setTitleName(title);
        setAdapter();
    }

    private void setAdapter() {
        // Two columns, so the six 党建之窗 tiles fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<PartyTitleBean, BaseViewHolder>(R.layout.item_organize_h) {
            @Override
            protected void convert(BaseViewHolder helper, PartyTitleBean item) {
                helper.setText(R.id.tv_remarks, item.getTitle());
                // pic holds a drawable resource id, so it is set directly as the image.
                helper.setImageResource(R.id.img_pic, item.getPic());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // getSampleData builds a new list in the same order as the one given to the
                // adapter, so the position picks the same tile that was tapped.
                String tileTitle=getSampleData().get(position).getTitle();
                switch (tileTitle) {
                    case "我的支部":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/PartyZone/branchInfo.html?partyId=" + App.getInstance().getUserInfo().getPartyId());
                        bundle.putString("titletext", "我的支部");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "支部活动":
                        // This tile opens the native OrganizeLifeActivity with a "title" extra
                        // instead of a web page.
                        bundle.putString("title", "支部活动");
                        InputActivity(OrganizeLifeActivity.class, bundle);
                        break;
                    case "在线学习":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/PartyZone/onlineLearning.html");
                        bundle.putString("titletext", "在线学习");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "党费记录":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/PartyZone/partyFeeRecord.html");
                        bundle.putString("titletext", "党费记录");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "出勤记录":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/PartyZone/attenceRecord.html");
                        bundle.putString("titletext", "出勤记录");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "党建资讯":
                        // This tile uses a fixed outside address instead of the url_http base.
                        bundle.putString("htmlurl", "http://www.qhsdj.gov.cn?show=qhlgb");
                        bundle.putString("titletext", "党建资讯");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "住院管理":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/working-records/hospitalization-management.html");
                        bundle.putString("titletext", "住院管理");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "老同志信息":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/cadre-information/cadre-list.html");
                        bundle.putString("titletext", "老同志信息");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                    case "数据统计":
                        bundle.putString("htmlurl", getString(R.string.url_http) + "public/cadre-information/data-list.html");
                        bundle.putString("titletext", "数据统计");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                }
            }
        });
        recycleView.setAdapter(adapter);
        // The adapter gets its own list, separate from the ones the click handler builds.
        adapter.replaceData(getSampleData());
    }

    /**
     * Builds a new list on each call by comparing the "title" extra with three labels. The order
     * of adds sets each tile's position in the grid.
     */
    public List<PartyTitleBean> getSampleData() {
        List<PartyTitleBean> list = new ArrayList<>();
        if (getIntent().getStringExtra("title").equals("党建之窗")) {
            list.add(new PartyTitleBean("我的支部", R.mipmap.mybranch));
            list.add(new PartyTitleBean("支部活动", R.mipmap.organizelife));
            list.add(new PartyTitleBean("在线学习", R.mipmap.onlinestudy));
            list.add(new PartyTitleBean("党费记录", R.mipmap.partyfeerecord));
            list.add(new PartyTitleBean("出勤记录", R.mipmap.attencerecord));
            list.add(new PartyTitleBean("党建资讯", R.mipmap.partybuildinformation));
        } else if (getIntent().getStringExtra("title").equals("工作记录")) {
            list.add(new PartyTitleBean("走访慰问", R.mipmap.visit));
            list.add(new PartyTitleBean("困难帮扶", R.mipmap.difficulthelp));
            list.add(new PartyTitleBean("住院管理", R.mipmap.hospitalizationmanagement));
            list.add(new PartyTitleBean("作品审批", R.mipmap.approvalworks));
        } else if (getIntent().getStringExtra("title").equals("信息查询")) {
            list.add(new PartyTitleBean("老同志信息", R.mipmap.cadreinfo));
            list.add(new PartyTitleBean("数据统计", R.mipmap.datas));
        }
        return list;
    }

    /**
     * Pairs a tile label with a drawable resource id, such as "我的支部" with R.mipmap.mybranch.
     */
    public class PartyTitleBean {
        String title;
        int pic;

        public PartyTitleBean(String title, int pic) {
            this.title = title;
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }
    }
}
