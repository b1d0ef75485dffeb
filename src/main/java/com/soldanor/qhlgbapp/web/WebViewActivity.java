package com.soldanor.qhlgbapp.web;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.login.SignedUpAc;

/**
 * A registration brochure page (opened from SrBrochureAc) with a 报名 button under it that
 * opens the user's registrations (SignedUpAc) for the brochure.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    NoScrollWebView webView;
    @BindView(R.id.btn_bm)
    Button btnBm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_webview);
        setTitleName(getIntent().getStringExtra("titletext"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
        String htmlurl = getIntent().getStringExtra("htmlurl");
        if (htmlurl != null) {
            webView.loadUrl(htmlurl);
        }
    }

    /**
     * 报名: the brochure's registrations; SignedUpAc reads zzbh, zzmc, jzId and isCs from the
     * extras this page was opened with.
     */
    @OnClick(R.id.btn_bm)
    void onClick() {
        InputActivity(SignedUpAc.class, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
