/*
 * Gates UserInfoActivity's photo action behind camera and storage permissions. The check either
 * runs the action, asks the activity to explain first, or asks the system; the activity must pass
 * the system's answer to onRequestPermissionsResult, which ends in takePhotoPermission, showDenied
 * or showNotAsk.
 */
package com.soldanor.qhlgbapp.login;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  /**
   * Request code shared by both request paths and the result switch; results carrying any other
   * code are ignored.
   */
  private static final int REQUEST_TAKEPHOTOPERMISSION = 5;

  private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private UserInfoActivityPermissionsDispatcher() {
  }

  static void takePhotoPermissionWithPermissionCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
      target.takePhotoPermission();
    } else {
      // Reached when any permission is missing; the rationale path holds back the system request
      // until the activity calls proceed or cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
        target.showWhy(new UserInfoActivityTakePhotoPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTOPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhotoPermission();
      } else {
        // No rationale after a denial means the user blocked further prompts, so showNotAsk is
        // shown instead of showDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
          target.showNotAsk();
        } else {
          target.showDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * The activity is held only weakly so a pending request does not keep it alive; once it is
   * collected, proceed and cancel do nothing.
   */
  private static final class UserInfoActivityTakePhotoPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<UserInfoActivity> weakTarget;

    private UserInfoActivityTakePhotoPermissionPermissionRequest(UserInfoActivity target) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
    }

    @Override
    public void cancel() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
