package com.soldanor.qhlgbapp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.home.HomeView;
import com.soldanor.qhlgbapp.notice.NoticeView;
import com.soldanor.qhlgbapp.setting.SettingView;

/**
 * 主页面: 首页 / 通知公告 / 我的
 *
 * The three pages are built once and stay in main_pages; the bottom bar (tab_home, tab_notice,
 * tab_setting) shows one of them and hides the others, and the title shows its name.
 */
public class MainActivity extends BaseActivity {

    private static final int PAGE_HOME = 0;
    private static final int PAGE_NOTICE = 1;
    private static final int PAGE_SETTING = 2;

    private View[] pages;
    private TextView[] tabs;
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_main);
        // nothing to go back to from the main screen
        findViewById(R.id.title_left).setVisibility(View.GONE);

        FrameLayout pageHolder = findViewById(R.id.main_pages);
        pages = new View[]{new HomeView(this, this), new NoticeView(this, this), new SettingView(this, this)};
        for (View page : pages) {
            page.setVisibility(View.GONE);
            pageHolder.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_notice), findViewById(R.id.tab_setting)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showPage(PAGE_HOME);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                showPage(PAGE_HOME);
                break;
            case R.id.tab_notice:
                showPage(PAGE_NOTICE);
                break;
            case R.id.tab_setting:
                showPage(PAGE_SETTING);
                break;
        }
    }

    /**
     * Shows page index (PAGE_HOME, PAGE_NOTICE, PAGE_SETTING), titled with its tab's text.
     */
    private void showPage(int index) {
        if (index == currentPage) {
            return;
        }
        currentPage = index;
        for (int i = 0; i < pages.length; i++) {
            boolean selected = i == index;
            pages[i].setVisibility(selected ? View.VISIBLE : View.GONE);
            tabs[i].setSelected(selected);
            tabs[i].setTextColor(ContextCompat.getColor(this, selected ? R.color.primary : R.color.text_gray));
        }
        setTitleName(tabs[index].getText().toString());
    }
}
