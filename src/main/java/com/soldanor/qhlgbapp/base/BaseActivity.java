/*
 * Gives every screen the same title bar, page navigation, toasts, a login check, a GPS prompt and
 * font scaling. A subclass calls contentView once in onCreate. That call wraps its layout in
 * ac_base and stores the four title views, so the title, button and colour setters do nothing if
 * they run earlier. The left button finishes the screen unless clickLeft is overridden; the right
 * button calls clickRight, which is empty here. getResources reads the saved font scale on every
 * call and rewrites the configuration only when it differs.
 */
package com.soldanor.qhlgbapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.HttpUtils;

/**
 * 所有页面的基类
 *
 * contentView(layout) puts the layout under a title bar (ac_base: title_bar with title_left,
 * title_name, title_right; content in base_content). The bar's buttons have their own listeners
 * (clickLeft / clickRight), so subclasses may override onClick(View) without super.
 * getResources() applies the font scale saved in SharedPreferences "fontSize", key "fontSizeType".
 */
public class BaseActivity extends AppCompatActivity implements HttpUtils.CallBack, View.OnClickListener {

    /**
     * These fields stay null until contentView runs, which is why every title helper below checks
     * for null first.
     */
    private View titleBar;
    private TextView titleLeft;
    private TextView titleName;
    private TextView titleRight;

    /**
     * Sets the layout below the title bar and binds the @BindView fields.
     */
    protected void contentView(int layoutResId) {
        // Inflated without a parent because setContentView attaches it; setContentView(View)
        // ignores the root's layout params and fills the window with MATCH_PARENT.
        View base = getLayoutInflater().inflate(R.layout.ac_base, null);
        FrameLayout content = base.findViewById(R.id.base_content);
        // attachToRoot true makes the page layout a child of base_content with FrameLayout params
        // taken from its XML.
        getLayoutInflater().inflate(layoutResId, content, true);
        setContentView(base);
        titleBar = base.findViewById(R.id.title_bar);
        titleLeft = base.findViewById(R.id.title_left);
        titleName = base.findViewById(R.id.title_name);
        titleRight = base.findViewById(R.id.title_right);
        // Each click calls clickLeft or clickRight at that moment, so a subclass override is the
        // one that runs.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRight();
            }
        });
        // Must come after setContentView, because ButterKnife looks the @BindView ids up in the
        // activity's window; earlier, the required lookups would fail.
        ButterKnife.bind(this);
    }

    /**
     * 标题
     */
    public void setTitleName(String name) {
        if (titleName != null) {
            // A null name clears the title instead of failing.
            titleName.setText(name == null ? "" : name);
        }
    }

    /**
     * 右侧按钮文字, shows the button
     */
    public void setRightName(String name) {
        if (titleRight != null) {
            // A null name shows an empty button that is still visible.
            titleRight.setText(name);
            titleRight.setVisibility(View.VISIBLE);
        }
    }

    public void hideRight() {
        if (titleRight != null) {
            titleRight.setVisibility(View.GONE);
        }
    }

    public void hideTopBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void showTopBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏颜色 "#rrggbb" (also the status bar); a bad colour is ignored.
     */
    public void setTopColor(Activity activity, String color) {
        int c;
        try {
            // trim lets " #1E90FF " parse; an unknown format throws IllegalArgumentException and a
            // null colour throws NullPointerException at trim, and both end in the return below.
            c = Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return;
        }
        if (titleBar != null) {
            titleBar.setBackgroundColor(c);
        }
        // setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices get just the bar
        // colour.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(c);
        }
    }

    /**
     * 左侧返回
     */
    public void clickLeft() {
        finish();
    }

    /**
     * 右侧按钮
     */
    public void clickRight() {
    }

    /**
     * 跳转页面, extras may be null
     */
    public void InputActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转页面, and finish this one when isFinish
     */
    public void InputActivity(Class<?> cls, Bundle bundle, boolean isFinish) {
        // The new screen is started before this one finishes.
        InputActivity(cls, bundle);
        if (isFinish) {
            finish();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否已登录: saved account and password present
     */
    public boolean isLogin() {
        // getInstance is null until Application.onCreate has run, and that case counts as logged
        // out; the token is not checked.
        App app = App.getInstance();
        return app != null && !TextUtils.isEmpty(app.getAcount()) && !TextUtils.isEmpty(app.getPassWord());
    }

    /**
     * 提示打开GPS; the settings page is started with request code 1.
     */
    public void promptGps(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("定位服务未开启，是否前往设置打开GPS？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The result goes to the given activity's onActivityResult with request
                        // code 1, not to this one unless they are the same.
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 网络请求回调
     */
    @Override
    public void onRequestComplete(BaseEntity entity) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Font scale chosen in SettingView / TypefaceActivity ("1", "1.3" or fontSize/21 as text).
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // fontScale reads SharedPreferences through the base context, so without one the plain
        // resources are returned.
        if (getBaseContext() == null || res == null) {
            return res;
        }
        float scale = fontScale();
        Configuration config = res.getConfiguration();
        // Exact float comparison holds, because the same saved text parses to the same float.
        // Example: saved "1.3" against a current 1.0 applies 1.3 once; later calls find them equal
        // and skip updateConfiguration.
        if (config.fontScale != scale) {
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = scale;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    private float fontScale() {
        SharedPreferences prefs = getBaseContext().getSharedPreferences("fontSize", Context.MODE_PRIVATE);
        String s = prefs.getString("fontSizeType", "1");
        try {
            float f = Float.parseFloat(s);
            // Only values in the open range (0, 5) are used. "1.3" gives 1.3, while "0", "7" and
            // "NaN" give 1; unparsable text throws NumberFormatException and also gives 1.
            return f > 0 && f < 5 ? f : 1f;
        } catch (RuntimeException e) {
            return 1f;
        }
    }
}
