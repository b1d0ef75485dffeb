/*
 * Checks location permission before getLocationPermission runs on OrganizeLifeActivity. If the
 * permission is missing it asks for it, and routes the reply back through
 * onRequestPermissionsResult.
 */
package com.soldanor.qhlgbapp.home.party;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class OrganizeLifeActivityPermissionsDispatcher {
  /**
   * The code sent with the request; replies carrying any other code are ignored.
   */
  private static final int REQUEST_GETLOCATIONPERMISSION = 3;

  private static final String[] PERMISSION_GETLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private OrganizeLifeActivityPermissionsDispatcher() {
  }

  /**
   * Runs the action at once when both location permissions are already held.
   */
  static void getLocationPermissionWithPermissionCheck(@NonNull OrganizeLifeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSION)) {
      target.getLocationPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION);
    }
  }

  /**
   * Calls getLocationPermission only when verifyPermissions reports that every result was granted;
   * a denial does nothing.
   */
  static void onRequestPermissionsResult(@NonNull OrganizeLifeActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getLocationPermission();
      }
      break;
      default:
      break;
    }
  }
}
