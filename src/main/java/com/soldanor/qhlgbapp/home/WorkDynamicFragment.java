/*
 * Displays the work dynamics list page in a WebView and gives that page a JavaScript bridge named
 * Android, through which its scripts can read the current token, the user info as JSON and a fixed
 * user type. onCreateView binds the WebView and then calls initWebViewSetting, which configures
 * and loads it.
 */
package com.soldanor.qhlgbapp.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseFargment;

/**
 * 网站工作动态
 */
public class WorkDynamicFragment extends BaseFargment {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workdynamic, container, false);
        ButterKnife.bind(this, view);
        initWebViewSetting();
        return view;
    }

    /**
     * Turns on JavaScript and DOM storage and allows file and content access. Pages loaded from
     * file URLs still cannot read other files or other origins. It adds webAppInterface as
     * "Android" and then loads the work dynamics list page under url_http.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSetting = webView.getSettings();
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSetting.setAllowFileAccess(true);    // 是否可访问本地文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        // Registered before loadUrl because an interface added to a WebView only becomes visible
        // to JavaScript on the next page load.
        webView.addJavascriptInterface(new webAppInterface(), "Android");
        webView.loadUrl(getString(R.string.url_http) + "public/workDynamics/workDynamics-list.html");
    }

    public class webAppInterface {
        @JavascriptInterface
        public void showAppTitle(String AppName, String webStr) {

        }

        @JavascriptInterface
        public String getToken() {
            return App.getInstance().getToken();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // fastjson turns the user info object into a JSON string, since the bridge hands the
            // page strings rather than Java objects.
            return JSON.toJSONString(App.getInstance().getUserInfo());
        }

        @JavascriptInterface
        public String getUserType() {
            return "lgb";
        }
    }
}
