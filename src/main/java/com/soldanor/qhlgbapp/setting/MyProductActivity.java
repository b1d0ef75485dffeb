/*
 * Shows a two-column grid of six fixed work categories, each a title and a drawable. Tapping a
 * tile looks up its title in a fresh getSampleData list and opens MyProductListActivity with that
 * title and a fixed type id. The right title button opens the web page for adding a work. Because
 * positions index a newly built list, that list must keep the same order as the tiles shown.
 */
package com.soldanor.qhlgbapp.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import java.util.ArrayList;
import java.util.List;

public class MyProductActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Built in setAdapter. Each row binds a title text and an image resource.
     */
    private BaseQuickAdapter<PartyTitleBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_party);
        initdata();
    }

    private void initdata() {
        setTitleName("我的作品");
        setRightName("添加作品");
        setAdapter();
    }

    @Override
    public void clickRight() {
        super.clickRight();
        Bundle bundle = new Bundle();
        // The address is the url_http string resource plus a fixed relative path, passed to
        // WebViewActivityNew under "htmlurl".
        bundle.putString("htmlurl",getString(R.string.url_http)+"public/my_Product/myProductAdd.html");
        InputActivity(WebViewActivityNew.class,bundle);
    }

    private void setAdapter() {
        // With two columns, the six tiles form three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(gridLayoutManager);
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
                // The tile's title picks the case, and a title not listed below matches no case,
                // so the tap does nothing. Example: position 1 reads "书画作品" and sends that title
                // with its type id.
                switch (getSampleData().get(position).getTitle()) {
                    case "摄影作品":
                        bundle.putString("type", "8adcf7dd6ac4dd9e016ac4de05db");
                        bundle.putString("title", "摄影作品");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                    case "书画作品":
                        bundle.putString("type", "8adcf7dd6ac4dd9e016ac4dd9e33");
                        bundle.putString("title", "书画作品");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                    case "多彩人生":
                        bundle.putString("type", "2c92b68b6d70b54a016e102497b2");
                        bundle.putString("title", "多彩人生");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                    case "往事回顾":
                        bundle.putString("type", "2c92b68b6d70b54a016e1024c19d");
                        bundle.putString("title", "往事回顾");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                    case "手工作品":
                        bundle.putString("type", "2c92b68b6d70b54a016e1024e7c4");
                        bundle.putString("title", "手工作品");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                    case "活动掠影":
                        bundle.putString("type", "2c92b68b6d70b54a016e1025121f");
                        bundle.putString("title", "活动掠影");
                        InputActivity(MyProductListActivity.class, bundle);
                        break;
                }
            }
        });
        recycleView.setAdapter(adapter);
        // The adapter gets its own list instance, separate from the ones the click handler builds.
        adapter.replaceData(getSampleData());
    }

    /**
     * Builds a new list on every call. The click handler relies on its order matching the tiles.
     */
    public List<PartyTitleBean> getSampleData() {
        List<PartyTitleBean> list = new ArrayList<>();
        list.add(new PartyTitleBean("摄影作品", R.mipmap.photograph));
        list.add(new PartyTitleBean("书画作品", R.mipmap.painting));
        list.add(new PartyTitleBean("多彩人生", R.mipmap.province));
        list.add(new PartyTitleBean("往事回顾", R.mipmap.historyreview));
        list.add(new PartyTitleBean("手工作品", R.mipmap.universitydynamics));
        list.add(new PartyTitleBean("活动掠影", R.mipmap.handwork));
        return list;
    }

    /**
     * Inner, non-static holder for one tile: the label text and the drawable resource id shown
     * with it.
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
