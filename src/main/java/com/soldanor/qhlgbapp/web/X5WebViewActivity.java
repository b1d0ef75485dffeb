/*
 * Shows a page in an X5 web view, taking the URL and title from intent extras, and exposes a
 * JavaScript bridge named "Android" to that page. onCreate sets the layout, then reads titletext,
 * htmlurl and id. When id is present, it posts a read mark to the push-message endpoint before
 * configuring the settings and loading the page. For uploads, onShowFileChooser stores the page's
 * callback in mUploadCallbackAboveL and offers image or video.
 * X5WebViewActivityPermissionsDispatcher gates the gallery picker, and onActivityResult turns the
 * picked items into Uris and hands them back, clearing the callback. The token and user info go
 * only to pages that ownPage accepts.
 */
package com.soldanor.qhlgbapp.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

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

public class X5WebViewActivity extends BaseActivity implements ActionSheetDialog.CancelBack {

    private static final String TAG = "MyReceiver";
    /**
     * Filled by the view binding for the layout set in onCreate; initWebViewSetting reads it, so
     * the layout must be in place first.
     */
    @BindView(R.id.x5_web_view)
    WebView x5WebView;
    private String titletext;
    private String htmlurl;
    private boolean videoFlag = false;
    /**
     * Both picker launches use this code, so image and video results arrive on the same branch of
     * onActivityResult.
     */
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 120;
    /**
     * The page's pending file-chooser callback: set in onShowFileChooser and nulled after each
     * reply, so that each request is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private String id;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * bridge run on the UI thread.
     */
    private Handler myHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_web);
        initWebView();
    }
    private void dowork() throws JSONException {
        // Builds a body with the account as idCard and a readStatus of 1, and posts it with the
        // token to the same read endpoint that initWebView uses.
        String account = App.getInstance().getUserInfo().getAccount();
        String token = null;
        try {
            // UTF-8 is always supported, so this catch is not reached in practice; the token is
            // encoded because it is appended as a query parameter.
            token = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject jo = new JSONObject();
        jo.put("idCard", account);
        jo.put("readStatus", "1");
        String s = jo.toString();
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + token, s, this, 1, true);
    }

    @Override
    public void onRequestComplete(BaseEntity entity) {
        // Acts only on a status of 1 with a MainEntity whose code is 0, and even then it only logs
        // the message.
        if (entity.getStatus() == 1 && entity instanceof MainEntity) {
            MainEntity object = (MainEntity) entity;
            if (object.getCode() == 0) {
                Log.e("ii", "极光推送alias" + object.getMsg());
            }
        }
    }

    private void initWebView() {
        titletext = getIntent().getStringExtra("titletext");
        htmlurl = getIntent().getStringExtra("htmlurl");

        id = getIntent().getStringExtra("id");
        // Only intents that carry an id mark a push message as read; other launches make no
        // network call here.
        if (id != null) {
            String token = null;
            try {
                token = URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jo = new JSONObject();
            jo.put("id", id);
            String s = jo.toString();
            NetManager netManager = new NetManager();
            netManager.doNetWork(this, "post", MainEntity.class, "/lgbsmp/api/v1/PushMessage/read?token=" + token, s, this, 1, true);
        }
        setTitleName(titletext);
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        // The clients are set before loadUrl, so the first navigation already passes through them.
        x5WebView.setWebViewClient(new MyWebViewClient());
        x5WebView.setWebChromeClient(new MyChromeWebClient());
        WebSettings webSettings = x5WebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccessFromFileURLs(false); //是否允许通过file url加载的Javascript读取其他的本地文件,Android 4.1之前默认是true，在Android 4.1及以后默认是false,也就是禁止
        webSettings.setAllowUniversalAccessFromFileURLs(true);//是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，Android 4.1之前默认是true，在Android 4.1及以后默认是false,也就是禁止

        webSettings.setSupportZoom(true);
        x5WebView.loadUrl(htmlurl);
        Log.d(TAG, htmlurl);
        // Page scripts reach the webAppInterface methods below as window.Android.
        x5WebView.addJavascriptInterface(new webAppInterface(), "Android");
    }

    @Override
    public void onCancelItem() {
        mUploadCallbackAboveL.onReceiveValue(null);
        mUploadCallbackAboveL = null;
    }

    /**
     * Opens the gallery for images; the dispatcher calls it once the permission check passes, and
     * the result returns under PHOTO_REQUEST.
     */
    void takePhotoPermission() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PHOTO_REQUEST);
    }

    /**
     * The annotation lists the permissions the dispatcher checks before it calls this method,
     * which opens the gallery for videos.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void recordVideoPermission() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PHOTO_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher map the request code back to the photo or video action.
        X5WebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showDenied() {
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showNotAsk() {
        showRationaleDialog("拍照时需要开启访问相机权限,请前往设置中开启相机权限！");
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showWhy(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must pick either the
     * settings button or cancel.
     */
    private void showRationaleDialog(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // NEW_TASK lets the settings screen start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // GINGERBREAD is API 9, so on level 9 and above the app-details screen for
                        // this package opens; the other branch covers level 8 and below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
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

    private class MyWebViewClient extends WebViewClient {

        private final static String TEL = "tel";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.trim().startsWith("mapapp://")) {
                url = url.replace("mapapp://", "");
            } else if (url.trim().startsWith(TEL)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (url.lastIndexOf(":") < url.lastIndexOf("/") && url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/")).equals("808")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            L.i("zc", webResourceError.toString());
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so such pages do not display.
            sslErrorHandler.cancel();
        }
    }


    public class MyChromeWebClient extends WebChromeClient {


        View myVideoView;
        View myNormalView;
        IX5WebChromeClient.CustomViewCallback callback;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            WebView webView = x5WebView;
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(view);
            myVideoView = view;
            myNormalView = webView;
            callback = customViewCallback;
            hideTopBar();
        }

        @Override
        public void onHideCustomView() {
            // Tells the player once that it was hidden; the null checks cover a hide with no
            // earlier show.
            if (callback != null) {
                callback.onCustomViewHidden();
                callback = null;
            }
            if (myVideoView != null) {
                ViewGroup parent = (ViewGroup) myVideoView.getParent();
                parent.removeView(myVideoView);
                parent.addView(myNormalView);
            }
            showTopBar();

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true makes the web view wait for filePathCallback. Every later path (the
            // picker result or onCancelItem) must call onReceiveValue once and then clear the
            // field.
            mUploadCallbackAboveL = filePathCallback;
            new ActionSheetDialog(X5WebViewActivity.this)
                    .addItem("图片", () -> X5WebViewActivityPermissionsDispatcher.takePhotoPermissionWithPermissionCheck(X5WebViewActivity.this))
                    .addItem("视频", () -> X5WebViewActivityPermissionsDispatcher.recordVideoPermissionWithPermissionCheck(X5WebViewActivity.this))
                    .setCancelBack(X5WebViewActivity.this).show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(null, url, message, result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history before leaving the page. LOAD_NO_CACHE reloads the
        // previous page from the network and stays in effect for later loads.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && x5WebView.canGoBack()) {
            x5WebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            x5WebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Whether the page shown is one of the app's own servers'; only those get the token and the
     * profile. The bridge runs on a background thread, so the web view's URL is read on the UI thread.
     */
    private boolean ownPage() {
        // get blocks until the UI thread has run the task. When called on the UI thread itself,
        // runOnUiThread runs the task at once, so get does not wait. After onDestroy the field is
        // null, so the URL is null.
        FutureTask<String> url = new FutureTask<>(() -> x5WebView == null ? null : x5WebView.getUrl());
        runOnUiThread(url);
        try {
            // The own-server check is shared with WebViewActivityNew.
            return WebViewActivityNew.ownServer(this, url.get());
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or failure counts as "not our page", so the token and profile are
            // withheld.
            return false;
        }
    }

    public class webAppInterface {

        @JavascriptInterface
        public String getToken() {
            // Returns null instead of the token when the current page fails the ownPage check.
            return ownPage() ? App.getInstance().getToken() : null;
        }

        @JavascriptInterface
        public void showAppTitle(final String title, final String color) {

            // Title and colour changes touch views, so they are posted to the UI thread. A null or
            // empty title keeps the current title, while the colour is always applied.
            myHandler.post(new Runnable() {
                public void run() {
                    if (title != null && !title.isEmpty())
                        setTitleName(title);
                    setTopColor(X5WebViewActivity.this, color);

                }
            });
        }

        @JavascriptInterface
        public void finishActivity(String result) {
            X5WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public String getUserInfo() {
            // The profile is serialised to JSON with fastjson, and only for pages that pass
            // ownPage.
            return ownPage() ? JSON.toJSONString(App.getInstance().getUserInfo()) : null;
        }

        @JavascriptInterface
        public String getUserType() {//获取用户类型
            // Always "lgb", whatever page asks.
            return "lgb";
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            // With no pending callback there is nobody to answer, so the result is dropped.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            if (mUploadCallbackAboveL != null) {
                // On success, each picked item becomes one Uri, in order; selecting 3 images
                // yields a 3-element array.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
                    Uri[] uris = new Uri[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        LocalMedia localMedia = selected.get(i);
                        Uri result;
                        // From N on, files are shared as content Uris from FileProvider under the
                        // authority package + ".fileprovider"; for package "a.b" that is
                        // "a.b.fileprovider". That authority must match a provider the app
                        // declares.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 处理Android版本 10.0
                                // androidQToPath is set only when the picker copies to the sandbox; else the path (a file or a content:// Uri)
                                String path = localMedia.getAndroidQToPath() != null ? localMedia.getAndroidQToPath() : localMedia.getPath();
                                result = path.startsWith("content://") ? Uri.parse(path)
                                        : FileProvider.getUriForFile(X5WebViewActivity.this, getPackageName() + ".fileprovider", new File(path));
                            } else {
                                File file = new File(localMedia.getPath());
                                result = FileProvider.getUriForFile(X5WebViewActivity.this, getPackageName() + ".fileprovider", file);
                            }
                        } else {
                            result = Uri.fromFile(new File(localMedia.getPath()));
                        }
                        uris[i] = result;
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;
                } else {
                    // A cancelled pick answers with an empty array, so the page's chooser finishes
                    // with no files.
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> selected = PictureSelector.obtainMultipleResult(data);
                    Uri[] uris = new Uri[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        LocalMedia localMedia = selected.get(i);
                        Uri result;
                        File file = new File(localMedia.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            result = FileProvider.getUriForFile(X5WebViewActivity.this, getPackageName() + ".fileprovider", file);
                        } else {
                            result = Uri.fromFile(file);
                        }
                        uris[i] = result;
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            // A missing intent or a non-OK result leaves result null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            L.i("zc", result.toString());
            if (mUploadCallbackAboveL != null) {
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    // A cancelled video pick also answers with an empty array.
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    @Override
    public void clickLeft() {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the clients, loads an empty page, clears the history and destroys the view. The
        // field is then nulled, so ownPage's lookup returns null instead of touching a destroyed
        // view.
        if (x5WebView != null) {
            x5WebView.setWebViewClient(null);
            x5WebView.setWebChromeClient(null);
            x5WebView.loadDataWithBaseURL(null,"", "text/html", "utf-8", null);
            x5WebView.clearHistory();
            x5WebView.destroy();
            x5WebView = null;
        }
    }
}
