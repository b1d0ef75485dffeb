/*
 * Stand-in for lany192's banner BannerAdapter: the items of a BannerView and the three hooks that
 * fill a page's title and image and answer a tap on a page.
 */
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {

    final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindTitle(TextView titleView, T item);

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void onItemClicked(int position, T item);
}
