/*
 * Requests runtime permissions through XXPermissions and runs the callback only when every
 * requested permission is granted. On a partial grant or a denial it shows, at most once per
 * request, a dialog offering to open the permission page for the permissions reported in that
 * callback.
 */
package com.ixsavo.control.iten.helper;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, GrantedCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
                    // Both callbacks share this flag, so a partial grant followed by a denial for
                    // the same request shows only one dialog.
                    boolean handled = false;

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The callback may be null, in which case a full grant does nothing.
                            if (null != callback) callback.onGranted();
                        } else {
                            if (!handled) {
                                showPermissionDialog(activity, permissions);
                                handled = true;
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (!handled) {
                            showPermissionDialog(activity, permissions);
                            handled = true;
                        }
                    }
                });
    }

    /**
     * Asks whether to grant the listed permissions. "Yes" dismisses the dialog and opens
     * XXPermissions' permission page for them, and "no" only dismisses it.
     */
    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                })  //授权
                .show();
    }

    public interface GrantedCallback {
        void onGranted();
    }
}
