package com.soldanor.qhlgbapp.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;

/**
 * 关于我们: app name and version (versionName of the installed package).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_about);
        setTitleName(getString(R.string.about_title));
        TextView tvVersion = findViewById(R.id.tv_about_version);
        tvVersion.setText(getString(R.string.about_version, getVersionName()));
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
