/*
 * Adds nothing to ViewPager; the second constructor, taking XML attributes, is the one layout
 * inflation uses.
 */
package com.soldanor.qhlgbapp.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页新闻列表的 ViewPager (id viewpager in home_view)
 */
public class VoteSubmitViewPager extends ViewPager {

    public VoteSubmitViewPager(Context context) {
        super(context);
    }

    public VoteSubmitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
