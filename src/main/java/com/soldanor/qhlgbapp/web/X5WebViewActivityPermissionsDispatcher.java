/*
 * Runs the activity's photo and video capture entry points behind a runtime check of camera and
 * storage permissions. Each WithPermissionCheck method either calls the activity's action at once,
 * asks it to show a rationale through a PermissionRequest object, or opens the system dialog with
 * its own request code. The activity must forward its permission results to
 * onRequestPermissionsResult, which uses that code to pick the action to run or the denial message
 * to show.
 */
package com.soldanor.qhlgbapp.web;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class X5WebViewActivityPermissionsDispatcher {
    /**
     * Request codes tell the two flows apart when the result comes back: video uses 8 and photo
     * uses 9, so they must stay distinct.
     */
    private static final int REQUEST_RECORDVIDEOPERMISSION = 8;

    private static final int REQUEST_TAKEPHOTOPERMISSION = 9;

    /**
     * Both flows ask for the same three permissions, but each checks rationale and results against
     * its own array.
     */
    private static final String[] PERMISSION_RECORDVIDEOPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_TAKEPHOTOPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private X5WebViewActivityPermissionsDispatcher() {
    }

    /**
     * On SDK levels above N the action runs with no check. Otherwise it runs if all permissions
     * are held, else the activity explains why via showWhy or the system dialog opens with code 9.
     */
    static void takePhotoPermissionWithPermissionCheck(X5WebViewActivity target) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            target.takePhotoPermission();
        } else {
            if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTOPERMISSION)) {
                target.takePhotoPermission();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTOPERMISSION)) {
                    // The activity decides after its explanation whether to call proceed or cancel
                    // on the request object.
                    target.showWhy(new X5WebViewActivityTakePhotoPermissionPermissionRequest(target));
                } else {
                    ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
                }
            }
        }
    }

    /**
     * Same decision path as the photo flow, but for video, using request code 8.
     */
    static void recordVideoPermissionWithPermissionCheck(X5WebViewActivity target) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
            target.recordVideoPermission();
        } else {
            if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEOPERMISSION)) {
                target.recordVideoPermission();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEOPERMISSION)) {
                    target.showWhy(new X5WebViewActivityRecordVideoPermissionPermissionRequest(target));
                } else {
                    ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEOPERMISSION, REQUEST_RECORDVIDEOPERMISSION);
                }
            }
        }
    }

    /**
     * Called from the activity's result callback; codes other than 8 or 9 are ignored.
     */
    static void onRequestPermissionsResult(X5WebViewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORDVIDEOPERMISSION:
                // The action runs only when verifyPermissions accepts the whole grant array.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.recordVideoPermission();
                } else {
                    // After a denial, no rationale being offered means the user chose not to be
                    // asked again, so showNotAsk is used; otherwise showDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_RECORDVIDEOPERMISSION)) {
                        target.showNotAsk();
                    } else {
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
     * Handed to showWhy so the activity can resume or abandon the photo request. It holds the
     * activity weakly, so a pending rationale does not keep it alive; once it is gone, both
     * methods do nothing.
     */
    private static final class X5WebViewActivityTakePhotoPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<X5WebViewActivity> weakTarget;

        private X5WebViewActivityTakePhotoPermissionPermissionRequest(X5WebViewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            X5WebViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Resuming reuses code 9 so the result is routed back to the photo branch.
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTOPERMISSION, REQUEST_TAKEPHOTOPERMISSION);
        }

        @Override
        public void cancel() {
            X5WebViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDenied();
        }
    }

    /**
     * Video counterpart of the photo request object; proceed asks with code 8, cancel shows the
     * denial message.
     */
    private static final class X5WebViewActivityRecordVideoPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<X5WebViewActivity> weakTarget;

        private X5WebViewActivityRecordVideoPermissionPermissionRequest(X5WebViewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            X5WebViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEOPERMISSION, REQUEST_RECORDVIDEOPERMISSION);
        }

        @Override
        public void cancel() {
            X5WebViewActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDenied();
        }
    }
}
