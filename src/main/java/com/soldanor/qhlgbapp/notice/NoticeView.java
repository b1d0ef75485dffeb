/*
 * Builds a two-column grid of four fixed tiles, each with a title and an image, and maps a tapped
 * tile to a screen. The first three tiles open NoticeActivity with the tile's title, state "1" and
 * a type id. The fourth opens the work dynamics web list in WebViewActivityNew. getSampleData
 * builds a new list on every call, and the click handler reads the title by position from a fresh
 * copy. Because of that, the order in getSampleData is also the order the handler relies on.
 */
package com.soldanor.qhlgbapp.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseView;
import com.soldanor.qhlgbapp.web.WebViewActivityNew;

import java.util.ArrayList;
import java.util.List;

public class NoticeView extends BaseView {
    private FragmentActivity activity;
    private Context context;
    private RecyclerView recycleView;
    private BaseQuickAdapter<PhoneBookBean, BaseViewHolder> adapter;

    /**
     * The context field must be set before initView runs, because setAdapter builds the grid
     * layout manager from it.
     */
    public NoticeView(Context context, FragmentActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        contentView(R.layout.phonebook_view);
        initView();
    }

    private void initView() {
        recycleView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        setAdapter();//设置适配器
    }

    private void setAdapter() {
        // A span count of 2 lays the four tiles out in two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recycleView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<PhoneBookBean, BaseViewHolder>(R.layout.item_organize_h) {

            @Override
            protected void convert(BaseViewHolder helper, PhoneBookBean item) {
                helper.setText(R.id.tv_remarks, item.getTitle());
                helper.setImageResource(R.id.img_pic, item.getPic());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tile is matched by its title string, so a title outside the four cases does
                // nothing on tap.
                switch (getSampleData().get(position).getTitle()) {
                    case "活动通知":
                        bundle.putString("title", "活动通知");
                        bundle.putString("state", "1");
                        // NoticeActivity compares its type with this id to open activity detail
                        // pages; the ids of the other two tiles lead to keepsake detail pages.
                        bundle.putString("type", "40283f816aba7297016aba8229fe");
                        InputActivity(NoticeActivity.class, bundle);
                        break;
                    case "欢迎新成员":
                        bundle.putString("title", "欢迎新成员");
                        bundle.putString("state", "1");
                        bundle.putString("type", "40283f816aba7297016aba81c944");
                        InputActivity(NoticeActivity.class, bundle);
                        break;
                    case "追忆与思念":
                        bundle.putString("title", "追忆与思念");
                        bundle.putString("state", "1");
                        bundle.putString("type", "40283f816aba7297016aba81fc31");
                        InputActivity(NoticeActivity.class, bundle);
                        break;
                    case "工作动态":
                        // This tile skips NoticeActivity and passes the htmlurl and titletext keys
                        // straight to the web screen.
                        bundle.putString("htmlurl", context.getString(R.string.url_http) + "public/workDynamics/workDynamics-list.html");
                        bundle.putString("titletext", "工作动态");
                        InputActivity(WebViewActivityNew.class, bundle);
                        break;
                }
            }
        });
        recycleView.setAdapter(adapter);
        adapter.replaceData(getSampleData());

    }

    public List<PhoneBookBean> getSampleData() {
        List<PhoneBookBean> list = new ArrayList<>();
        list.add(new PhoneBookBean("活动通知", R.mipmap.activity_notice));
        list.add(new PhoneBookBean("欢迎新成员", R.mipmap.welcomenewer));
        list.add(new PhoneBookBean("追忆与思念", R.mipmap.keepsake));
        list.add(new PhoneBookBean("工作动态", R.mipmap.myworks3));
        return list;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its NoticeView; pic is a
     * drawable resource id passed to setImageResource.
     */
    public class PhoneBookBean {
        String title;
        int pic;

        public PhoneBookBean(String title, int pic) {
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
