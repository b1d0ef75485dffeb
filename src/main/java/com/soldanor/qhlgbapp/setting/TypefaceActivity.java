/*
 * Lets the user pick a text size on a FontResizeView slider and previews it on six sample text
 * views. When the title bar's right button is pressed, it saves the choice as a scale factor in
 * the "fontSize" preferences under "fontSizeType" and relaunches the app. The slider callback
 * writes fontSizeScale and clickRight reads it, so the saved value comes from the last slider
 * change. getResources pins this screen's own font scale to 1.
 */
package com.soldanor.qhlgbapp.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.ljx.view.FontResizeView;

public class TypefaceActivity extends BaseActivity {
    /**
     * Stays null until the slider reports a change.
     */
    private String fontSizeScale;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView4;
    private TextView mTextView5;
    private TextView mTextView7;
    private TextView mTextView8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_typeface);
        setTitleName("调整字体大小");
        setRightName("完成");
        init();
    }

    @Override
    public void clickRight() {
        super.clickRight();
        // Saving without moving the slider stores "1", the same value the preference defaults to.
        if(fontSizeScale==null||fontSizeScale.length()==0){
            fontSizeScale= String.valueOf(1);
        }
        SharedPreferences prefs = getSharedPreferences("fontSize",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fontSizeType", fontSizeScale);
        editor.apply();
        showToast("APP即将重启！");
        Intent mStartActivity =getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        // Clearing the task relaunches the app from its launcher entry, so every screen is
        // recreated.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Resetting fontScale to 1 on every call keeps sp sizes on this screen from being
        // multiplied by the configuration's font scale. The previews therefore show the slider's
        // raw sizes.
        config.fontScale = 1;  //1 设置正常字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void init() {

        mTextView1 = (TextView) findViewById(R.id.text_view1);
        mTextView2 = (TextView) findViewById(R.id.text_view2);
        mTextView4 = (TextView) findViewById(R.id.text_view4);
        mTextView5 = (TextView) findViewById(R.id.text_view5);
        mTextView7 = (TextView) findViewById(R.id.text_view7);
        mTextView8 = (TextView) findViewById(R.id.text_view8);

        FontResizeView resizeView = (FontResizeView) findViewById(R.id.font_resize_view);
        resizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float fontSize) {
                // The scale is the chosen size divided by 21. A size of 21 gives "1.0", and 10.5
                // gives "0.5".
                fontSizeScale=Float.toString(fontSize/21);
                Log.d("getResources", "onFontChange: "+fontSizeScale);
                // setTextSize(float) takes sp. In each pair, the first view is shown 2 sp smaller
                // than the chosen size.
                mTextView1.setTextSize(fontSize-2);
                mTextView4.setTextSize(fontSize-2);
                mTextView7.setTextSize(fontSize-2);

                mTextView2.setTextSize(fontSize);
                mTextView5.setTextSize(fontSize);
                mTextView8.setTextSize(fontSize);
            }
        });
    }
}
