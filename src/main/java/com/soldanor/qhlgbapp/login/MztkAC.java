/*
 * Shows the sign-up terms screen and keeps the two strings from its launching intent. When the
 * checkbox is clicked, it passes them on in a Bundle to SrBrochureAc.
 */
package com.soldanor.qhlgbapp.login;

import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;

public class MztkAC extends BaseActivity {

    @BindView(R.id.btn_commit)
    CheckBox   btnCommit;
    public String zzbh;
    public String zzmc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_mztk);
        setTitleName("报名须知及免责条款");
        // getStringExtra returns null for a missing extra, and such nulls go into the Bundle
        // unchanged.
        zzbh = getIntent().getStringExtra("zzbh");
        zzmc = getIntent().getStringExtra("zzmc");


    }


    @OnClick({ R.id.btn_commit})
    public void onClick() {
        // Runs on every click, before the next screen opens.
        btnCommit.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("zzbh", zzbh);
        bundle.putSerializable("zzmc", zzmc);
        InputActivity(SrBrochureAc.class, bundle, true);

    }
}
