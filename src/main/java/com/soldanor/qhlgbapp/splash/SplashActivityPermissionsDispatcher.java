/*
 * Gates the update download behind read/write storage grants for SplashActivity. Above API 24 it
 * calls checkPermission at once; at or below, it calls it directly when both grants are held.
 * Otherwise it keeps a pending request in a static field and either asks through showWhy or
 * requests with code 4. The activity forwards results here, where a grant replays the pending
 * request with its saved URL and a denial ends in showNotAsk or showDenied.
 */
package com.soldanor.qhlgbapp.splash;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CHECKPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Distinct from 1024, 110 and 120, which the activity handles itself before forwarding.
   */
  private static final int REQUEST_CHECKPERMISSION = 4;

  /**
   * Static, so it outlives a single call. It holds the activity only weakly and is cleared after
   * each code-4 result.
   */
  private static GrantableRequest PENDING_CHECKPERMISSION;

  private SplashActivityPermissionsDispatcher() {
  }

  static void checkPermissionWithPermissionCheck(SplashActivity target, String apk_down_url) {
    // Strictly greater than N, so API 25+ skips the check and API 24 still requests.
    if (android.os.Build.VERSION.SDK_INT>android.os.Build.VERSION_CODES.N) { //不需要获取权限
      target.checkPermission(apk_down_url);

    }else{
      String[] PERMISSION_CHECKPERMISSION = SplashActivityPermissionsDispatcher.PERMISSION_CHECKPERMISSION;
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPERMISSION)) {
        target.checkPermission(apk_down_url);
      } else {
        // Saves the URL with the target so grant() can resume the download after the async result.
        PENDING_CHECKPERMISSION = new SplashActivityCheckPermissionPermissionRequest(target, apk_down_url);
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPERMISSION)) {
          target.showWhy(PENDING_CHECKPERMISSION);
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION);
        }
      }
    }

  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_CHECKPERMISSION != null) {
            PENDING_CHECKPERMISSION.grant();
          }
        } else  if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKPERMISSION)) {
            target.showNotAsk();
        }else
        {
            target.showDenied();
        }
        // Cleared on every code-4 result, so a later result without a new request cannot replay an
        // old download.
        PENDING_CHECKPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class SplashActivityCheckPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so the pending request does not keep the activity alive. Each method returns silently
     * once the activity has been collected.
     */
    private final WeakReference<SplashActivity> weakTarget;

    private final String path;

    private SplashActivityCheckPermissionPermissionRequest(SplashActivity target, String apk_down_url) {
      this.weakTarget = new WeakReference<SplashActivity>(target);
      this.path = apk_down_url;
    }

    @Override
    public void proceed() {

      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again for both grants with code 4, and the answer comes back through
      // onRequestPermissionsResult.
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION);
    }

    @Override
    public void cancel() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }

    @Override
    public void grant() {
      SplashActivity target = weakTarget.get();
      if (target == null) return;
      // Resumes the download with the URL saved when the request was created.
      target.checkPermission(this.path);
    }

  }
}
