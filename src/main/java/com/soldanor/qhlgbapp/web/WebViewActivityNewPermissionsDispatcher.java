/*
 * Gates photo and video picking in WebViewActivityNew behind the camera and storage permissions.
 * Each *WithPermissionCheck method does one of three things: it runs the target action at once,
 * passes a PermissionRequest to the activity's showWhy, or asks the system for the permissions
 * under a request code. The activity must forward its onRequestPermissionsResult here, so that the
 * code is matched back to the action, to showNotAsk or to showDenied. The two nested request
 * classes hold the activity through a WeakReference, so a pending rationale does not keep a
 * finished activity alive.
 */
package com.soldanor.qhlgbapp.web;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class WebViewActivityNewPermissionsDispatcher {
  /**
   * Request codes 6 and 7 must differ from each other and from any other code the activity uses,
   * because onRequestPermissionsResult dispatches on this number alone.
   */
  private static final int REQUEST_RECORDVIDEOPERMISSION = 6;

  /**
   * Both arrays name the same three permissions, and all three must be granted for
   * verifyPermissions to accept the result.
   */
  private static final String[] PERMISSION_RECORDVIDEOPERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_TAKEPHOTOPERMISSION = 7;

  private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private WebViewActivityNewPermissionsDispatcher() {
  }

  static void takePhotoPermissionWithPermissionCheck(final WebViewActivityNew target) {
    // Only API levels above N (24) skip the check; for example, level 25 calls takePhotoPermission
    // directly, while level 24 or lower goes through the check-and-request path below.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
      target.takePhotoPermission();
    } else {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
        target.takePhotoPermission();
      } else {
        // When a rationale is due, the activity gets a request object: proceed re-issues this same
        // system request, and cancel reports it as denied.
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
          target.showWhy(new WebViewActivityNewTakePhotoPermissionPermissionRequest(target));
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
        }
      }
    }
  }

  static void recordVideoPermissionWithPermissionCheck(final WebViewActivityNew target) {
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
      target.recordVideoPermission();
    } else {
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEOPERMISSION)) {
        target.recordVideoPermission();
      } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEOPERMISSION)) {
          target.showWhy(new WebViewActivityNewRecordVideoPermissionPermissionRequest(target));
        } else {
          ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEOPERMISSION, REQUEST_RECORDVIDEOPERMISSION);
        }
      }
    }
  }

  static void onRequestPermissionsResult(WebViewActivityNew target, int requestCode, int[] grantResults) {
    // Codes this class did not issue reach the default branch and are ignored.
    switch (requestCode) {
      case REQUEST_RECORDVIDEOPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.recordVideoPermission();
        } else {
          // After a denial, a false rationale flag means the user chose "never ask again", so
          // showNotAsk runs; otherwise it was a plain denial and showDenied runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEOPERMISSION)) {
            target.showNotAsk();
          }
          else {
            target.showDenied();
          }
        }
        break;
      case REQUEST_TAKEPHOTOPERMISSION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhotoPermission();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
            target.showNotAsk();
          }
          else {
            target.showDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Lets showWhy resume or abandon a video permission request later, without holding the activity
   * strongly.
   */
  private static final class WebViewActivityNewRecordVideoPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<WebViewActivityNew> weakTarget;

    private WebViewActivityNewRecordVideoPermissionPermissionRequest(WebViewActivityNew target) {
      this.weakTarget = new WeakReference<WebViewActivityNew>(target);
    }

    @Override
    public void proceed() {
      WebViewActivityNew target = weakTarget.get();
      // The activity may have been collected while the rationale was pending; in that case nothing
      // is requested.
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEOPERMISSION, REQUEST_RECORDVIDEOPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewActivityNew target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDenied();
    }
  }

  private static final class WebViewActivityNewTakePhotoPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<WebViewActivityNew> weakTarget;

    private WebViewActivityNewTakePhotoPermissionPermissionRequest(WebViewActivityNew target) {
      this.weakTarget = new WeakReference<WebViewActivityNew>(target);
    }

    @Override
    public void proceed() {
      WebViewActivityNew target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewActivityNew target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDenied();
    }
  }
}
