/*
 * Base screen for the app's activities. onCreate sets the status bar mode and records the activity
 * as both activity and context. It then plays an entry animation, runs the onBeforeCreateView
 * hook, sets the layout from getLayoutId, binds views with ButterKnife and calls init last.
 * Permission requests go through XXPermissions: a full grant reaches onPermissionGranted, a
 * refusal opens a dialog that asks again or leads to system settings, and the return from settings
 * arrives through onActivityResult. Two tip slots are kept, one for self-closing tips and one for
 * loading tips, and onDestroy cancels both and drops any EventBus registration.
 */
package com.ixsavo.control.iten.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.view.DeviceListDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Both are assigned in onCreate, so they are null in field initializers and in anything that
     * runs earlier.
     */
    protected BaseActivity activity;
    protected Context context;
    /**
     * Holds the popup last opened by showDeviceListDialog; each call replaces it with a new
     * instance.
     */
    public DeviceListDialog deviceListDialog;

    /**
     * Slot for the fail, warning and success tips; a new tip dismisses the one still showing
     * before taking the slot.
     */
    private QMUITipDialog timedTipDialog;



    /**
     * Dismisses only a tip that is still on screen and keeps the reference, which the next tip
     * overwrites.
     */
    private void dismissTimedDialog() {
        if (timedTipDialog != null && timedTipDialog.isShowing())
            timedTipDialog.dismiss();
    }

    /**
     * Slot for the loading tips from showInfoTip and showPersistentTip; they stay up until
     * dismissTipDialog or onDestroy.
     */
    private QMUITipDialog tipDialog;





    /**
     * When the App-level permissionGranted flag is false, startScreening is called instead and no
     * popup opens.
     */
    private void showDeviceListDialog() {
        if (!App.getContext().permissionGranted) {
            App.getContext().startScreening();
            return;
        }
        XPopup.Builder builder = new XPopup.Builder(context);
        // With destroy-on-dismiss the popup is not reused, so every call builds a fresh
        // DeviceListDialog.
        builder.isDestroyOnDismiss(true);
        DeviceListDialog dialog = new DeviceListDialog(activity);
        builder.asCustom(dialog);
        deviceListDialog = dialog;
        deviceListDialog.show();
    }


    /**
     * Asks again through the retry variant, so another refusal brings one of the two dialogs back
     * until the user grants or cancels.
     */
    private void confirmPermissionRequest(String[] permissions, QMUIDialog dialog, int which) {
        dialog.dismiss();
        requestPermissionsWithRetry(permissions);
    }


    /**
     * Opens the system permission page; coming back arrives in onActivityResult with
     * XXPermissions.REQUEST_CODE and ends in onSystemPermissionBack.
     */
    private void openSettingsForPermissions(String[] permissions, QMUIDialog dialog, int which) {
        dialog.dismiss();
        XXPermissions.startPermissionActivity(this, permissions);
    }


    /**
     * Used when the refusal can still be asked again: cancel only closes the dialog, while confirm
     * requests the same permissions once more.
     */
    private void showPermissionFailedDialog(String... permissions) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("相关权限获取失败，是否重新获取权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> confirmPermissionRequest(permissions, dialog, index)).show();
    }


    /**
     * Used after a permanent refusal, when the system no longer shows its prompt, so confirm leads
     * to the settings page instead.
     */
    private void showPermissionDeniedDialog(String... permissions) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("相关权限被禁止，是否跳转设置界面开启权限?")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确认", (dialog, index) -> openSettingsForPermissions(permissions, dialog, index)).show();
    }


    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onPermissionsPrepared() {
    }

    /**
     * Receives every activity result whose request code is not the XXPermissions one.
     */
    protected void handleOtherActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * The null check makes this callable before any loading tip exists; the reference is kept
     * after dismissing.
     */
    public void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing screen uses the back animations, pairing with the
        // push animations set in onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    /**
     * Layout resource handed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();


    protected void requestPermissions(String... permissions) {
        if (permissions.length < 0) {
            return;
        }
        XXPermissions requestPermission = XXPermissions.with(activity);
        requestPermission.permission(permissions);
        // A permanent refusal leads to the settings dialog, while any other refusal or a partial
        // grant leads to the retry dialog; only a full grant calls onPermissionGranted.
        requestPermission.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions, boolean never) {
                if (never) {
                    showPermissionDeniedDialog(permissions);
                } else {
                    showPermissionFailedDialog(permissions);
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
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


    /**
     * The settings return goes to onSystemPermissionBack and every other result is forwarded to
     * handleOtherActivityResult, so subclasses override that method and not this one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings page
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        } else {
            handleOtherActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same routing as requestPermissions, but at most one failure dialog opens per request, even
     * when both onDenied and a partial onGranted arrive.
     */
    protected void requestPermissionsWithRetry(String... permissions) {
        XXPermissions requestPermission = XXPermissions.with(this);
        requestPermission.permission(permissions);
        requestPermission.request(new OnPermissionCallback() {

            // Lives in the anonymous callback, so it starts false for each request; once set,
            // later failure callbacks of that request are ignored.
            boolean handled = false;

            @Override
            public void onDenied(List<String> deniedPermissions, boolean never) {
                if (handled) {
                    return;
                }
                handled = true;
                if (never) {
                    showPermissionDeniedDialog(permissions);
                } else {
                    showPermissionFailedDialog(permissions);
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                // A full grant is not gated by handled and always reaches onPermissionGranted.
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


    /**
     * Runs after the status bar and animation setup but before setContentView, which is the point
     * for window changes that must come before the layout.
     */
    protected void onBeforeCreateView() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLightStatusBar defaults to true, giving the light mode with dark status bar icons;
        // subclasses return false for the dark mode.
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        onBeforeCreateView();
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and init comes last so subclasses
        // see the bound fields.
        ButterKnife.bind(this);
        init();
    }


    /**
     * Hands PermissionHelper these three permissions, with showDeviceListDialog as the action to
     * run.
     */
    public void requestMediaPermissions() {
        PermissionHelper.requestPermissions(activity, this::showDeviceListDialog,
                "android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION");

    }


    /**
     * Any earlier timed tip is dismissed first, and this one closes itself after 1000 ms through
     * the given view's message queue.
     */
    protected void showFailTip(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
        timedTipDialog = builder.create();
        timedTipDialog.show();
        // The method reference captures this dialog instance, so the delayed dismiss still reaches
        // it after a later tip has replaced timedTipDialog.
        view.postDelayed(timedTipDialog::dismiss, 1000);
    }


    /**
     * Replaces any loading tip in the slot and stays up until dismissTipDialog.
     */
    protected void showInfoTip(String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
    }


    public void showPersistentTip(String tip) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tip);
        // create(false) makes this tip not cancelable, unlike the plain create() in showInfoTip.
        tipDialog = builder.create(false);
        tipDialog.show();
    }


    protected void showWarningTip(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(message);
        timedTipDialog = builder.create();
        timedTipDialog.show();
        view.postDelayed(timedTipDialog::dismiss, 1000);
    }


    protected void showSuccessTip(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(message);
        timedTipDialog = builder.create();
        timedTipDialog.show();
        view.postDelayed(timedTipDialog::dismiss, 1000);
    }


    /**
     * Default only logs; override it to check the permissions again after the user returns from
     * settings.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }


    protected boolean isLightStatusBar() {
        return true;
    }


    protected abstract void init();


    @Override
    protected void onDestroy() {
        // The isRegistered check lets subclasses that never registered pass through, and both tip
        // slots are cancelled and cleared so no tip stays tied to the destroyed activity.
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
