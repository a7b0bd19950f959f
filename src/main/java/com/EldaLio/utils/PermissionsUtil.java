/*
 * Handles runtime permission requests for the SDK. requestPermission stores the callback in a
 * static field and asks the system. The host Activity must forward its onRequestPermissionsResult
 * here, which takes the callback, clears the field, and calls granted or denied.
 * remindPermissionUsage first shows a dialog the user cannot dismiss. Its confirm button starts
 * the same request, and its cancel button reports denial directly.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * 运行时权限：一次一个请求，结果经 onRequestPermissionsResult 交给等待中的回调
 */
public class PermissionsUtil {
    /**
     * Results with any other request code are ignored, so this value must not clash with the
     * host's own request codes.
     */
    private static final int REQUEST_CODE = 0x1f01;

    /**
     * Holds a single callback, so a new request replaces any callback still waiting for its
     * result.
     */
    private static IOnPermissionCallback pendingCallback;

    public interface IOnPermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static boolean isNeedToRequestPermission(Activity activity) {
        // Runtime requests exist from Android M (API 23). Below that, permissions are granted at
        // install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkSelfPermission(Activity activity, String permission) {
        // Checks the grant for this process's own pid and uid.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, IOnPermissionCallback callback) {
        pendingCallback = callback;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    /**
     * 说明权限用途：确定后再次申请，取消则视为拒绝
     */
    public static void remindPermissionUsage(final Activity activity, String rationale, final String permission, final IOnPermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(activity, permission, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPermissionDenied();
                        }
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        // The field is cleared before the callback runs, so a callback may start a new request
        // without that request's callback being wiped afterwards.
        IOnPermissionCallback callback = pendingCallback;
        pendingCallback = null;
        // A null or empty result array counts as denial. Only the first entry is read because each
        // request asks for exactly one permission.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
