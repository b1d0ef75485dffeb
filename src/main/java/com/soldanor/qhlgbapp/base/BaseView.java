package com.soldanor.qhlgbapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.HttpUtils;

/**
 * 主页面各页的基类 (HomeView, NoticeView, SettingView)
 *
 * A FrameLayout that holds the page's layout; contentView(layout) inflates it into this view and
 * keeps its root in the field contentView.
 */
public class BaseView extends FrameLayout implements View.OnClickListener, HttpUtils.CallBack {

    protected View contentView;

    public BaseView(Context context) {
        super(context);
    }

    protected void contentView(int layoutResId) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(contentView);
    }

    /**
     * 跳转页面, extras may be null
     */
    public void InputActivity(Class<?> cls, Bundle bundle) {
        Context context = getContext();
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onRequestComplete(BaseEntity entity) {
    }
}
