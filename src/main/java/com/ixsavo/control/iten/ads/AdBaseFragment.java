/*
 * Fragment counterpart of AdBaseActivity: showAdIfNeeded writes this fragment's class name into
 * the shared AdBaseActivity.currentAdActivity, and adClose later matches an AdCloseEvent against
 * it and calls onAdDismissed. Subclasses override onAdDismissed to continue after the ad. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.ixsavo.control.iten.ads;

import android.os.Bundle;

import com.ixsavo.control.iten.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseFragment extends BaseFragment {
    private boolean adDialogShown = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event){
        String currentFragment = getClass().getName();
        if (currentFragment.equals(AdBaseActivity.currentAdActivity)) {
            AdBaseActivity.currentAdActivity = null;
            // 处理广告关闭事件
            onAdDismissed();
        }
    }

    /**
     * 处理广告关闭事件
     * @param adCloseEvent ad close event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adCloseEvent) {
        if (adDialogShown) {
            adDialogShown = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registration
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregistration
        EventBus.getDefault().unregister(this);
    }

    /**
     * 广告关闭后的回调，由子类复写
     */
    protected void onAdDismissed() {
        return;
    }

    /**
     * 广告显示
     */
    protected void showAdIfNeeded() {
        // With ads blocked the callback runs at once and currentAdActivity is left untouched.
        if (AdConfig.adsBlocked) {
            onAdDismissed();
            return;
        }

        // 设置当前窗口
        AdBaseActivity.currentAdActivity = getClass().getName();
        // Only mode 2 shows the prompt; AdManager then posts AdCloseEvent when the ad closes or
        // cannot be shown, which reaches adClose above.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.withActivity(requireActivity());
            adManager.showAdPrompt();
        } else {
            onAdDismissed(); // 没有广告，直接触发事件
        }
    }
}
