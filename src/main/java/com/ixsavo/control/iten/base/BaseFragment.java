/*
 * Base fragment that mirrors the activity base. onCreateView inflates getLayoutId, binds views
 * with ButterKnife and calls initViews, and onViewCreated then calls onFirstVisible only the first
 * time for this instance. It keeps the same timed fail tip and loading tip slots and routes the
 * permission settings result to onSystemPermissionBack. onDestroy drops any EventBus registration
 * and cancels both tips.
 */
package com.ixsavo.control.iten.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    protected FragmentActivity activity;
    protected Context context;

    private QMUITipDialog timedTipDialog;

    /**
     * As an instance field it outlives view recreation, such as a return from the back stack, so
     * onFirstVisible runs once per fragment object.
     */
    private boolean firstLoad = true;

    private void dismissTimedDialog() {
        if (timedTipDialog != null && timedTipDialog.isShowing())
            timedTipDialog.dismiss();
    }

    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        // activity and context are refreshed each time the view is created and are null before the
        // first time.
        activity = getActivity();
        context = getContext();
        // Inflating with a null parent means layout params declared on the layout's root element
        // are not applied.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (firstLoad) {
            onFirstVisible();
            firstLoad = false;
        }
    }

    protected void initViews() {
    }

    protected void onFirstVisible() {
    }

    /**
     * The builder uses getActivity(), so the fragment must be attached when this is called; the
     * tip closes 1000 ms later through the given view.
     */
    protected void showFailTip(View view, String message) {
        dismissTimedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(message);
        timedTipDialog = builder.create();
        timedTipDialog.show();
        view.postDelayed(timedTipDialog::dismiss, 1000);
    }

    protected void showInfoTip(String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();
    }


    /**
     * Keeps the reference after dismissing; the null check covers calls made before any loading
     * tip exists.
     */
    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }


    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }


    /**
     * Only the XXPermissions request code is acted on; other results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025: returning from the system permission settings page
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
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
