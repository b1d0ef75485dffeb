/*
 * Hosts a web page in a WebView and links it to the app. When opened with a message id it posts a
 * read receipt, and it exposes a JavaScript bridge named Android. A file input's callback is held
 * in one field while the user picks 图片 or 视频 on an ActionSheetDialog and the choice passes a
 * permission check into PictureSelector. The picker result, a cancel, a denial and onDestroy all
 * end in answerUpload, which answers the callback once and clears it. The back key walks the
 * page's history before the screen closes.
 */
package com.soldanor.qhlgbapp.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldanor.qhlgbapp.MainEntity;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.utils.L;
import com.soldanor.qhlgbapp.view.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

/**
 * The web screen most pages open (system WebView). Extras: "htmlurl" (page), "titletext" (title),
 * "id" (push message id: a read receipt is posted). The page gets the "Android" bridge
 * (getToken, getUserInfo, getUserType, showAppTitle, finishActivity; token and profile only for
 * pages of the app's own servers) and its file inputs are served by PictureSelector (图片 / 视频).
 */
public class WebViewActivityNew extends BaseActivity implements ActionSheetDialog.CancelBack {

    private static final String TAG = "WebViewActivityNew";
    /**
     * These are the request codes of the picture and video pickers; onActivityResult ignores any
     * other code.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    private WebView webView;
    private String titletext;
    private String htmlurl;
    private String id;
    /** Answer to the page's pending file input; answered exactly once, then cleared. */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_webview_new);
        webView = findViewById(R.id.web_view);
        initWebView();
    }

    private void initWebView() {
        titletext = getIntent().getStringExtra("titletext");
        htmlurl = getIntent().getStringExtra("htmlurl");

        // An id means the screen was opened for a push message, so that message is marked read on
        // the server.
        id = getIntent().getStringExtra("id");
        if (id != null) {
            String token = null;
            try {
                // The token is URL-encoded so that any reserved characters survive in the query
                // string; a missing token is sent as an empty value.
                String t = App.getInstance().getToken();
                token = URLEncoder.encode(t == null ? "" : t, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jo = new JSONObject();
            jo.put("id", id);
            String s = jo.toString();
            NetManager netManager = new NetManager();
            // The body is the JSON object holding only the message id, for example {"id":"42"}.
            netManager.doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + token, s, this, 1, true);
        }
        setTitleName(titletext);
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        // Both clients are set before loadUrl, so the first page already gets the link rules and
        // the file chooser.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyChromeWebClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // A wide viewport with overview mode fits wide pages to the screen width; pinch zoom is
        // on, but the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // An injected bridge becomes visible to the page loaded next, which is why it is added
        // before loadUrl.
        webView.addJavascriptInterface(new webAppInterface(), "Android");
        if (htmlurl != null) {
            webView.loadUrl(htmlurl);
            L.i(TAG, htmlurl);
        }
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Only a successful MainEntity reply with code 0 is logged; any other reply is ignored.
        if (entity.getStatus() == 1 && entity instanceof MainEntity) {
            MainEntity object = (MainEntity) entity;
            if (object.getCode() == 0) {
                L.i(TAG, "消息已读" + object.getMsg());
            }
        }
    }

    /** The 图片 / 视频 sheet was cancelled: the page's file input gets no file. */
    @Override
    public void onCancelItem() {
        answerUpload(null);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoPermission() {
        // Opens the gallery for a single picture, with thumbnails drawn through the shared Glide
        // engine; the result returns to onActivityResult under PHOTO_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PHOTO_REQUEST);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void recordVideoPermission() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(VIDEO_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher routes the grant result either to the picker method or to
        // showDenied / showNotAsk.
        WebViewActivityNewPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showWhy(final PermissionRequest request) {
        // No explanation is shown; the system permission request goes ahead at once.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDenied() {
        // The page's file input is answered with nothing first, so the held callback does not
        // outlive the refused request.
        answerUpload(null);
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAsk() {
        answerUpload(null);
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    private void showRationaleDialog(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the user can
                        // grant the permissions.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /** Hands the result to the page's pending file input (null = nothing chosen) and forgets it. */
    private void answerUpload(Uri[] uris) {
        // A callback is answered at most once, because the field is cleared straight after; calls
        // made with no pending input do nothing.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(uris);
            mUploadCallbackAboveL = null;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https itself, and the check runs on
            // the trimmed URL, so leading spaces do not stop a match.
            String u = url.trim();
            if (u.startsWith("http://") || u.startsWith("https://")) {
                return false;
            }
            // tel:, mailto:, app links: hand to the system
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
            } catch (ActivityNotFoundException e) {
                // When no app handles the scheme the link is only logged, and returning true still
                // keeps the WebView from loading it.
                L.i(TAG, "no app for " + u);
            }
            return true;
        }
    }

    private class MyChromeWebClient extends WebChromeClient {

        /** A file input of the page: keep its callback and ask 图片 or 视频. */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // An earlier input that is still waiting gets an empty answer before the new callback
            // replaces it.
            answerUpload(null);
            mUploadCallbackAboveL = filePathCallback;
            new ActionSheetDialog(WebViewActivityNew.this)
                    .addItem("图片", new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivityNewPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(WebViewActivityNew.this);
                        }
                    })
                    .addItem("视频", new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivityNewPermissionsDispatcher.recordVideoPermissionWithPermissionCheck(WebViewActivityNew.this);
                        }
                    })
                    .setCancelBack(WebViewActivityNew.this)
                    .show();
            // Returning true tells the WebView that filePathCallback will be answered here.
            return true;
        }
    }

    /**
     * Whether the page shown is one of the app's own servers'. The bridge runs on a background
     * thread, so the web view's URL is read on the UI thread.
     */
    private boolean ownPage() {
        // Bridge calls run off the UI thread, so the URL is read there through runOnUiThread, and
        // get() blocks the bridge thread until it arrives; a null view or URL parses as an empty
        // URI, which matches no server.
        FutureTask<String> url = new FutureTask<>(() -> webView == null ? null : webView.getUrl());
        runOnUiThread(url);
        try {
            return ownServer(this, url.get());
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or failure while waiting counts as a foreign page, so no token or
            // profile is handed out.
            return false;
        }
    }

    /** Whether url has the scheme, host and port of one of the server settings in strings.xml. */
    static boolean ownServer(Context context, String url) {
        Uri page = Uri.parse(url == null ? "" : url);
        for (int id : new int[]{R.string.url, R.string.url_http, R.string.url_new_http, R.string.url_exmai, R.string.url_bmfw}) {
            Uri own = Uri.parse(context.getString(id));
            if (own.getScheme().equals(page.getScheme()) && own.getHost().equalsIgnoreCase(page.getHost()) && own.getPort() == page.getPort()) {
                return true;
            }
        }
        return false;
    }

    public class webAppInterface {

        @JavascriptInterface
        public String getToken() {
            // The login token goes only to pages of the app's own servers; every other page gets
            // null.
            return ownPage() ? App.getInstance().getToken() : null;
        }

        @JavascriptInterface
        public void showAppTitle(final String title, final String color) {
            // The view change is posted to the UI thread; an empty or null title keeps the current
            // one, while the color is applied in either case.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (title != null && !title.isEmpty())
                        setTitleName(title);
                    setTopColor(WebViewActivityNew.this, color);
                }
            });
        }

        @JavascriptInterface
        public void finishActivity(String result) {
            // Finishing leads to onDestroy, which answers any pending file input and tears down
            // the WebView.
            WebViewActivityNew.this.finish();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // The profile goes out as fastjson text of App's user-info object, and again only to
            // pages of the app's own servers.
            return ownPage() ? JSON.toJSONString(App.getInstance().getUserInfo()) : null;
        }

        @JavascriptInterface
        public String getUserType() {//获取用户类型
            return "lgb";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picker request codes are handled here; other results are left to the base
        // class call above.
        if (requestCode != PHOTO_REQUEST && requestCode != VIDEO_REQUEST) {
            return;
        }
        // A cancelled picker, a missing intent or an empty selection each answer the input with
        // nothing.
        if (resultCode != RESULT_OK || data == null) {
            answerUpload(null);
            return;
        }
        List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
        if (selected == null || selected.isEmpty()) {
            answerUpload(null);
            return;
        }
        Uri[] uris = new Uri[selected.size()];
        for (int i = 0; i < selected.size(); i++) {
            String path = selected.get(i).getPath();
            uris[i] = path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        }
        answerUpload(uris);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page's history; the activity handles the key
        // only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickLeft() {
        // This follows the same rule as the back key: it goes back in the page when it can, and
        // otherwise closes the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        answerUpload(null);
        if (webView != null) {
            // The clients are detached and the page is replaced by an empty one before destroy();
            // nulling the field makes the back handlers and ownPage treat the view as gone.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
