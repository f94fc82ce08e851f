/*
 * Assigns SafeInterActivity's seven bound views, the top bar and six ImageViews, from the given
 * root view by id. It uses ButterKnife's required lookup, which throws and names the field if a
 * view is missing or has another type.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class SafeInterActivity_ViewBinding implements Unbinder {
    public SafeInterActivity_ViewBinding(SafeInterActivity safeInterActivity, View view) {
        safeInterActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        safeInterActivity.iv6 = Utils.findRequiredViewAsType(view, R.id.iv6, "field 'iv6'", ImageView.class);
        safeInterActivity.iv_rap = Utils.findRequiredViewAsType(view, R.id.iv_rap, "field 'iv_rap'", ImageView.class);
        safeInterActivity.iv_dns = Utils.findRequiredViewAsType(view, R.id.iv_dns, "field 'iv_dns'", ImageView.class);
        safeInterActivity.iv_fish = Utils.findRequiredViewAsType(view, R.id.iv_fish, "field 'iv_fish'", ImageView.class);
        safeInterActivity.iv_wifi = Utils.findRequiredViewAsType(view, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
        safeInterActivity.iv_listner = Utils.findRequiredViewAsType(view, R.id.iv_listner, "field 'iv_listner'", ImageView.class);
    }

    /**
     * Leaves the bound fields set and releases nothing, so the views stay referenced for as long
     * as the activity is.
     */
    @Override
    public void unbind() {
    }
}
