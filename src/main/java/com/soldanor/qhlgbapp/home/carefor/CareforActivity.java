/*
 * Shows a two-column grid of three care-section tiles and opens the matching screen when one is
 * tapped. onCreate sets the layout and then calls initdata, which reads the "title" and "id"
 * extras. When an id is present, initdata first posts that id to the push-message read endpoint,
 * then sets the title and builds the grid. getSampleData supplies the tiles both for filling the
 * adapter and for resolving a tap, so a position means the same tile in both places only while
 * that method keeps returning the same order.
 */
package com.soldanor.qhlgbapp.home.carefor;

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
import com.soldanor.qhlgbapp.home.sunsetschoo.SunsetCareforActivity;
import com.soldanor.qhlgbapp.network.NetManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 关爱
 */
public class CareforActivity extends BaseActivity {
    private String title;
    private String id;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private BaseQuickAdapter<PartyTitleBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_carefor);
        initdata();
    }

    /**
     * Either extra may be absent: a missing title is passed as-is to setTitleName, while a missing
     * id skips the network call entirely.
     */
    private void initdata() {
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        if (id!=null){
            // token stays null when encoding throws; it is URL-encoded because it travels in the
            // query string rather than in the JSON body.
            String token = null;
            try {
                token = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();//新建一个JSONObject(为了最后可以转化成Json数据)
            // The body is a single-field object, so an id extra of "42" is sent as {"id":"42"}.
            jsonObject.put("id", id);
            String json = jsonObject.toString();
            new NetManager().doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + token,
                    json, this, 1, true);
        }
        setTitleName(title);


        setAdapter();
    }

    private void setAdapter() {
        // Two spans per row, so the three tiles fill one full row and half of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(gridLayoutManager);
        // Each tile shows the bean's title as text and its pic value as the image resource.
        adapter = new BaseQuickAdapter<PartyTitleBean, BaseViewHolder>(R.layout.item_organize_h) {
            @Override
            protected void convert(BaseViewHolder helper, PartyTitleBean item) {
                helper.setText(R.id.tv_remarks, item.getTitle());
                helper.setImageResource(R.id.img_pic, item.getPic());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped tile is looked up in a freshly built getSampleData list rather than
                // in the adapter, and matched by its title text; a title with no case does
                // nothing. Position 0 gives "关工委动态", which opens WorkingCommitteActivity with only
                // a title, while the other two open SunsetCareforActivity with "type" set to "3"
                // or "4".
                switch (getSampleData().get(position).getTitle()) {
                    case "五老风采":
                        bundle.putString("type", "4");
                        bundle.putString("title", "五老风采");
                        InputActivity(SunsetCareforActivity.class, bundle);
                        break;
                    case "典型经验":
                        bundle.putString("type", "3");
                        bundle.putString("title", "典型经验");
                        InputActivity(SunsetCareforActivity.class, bundle);
                        break;
                    case "关工委动态":
                        bundle.putString("title", "关工委动态");
                        InputActivity(WorkingCommitteActivity.class, bundle);
                        break;
                }
            }
        });
        recycleView.setAdapter(adapter);
        // The adapter gets its own list from getSampleData, separate from the list each click
        // builds.
        adapter.replaceData(getSampleData());
    }

    /**
     * Inner (non-static) holder that pairs a tile caption with a mipmap resource id used directly
     * as the tile image.
     */
    public class PartyTitleBean {
        String title;
        int pic;

        public PartyTitleBean(String title,  int pic) {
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

    /**
     * The order here sets the grid position, and onItemClick relies on it: 0 is "关工委动态", 1 is
     * "典型经验", 2 is "五老风采".
     */
    public List<PartyTitleBean> getSampleData() {
        List<PartyTitleBean> data = new ArrayList<PartyTitleBean>();
        data.add(new PartyTitleBean("关工委动态", R.mipmap.nation));
        data.add(new PartyTitleBean("典型经验", R.mipmap.schedule));
        data.add(new PartyTitleBean("五老风采", R.mipmap.painting));
        return data;
    }
}
