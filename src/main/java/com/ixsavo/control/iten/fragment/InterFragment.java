/*
 * Fragment whose start and mine buttons each open a screen only after the ad step. onClick stores
 * the clicked view id and calls showAdIfNeeded. onAdDismissed then posts a task to the UI thread
 * that starts SafeInterActivity for startBtn or SettingActivity for mine, and clears the id.
 */
package com.ixsavo.control.iten.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.activity.SafeInterActivity;
import com.ixsavo.control.iten.activity.SettingActivity;
import com.ixsavo.control.iten.ads.AdBaseFragment;

public class InterFragment extends AdBaseFragment {

    @BindView(R.id.mine)
    QMUIAlphaImageButton mine;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * -1 means no click is waiting for the ad step.
     */
    private int pendingId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.framgment_inter;
    }

    @Override
    protected void initViews() {
    }

    @OnClick({R.id.mine, R.id.startBtn})
    public void onClick(View v) {
        pendingId = v.getId();
        showAdIfNeeded();
    }

    @Override
    protected void onAdDismissed() {
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // The -1 guard skips the switch when onAdDismissed runs without a preceding click.
                if (pendingId != -1) {
                    switch (pendingId) {
                        case R.id.startBtn:
                            startActivity(new Intent(getContext(), SafeInterActivity.class));
                            break;
                        case R.id.mine:
                            startActivity(new Intent(getContext(), SettingActivity.class));
                            break;
                    }
                }
                // Cleared after every dismissal so each click launches at most one screen.
                pendingId = -1;
            }
        });
    }
}
