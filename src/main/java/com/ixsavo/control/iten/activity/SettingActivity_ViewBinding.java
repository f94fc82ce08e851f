/*
 * Binds SettingActivity's banner container, notice icon and top bar to its fields, and sends
 * clicks on the feedback, privacy, policy and notice views to the single viewClick method. Each
 * lookup throws when its view is missing under source, so the layout must already be inflated.
 * unbind then detaches the four click listeners.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class SettingActivity_ViewBinding implements Unbinder {
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.qib_user_notice = Utils.findRequiredViewAsType(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // One debouncing listener serves all four views. ButterKnife's debouncer drops clicks that
        // arrive before the main looper re-enables it, so a fast double tap calls viewClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so viewClick has to tell the four sources
                // apart, for example by id.
                target.viewClick(p0);
            }
        };
        feedbackView = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
        feedbackView.setOnClickListener(listener);
        layoutPrivacyView = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacyView.setOnClickListener(listener);
        policyView = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
        policyView.setOnClickListener(listener);
        // The notice icon was already fetched for its field, so that view is reused instead of
        // being looked up a second time.
        userNoticeView = target.qib_user_notice;
        userNoticeView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        // Each listener is removed before its reference is dropped, so the views stop holding the
        // activity through the captured target.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        layoutPrivacyView.setOnClickListener(null);
        layoutPrivacyView = null;
        policyView.setOnClickListener(null);
        policyView = null;
        userNoticeView.setOnClickListener(null);
        userNoticeView = null;
    }

    private View feedbackView;
    private View layoutPrivacyView;
    private View policyView;
    private View userNoticeView;
}
