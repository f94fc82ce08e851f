/*
 * Builds a settings page with a back button, banner ads and four tappable items handled in one
 * click method. Feedback opens FeedbackActivity, two rows open PrivacyActivity as the policy (0)
 * or the agreement (1), and the notice icon toggles the personalised ads flag kept by AdHelper.
 * The toggle and its row are visible only when the channel string resource equals "vivo".
 */
package com.ixsavo.control.iten.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdHelper;

public class SettingActivity extends AdBaseActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * ButterKnife routes clicks on these four ids here. The switch returns after each case, so no
     * case falls through.
     */
    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                return;
            case R.id.layoutPrivacy:
                PrivacyActivity.launch(activity, 0);
                return;
            case R.id.policy:
                PrivacyActivity.launch(activity, 1);
                return;
            case R.id.qib_user_notice:
                // The flag read from AdHelper decides the direction: if it is open, the icon shows
                // closed and the flag is set false; otherwise both go to open.
                if (AdHelper.isPersonalAdsOpen()) {
                    this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdHelper.setPersonalAdsOpen(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                AdHelper.setPersonalAdsOpen(true);
                Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        this.topBar.setTitle("我的").setTextColor(Color.BLACK);
        this.topBar.addLeftTextButton("返回", R.id.top_bar_left_image).setOnClickListener(view -> onBackClick(view));
        // The icon is set from the stored flag on creation, so it matches AdHelper even after a
        // change made on an earlier visit.
        this.qib_user_notice.setImageResource((AdHelper.isPersonalAdsOpen()) ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
        // The personalised recommendation switch is only shown on the vivo channel
        this.qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel)) ? View.VISIBLE : View.GONE);
        ((View) this.qib_user_notice.getParent()).setVisibility(this.qib_user_notice.getVisibility());
        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }
}
