/*
 * Stand-in for lany192's banner BannerView: a ViewPager of image pages, each with a title strip
 * along its bottom (hidden when bindTitle leaves it empty). The pages are the adapter's items as
 * they are when setAdapter is called; a tap on a page calls onItemClicked(position, item).
 * No auto-scroll.
 */
package com.lany.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {

    private final ViewPager pager;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BannerAdapter<?> adapter) {
        pager.setAdapter(adapter == null ? null : new Pages<>(adapter));
    }

    private static final class Pages<T> extends PagerAdapter {
        private final BannerAdapter<T> adapter;
        private final List<T> items;

        Pages(BannerAdapter<T> adapter) {
            this.adapter = adapter;
            this.items = adapter.items == null ? new ArrayList<T>() : new ArrayList<T>(adapter.items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            final T item = items.get(position);
            FrameLayout page = new FrameLayout(context);

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            TextView title = new TextView(context);
            int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(0x80000000);
            title.setSingleLine(true);
            title.setEllipsize(TruncateAt.END);
            page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

            adapter.bindImage(image, item);
            adapter.bindTitle(title, item);
            title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);

            page.setTag(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClicked(position, item);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
