package com.ixsavo.control.iten.helper;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.b_2;

import f.e.a.c_2;
import f.e.a.i_2;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, GrantedCallback callback, String... permissions) {
        i_2 permissionRequest = i_2.m(activity);
        permissionRequest.g(permissions);
        permissionRequest.h(new c_2() {
                    boolean handled = false;

                    @Override
                    public void b(List<String> permissions, boolean all) {
                        if (all) {
                            if (null != callback) callback.onGranted();
                        } else {
                            if (!handled) {
                                showPermissionDialog(activity, permissions);
                                handled = true;
                            }
                        }
                    }

                    @Override
                    public void a(List<String> permissions, boolean never) {
                        if (!handled) {
                            showPermissionDialog(activity, permissions);
                            handled = true;
                        }
                    }
                });
    }

    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        b_2.c_2 builder = new b_2.c_2(activity);
        builder.b("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    i_2.j(activity, permissions);
                })  //授权
                .show();
    }

    public interface GrantedCallback {
        void onGranted();
    }
}
