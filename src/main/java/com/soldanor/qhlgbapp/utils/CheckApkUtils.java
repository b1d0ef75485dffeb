/*
 * Downloads a file from a URL into app storage on a worker thread while a modal progress dialog
 * shows the percentage, then hands the file to the package installer through a FileProvider URI.
 * downloadApp is the only entry point. It builds and shows the dialog on the calling thread, so it
 * must be called on the main thread. The worker calls download, and each change to the dialog and
 * each toast is sent back with runOnUiThread. The dialog is shared by both threads and is
 * dismissed before the installer starts or the failure toast shows.
 */
package com.soldanor.qhlgbapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an update APK with a progress dialog and hands it to the system installer.
 */
public class CheckApkUtils {

    /**
     * MIME type that makes the installer accept the content URI as a package.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private CheckApkUtils() {
    }

    /**
     * Downloads apkUrl on a background thread into the app's external files folder (or its
     * internal files folder when there is none), showing the percentage; then starts the
     * installer on the main thread. Any failure shows a toast.
     */
    public static void downloadApp(final String apkUrl, final Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载更新");
        dialog.setMax(100);
        dialog.setProgress(0);
        // The worker has no cancel path, so the dialog cannot be closed by the user while the
        // download runs.
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch can delete a partly written file. It is
                // still null if the failure comes before the name is chosen.
                File file = null;
                try {
                    File dir = activity.getExternalFilesDir(null);
                    // getExternalFilesDir returns null when shared storage is unavailable, so
                    // internal storage is used instead.
                    if (dir == null) {
                        dir = activity.getFilesDir();
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file = new File(dir, fileName(apkUrl));
                    download(apkUrl, file, activity, dialog);
                    final File apk = file;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(dialog);
                            install(activity, apk);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (file != null) {
                        // Removes the truncated file so a later attempt does not find a broken APK
                        // under the same name.
                        file.delete();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(dialog);
                            Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private static void download(String apkUrl, File file, Activity activity, final ProgressDialog dialog) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            // Any status other than 200 becomes an exception and reaches the catch in downloadApp,
            // which shows the failure toast.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the server sends no length. In that case total > 0 is
            // false and the bar stays at 0 until the install starts.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The long arithmetic keeps done * 100 from overflowing. For example, done
                        // 4096 and total 81920 give 409600 / 81920 = 5.
                        final int percent = (int) (done * 100 / total);
                        // Posts only when the whole percent changes, so there are at most about
                        // 101 posts rather than one per 8 KB buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.setProgress(percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                // Runs even when a read or write fails, so the file handle and stream are released
                // before the exception propagates.
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void install(Activity activity, File file) {
        try {
            // The authority must match a provider declared as the package name plus
            // ".fileprovider", and the file must lie under a path that provider exposes. Otherwise
            // this throws, and the catch below shows a toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_TYPE);
            // The read grant lets the installer open the content URI. NEW_TASK starts the
            // installer in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    private static void dismiss(ProgressDialog dialog) {
        try {
            // The isShowing check, together with the catch, keeps a dismiss after the activity is
            // gone from crashing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
            // the activity went away while downloading
        }
    }

    /** Last path segment of the URL without its query, or "update.apk". */
    private static String fileName(String apkUrl) {
        String path = apkUrl;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // For ".../dl/app.apk?v=3" the query is cut off and "app.apk" is returned. A path ending
        // in '/' gives an empty name, so "update.apk" is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? "update.apk" : name;
    }
}
