/*
 * Runs the app's launch screen: it secures storage access, asks the server whether a newer build
 * exists, and then routes the user to an update prompt, an automatic login, or the login screen.
 * Storage access depends on the API level: all-files access through system settings on Android
 * 11+, runtime read/write grants on 6.0–10, and nothing extra below that. Every granted path ends
 * in checkVersion, whose response, like the one from login(), comes back through
 * onRequestComplete, so the version check always runs before any login request. An accepted update
 * goes through SplashActivityPermissionsDispatcher, which finally calls checkPermission to start
 * the download.
 */
package com.soldanor.qhlgbapp.splash;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.soldanor.qhlgbapp.MainActivity;
import com.soldanor.qhlgbapp.PublicConfig;
import com.soldanor.qhlgbapp.R;
import com.soldanor.qhlgbapp.base.App;
import com.soldanor.qhlgbapp.base.BaseActivity;
import com.soldanor.qhlgbapp.login.LoginActivity;
import com.soldanor.qhlgbapp.login.LoginEntity;
import com.soldanor.qhlgbapp.login.UserInfoBean;
import com.soldanor.qhlgbapp.network.BaseEntity;
import com.soldanor.qhlgbapp.network.NetManager;
import com.soldanor.qhlgbapp.setting.Entity;
import com.soldanor.qhlgbapp.utils.AesUtils;
import com.soldanor.qhlgbapp.utils.CheckApkUtils;
import com.soldanor.qhlgbapp.utils.L;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds before opening the login screen when no update is offered and no user
     * is logged in.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1000;
    /**
     * Captured in login() so onRequestComplete can save the same password again after a successful
     * login.
     */
    private String passWord;
    private static final String TAG = "SplashActivity";
    /**
     * Shared by the all-files settings screen (answered in onActivityResult) and the runtime
     * read/write request (answered in onRequestPermissionsResult); both call checkVersion on
     * success.
     */
    private static final int REQUEST_CODE = 1024;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        // Every branch that already has, or later gets, storage access continues into
        // checkVersion.
        requestPermission();

    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // On API 30+, only all-files access counts. Without it the user is sent to this package's
        // settings page, and the flow resumes in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {              //Android 11
            if (Environment.isExternalStorageManager()){
                checkVersion();
            }else{
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {      //Android 6.0
            // If either grant is missing, both are requested together. The answer comes back under
            // REQUEST_CODE.
            if (ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            } else {
                checkVersion();
            }
        }else {
            // Below API 23, permissions are granted at install time, so the version check starts
            // at once.
            checkVersion();
        }
    }

    /**
     * Permission跳转回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On denial only a toast is shown and nothing navigates further, so the activity stays on
        // the splash layout.
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {   //Android 11
            if (Environment.isExternalStorageManager()) {
                checkVersion();
            } else {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the internal file "Privacy_1" and goes on to checkVersion when it holds more than 6
     * bytes. Otherwise it shows a consent dialog, and each agreement appends the byte "1" to that
     * file.
     */
    private void Privacy(){
        byte []bytes = null;
        FileInputStream in = null;
        try {
            in = openFileInput("Privacy_1");
            // available() is used as the file length, and one read fills the buffer.
            bytes = new byte[in.available()];
            in.read(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e2){
            e2.printStackTrace();
        }finally {
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing or unreadable file leaves bytes null, which counts as length 1, so the dialog
        // is shown.
        int length = bytes == null ? 1 : bytes.length;
        Log.d(TAG, "Privacy: "+ length);
        if (length > 6){
            checkVersion();
        }else {
            // The dialog carries both the builder's own buttons and the buttons in the inflated
            // layout. Both agree paths append to the file and call checkVersion, and both refuse
            // paths end the process.
            View dialog_view = getLayoutInflater().inflate(R.layout.dialog_view, null);
            AlertDialog.Builder builder_privacy = new AlertDialog.Builder(this);
            builder_privacy.setIcon(R.mipmap.app)
                    .setTitle("青海老干部老同志")
                    .setView(dialog_view)
                    .setMessage("《隐私政策》")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                // MODE_APPEND adds to the existing content instead of replacing
                                // it, so the file grows by one byte per agreement.
                                fileOutputStream = openFileOutput("Privacy_1", Context.MODE_APPEND);
                                fileOutputStream.write("1".getBytes());
                                fileOutputStream.flush();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }catch (IOException e2){
                                e2.printStackTrace();
                            }finally {
                                if (fileOutputStream != null){
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            dialog.dismiss();
                            checkVersion();
                        }
                    }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes the task, then exits the VM and kills the process, so
                            // nothing after the refusal keeps running.
                            finishAndRemoveTask();
                            System.exit(0);
                            Process.killProcess(Process.myPid());
                        }
                    }).create();
            builder_privacy.show();

            // These buttons come from the custom layout placed by setView. The view was inflated
            // beforehand, so they can be looked up after show().
            Button disagree = dialog_view.findViewById(R.id.no_agree);
            Button sure = dialog_view.findViewById(R.id.agree);
            //隐私政策同意监听
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = openFileOutput("Privacy_1", Context.MODE_APPEND);
                        fileOutputStream.write("1".getBytes());
                        fileOutputStream.flush();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }catch (IOException e2){
                        e2.printStackTrace();
                    }finally {
                        if (fileOutputStream != null){
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Unlike the builder's positive button, this listener does not dismiss the
                    // dialog before checkVersion runs.
                    Toast.makeText(SplashActivity.this, "正在加载", Toast.LENGTH_LONG).show();
                    checkVersion();
                }
            });
            //隐私政策不同意监听
            disagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAndRemoveTask();
                    System.exit(0);
                    Process.killProcess(Process.myPid());
                }
            });
        }
    }

    /**
     * Sends the stored account and password as a JSON POST. The reply arrives in onRequestComplete
     * as a LoginEntity.
     */
    private void login() {
        passWord = App.getInstance().getPassWord();
        String acount = App.getInstance().getAcount();
        // Only the account is encrypted with AesUtils; the password goes into the body exactly as
        // getPassWord returned it.
        acount = AesUtils.encrypt(acount,"AES_KEY_16_BYTES".getBytes());
        String requestBody = null;
        try {
            JSONObject json = new JSONObject();
            json.put("username",acount);
            json.put("password",passWord);
            requestBody = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "post", LoginEntity.class, "/loginForApp?appMark=APP", requestBody, this, 1, false);
    }

    /**
     * Initializes the JPush client on each call, then sends a GET for the version endpoint. Its
     * Entity response drives onRequestComplete.
     */
    private void checkVersion() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);//通过极光初始化

        String js = "";
        try {
            // For a local versionName of "1.2.0" the query is "apkname=qhlgb_lgb&version=1.2.0",
            // since neither value contains characters that need escaping.
            js = "apkname="+ URLEncoder.encode("qhlgb_lgb", "UTF-8");
            js += "&version="+URLEncoder.encode(getLocalVersion(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        NetManager netManager = new NetManager();
        netManager.doNetWork(this, "get", Entity.class, getString(R.string.url_version), js, this, 1, false);

    }

    /**
     * Returns the installed versionName, or "" when the package lookup fails.
     */
    private String getLocalVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    @Override
    public void onRequestComplete(BaseEntity reponse) {
        super.onRequestComplete(reponse);
        if (reponse.getStatus() == 1) {
            if (reponse instanceof Entity) {
                // A success of "true" means an update is offered. The code's text is handed to
                // showDialog, which passes it on to CheckApkUtils.downloadApp.
                if (reponse.getSuccess().equals("true")) {
                    showDialog(((Entity) reponse).getCode().getText());
                } else {
                    if (isLogin()) {
                        login();
                    } else {
                        // Handler() binds to the current thread's looper and opens the login
                        // screen after SPLASH_DISPLAY_LENGHT, i.e. 1000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputActivity(LoginActivity.class, null, true);
                            }
                        }, SPLASH_DISPLAY_LENGHT);
                    }

                }
            }
            if (reponse instanceof LoginEntity) {
                if (reponse.getSuccess().equals("true")) {
                    // Clears the previous user's info before the new user info, token, password
                    // and account are stored.
                    App.getInstance().removeUserInfo();
                    LoginEntity loginEntity = (LoginEntity) reponse;
                    UserInfoBean userInfoBean = loginEntity.getCode().getUserInfo();
                    String token = loginEntity.getCode().getToken();
                    L.i("zc",userInfoBean.getScoring()+"getScoring");
                    L.i("zc",userInfoBean.getId()+"");
                    App.getInstance().setUserInfo(userInfoBean);
                    App.getInstance().setToken(token);
                    App.getInstance().setPassWord(passWord);
                    // The stored account is replaced by the account the server returns, not the
                    // one that was sent.
                    App.getInstance().setAcount(userInfoBean.getAccount());
                    this.InputActivity(MainActivity.class, null, true);
                } else {
                    // A failed login falls back to the manual login screen.
                    this.InputActivity(LoginActivity.class, null, true);
                }
            }

        } else {
            this.InputActivity(LoginActivity.class, null, true);
            showToast("网络连接错误！");
        }
    }

    /**
     * Picks the base storage path. With mounted external storage it uses the app-specific external
     * directory; otherwise it uses internal storage and creates the version and image
     * subdirectories by hand. package_path is only set in the internal branch.
     */
    private void initSystem() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            PublicConfig.path = this.getExternalFilesDir("").getPath();
            // The returned paths are discarded; getExternalFilesDir is called for its side effect
            // of creating these directories.
            this.getExternalFilesDir(PublicConfig.version_path).getPath();
            this.getExternalFilesDir(PublicConfig.image_path).getPath();

        } else {
            PublicConfig.package_path = this.getFilesDir().getPath();
            PublicConfig.path = this.getFilesDir().getPath();
            File file = new File(PublicConfig.path + PublicConfig.version_path);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file1 = new File(PublicConfig.path + PublicConfig.image_path);
            if (!file1.exists()) {
                file1.mkdirs();
            }
        }
        PublicConfig.environment_path = Environment.getExternalStorageDirectory().getPath();
        // The path is the external storage root followed by PublicConfig.path. A failed
        // createNewFile is only printed.
        File demo = new File(PublicConfig.environment_path + PublicConfig.path + "/2.java");
        try {
            demo.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        L.i("zc",demo.getAbsolutePath());
    }

    /**
     * The request with code 120 is made only when write and camera are both missing; if either one
     * is granted, initSystem runs directly.
     */
    private void checkPermissionsSTORAGE() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,}, 120);
            } else {
                initSystem();
            }
        } else {
            initSystem();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 110 and 120 run initSystem whether or not the grants succeeded.
        switch (requestCode) {
            case 110:
                initSystem();
                break;
            case 120:
                initSystem();
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The live permission state is checked instead of grantResults, so the result matches what
        // the system holds now.
        if (requestCode == REQUEST_CODE){
            if (ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                checkVersion();
            } else {
                Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_LONG).show();
            }
        }
        // NOTE: delegate the permission handling to the dispatcher
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Asks whether to download the new version. Confirming routes the URL through the dispatcher's
     * permission check, while declining continues exactly as when no update exists, but without
     * the 1000 ms delay.
     */
    public void showDialog(String apk_down_url) {
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(this);
        rxDialogSureCancel.getContentView().setText("发现新的版本，是否下载更新？");
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivityPermissionsDispatcher.checkPermissionWithPermissionCheck(SplashActivity.this, apk_down_url);
                rxDialogSureCancel.cancel();
            }
        });

        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    login();
                } else {
                    InputActivity(LoginActivity.class, null, true);
                }
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * Package-private so the dispatcher in the same package can call it, either directly or after
     * the grant.
     */
    void checkPermission(String apk_down_url) {
        CheckApkUtils.downloadApp(apk_down_url,SplashActivity.this);
    }

    void showWhy(final PermissionRequest req) {
        // Skips any explanation and proceeds straight away, which re-issues the permission request
        // with code 4.
        req.proceed();
    }

    /**
     * Shown when storage is denied but the system would still allow asking again; it uses the same
     * text as showNotAsk.
     */
    void showDenied() {
        showRationaleDialog("安装更新时需要开启访问存储权限,请前往设置中开启存储权限！");
    }

    void showNotAsk() {
        showRationaleDialog("安装更新时需要开启访问存储权限,请前往设置中开启存储权限！");
    }

    /**
     * Non-cancelable, so only its buttons close it. The positive button opens this app's details
     * page in system settings, and the negative button only closes the dialog.
     */
    private void showRationaleDialog(String message) {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9+ uses the app-details settings action. The else branch covers API
                        // 8 and below with the legacy settings component.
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
}
