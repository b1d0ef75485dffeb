/*
 * Shows a two-column grid of two fixed images under a fixed title. onCreate sets the layout, then
 * initdata sets the title and calls setAdapter. setAdapter builds the grid and fills it with the
 * drawable ids from getSampleData, drawing each one as an image.
 */
package com.soldanor.qhlgbapp.home.informationservice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InformationServiceActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private BaseQuickAdapter<Integer, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_party);
        initdata();
    }

    private void initdata() {
        setTitleName("党建之窗");
        setAdapter();
    }

    private void setAdapter() {
        // Two columns, so the two images sit side by side in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        recycleView.setLayoutManager(gridLayoutManager);


        adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_party) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {

                // Each item is a drawable resource id, set directly on the image view.
                helper.setImageResource(R.id.img_pic, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int i = getSampleData().get(position);

            }
        });

        recycleView.setAdapter(adapter);

        // The data is supplied after the adapter is attached, and the grid shows the two images in
        // list order.
        adapter.replaceData(getSampleData());
    }

    /**
     * Builds a new list on every call holding two drawable ids. Position 0 is the first image and
     * position 1 the second.
     */
    public List<Integer> getSampleData() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.cadreinfo);
        list.add(R.mipmap.datas);
        return list;
    }
}
