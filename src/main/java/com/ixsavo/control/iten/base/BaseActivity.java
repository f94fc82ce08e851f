package com.ixsavo.control.iten.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.b_2;
import com.qmuiteam.qmui.widget.dialog.e_2;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.view.DeviceListDialog;

import f.e.a.c_2;
import f.e.a.i_2;
import f.g.b.f_2;
import f.j.a.p.m;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseActivity extends b_2 {

    protected BaseActivity activity;
    protected Context context;
    public DeviceListDialog deviceListDialog;

    private e_2 timedTipDialog;



    private void dismissTimedDialog() {
        if (timedTipDialog != null && timedTipDialog.isShowing())
            timedTipDialog.dismiss();
    }

    private e_2 tipDialog;





    private void showDeviceListDialog() {
        if (!App.getContext().initialized) {
            App.getContext().initialize();
            return;
        }
        f_2.a builder = new f_2.a(context);
        builder.c(true);
        DeviceListDialog dialog = new DeviceListDialog(activity);
        builder.a(dialog);
        deviceListDialog = dialog;
        deviceListDialog.show();
    }


    private void confirmPermissionRequest(String[] permissions, com.qmuiteam.qmui.widget.dialog.b_2 dialog, int
            which) {
        dialog.dismiss();
        requestPermissionsWithRetry(permissions);
    }


    private void openSettingsForPermissions(String[] permissions, com.qmuiteam.qmui.widget.dialog
            .b_2 dialog, int which) {
        dialog.dismiss();
        i_2.l(this, permissions);
    }


    private void showPermissionFailedDialog(String... permissions) {
        new com.qmuiteam.qmui.widget.dialog.b_2.c_2(activity)
                .setTitle("相关权限获取失败，是否重新获取权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> confirmPermissionRequest(permissions, dialog, index)).show();
    }


    private void showPermissionDeniedDialog(String... permissions) {
        new com.qmuiteam.qmui.widget.dialog.b_2.c_2(activity)
                .setTitle("相关权限被禁止，是否跳转设置界面开启权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> openSettingsForPermissions(permissions, dialog, index)).show();
    }


    public void onPermissionsPrepared() {
    }

    protected void handleOtherActivityResult(int requestCode, int resultCode, Intent data) {
    }


    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    protected abstract int getLayoutId();


    protected void requestPermissions(String... permissions) {
        if (permissions.length < 0) {
            return;
        }
        i_2 requestPermission = i_2.m(activity);
        requestPermission.g(permissions);
        requestPermission.h(new c_2() {
            @Override
            public void a(List<String> granted, boolean denied) {
                if (denied) {
                    showPermissionDeniedDialog(permissions);
                } else {
                    showPermissionFailedDialog(permissions);
                }
            }

            @Override
            public void b(List<String> granted, boolean allGranted) {
                if (allGranted) {
                    onPermissionGranted();
                } else {
                    showPermissionFailedDialog(permissions);
                }
            }
        });
    }


    protected void onPermissionGranted() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings page
        if (requestCode == 1025) {
            onSystemPermissionBack();
        } else {
            handleOtherActivityResult(requestCode, resultCode, data);
        }
    }

    protected void requestPermissionsWithRetry(String... permissions) {
        i_2 requestPermission = i_2.m(this);
        requestPermission.g(permissions);
        requestPermission.h(new c_2() {

            boolean handled = false;

            @Override
            public void a(List<String> granted, boolean denied) {
                if (handled) {
                    return;
                }
                handled = true;
                if (denied) {
                    showPermissionDeniedDialog(permissions);
                } else {
                    showPermissionFailedDialog(permissions);
                }
            }

            @Override
            public void b(List<String> granted, boolean allGranted) {
                if (allGranted) {
                    onPermissionGranted();
                } else {
                    if (handled) {
                        return;
                    }
                    handled = true;
                    showPermissionFailedDialog(permissions);
                }

            }
        });
    }


    protected void onBeforeCreateView() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            m.m(this);
        } else {
            m.l(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        onBeforeCreateView();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }


    public void requestMediaPermissions() {
        PermissionHelper.requestPermissions(activity, this::showDeviceListDialog,
                "android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION");

    }


    protected void showSuccessTip(View view, String message) {
        e_2.a builder = new e_2.a(this);
        builder.f(3);
        builder.g(message);
        timedTipDialog = builder.a();
        timedTipDialog.show();
        view.postDelayed(this::dismissTimedDialog, 1000);
    }


    protected void showInfoTip(String message) {
        tipDialog = null;
        e_2.a builder = new e_2.a(this);
        builder.f(1);
        builder.g(message);
        tipDialog = builder.a();
        tipDialog.show();
    }


    public void showPersistentTip(String tip) {
        tipDialog = null;
        e_2.a builder = new e_2.a(this);
        builder.f(1);
        builder.g(tip);
        tipDialog = builder.b(false);
        tipDialog.show();
    }


    protected void showWarningTip(View view, String message) {
        e_2.a builder = new e_2.a(this);
        builder.f(4);
        builder.g(message);
        timedTipDialog = builder.a();
        timedTipDialog.show();
        view.postDelayed(this::dismissTimedDialog, 1000);
    }


    protected void showErrorTip(View view, String message) {
        e_2.a builder = new e_2.a(this);
        builder.f(2);
        builder.g(message);
        timedTipDialog = builder.a();
        timedTipDialog.show();
        view.postDelayed(this::dismissTimedDialog, 1000);
    }


    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }


    protected boolean isLightStatusBar() {
        return true;
    }


    protected abstract void init();


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (timedTipDialog != null) {
            timedTipDialog.cancel();
            timedTipDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
