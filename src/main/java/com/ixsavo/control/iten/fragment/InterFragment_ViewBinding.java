/*
 * Binds InterFragment. It finds the top bar and casts the mine view to QMUIAlphaImageButton for
 * the mine field. Both mine and startBtn get debounced listeners that call target.onClick, and
 * both button views are kept so unbind can remove those listeners.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class InterFragment_ViewBinding implements Unbinder {
    private View mineView;
    private View startBtnView;

    public InterFragment_ViewBinding(final InterFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        // One lookup serves both the field and the listener, so the bound field and the clicked
        // view are the same instance.
        View mineButton = Utils.findRequiredView(source, R.id.mine, "field 'mine' and method 'onClick'");
        // castView throws if the view at R.id.mine is not a QMUIAlphaImageButton.
        target.mine = Utils.castView(mineButton, R.id.mine, "field 'mine'", QMUIAlphaImageButton.class);
        this.mineView = mineButton;
        // DebouncingOnClickListener drops a click that arrives right after another, so a rapid
        // double tap reaches onClick once.
        mineButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view = Utils.findRequiredView(source, R.id.startBtn, "method 'onClick'");
        this.startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Detaching the listeners releases the anonymous listeners that capture target; the view
        // fields are nulled afterwards.
        mineView.setOnClickListener(null);
        mineView = null;
        startBtnView.setOnClickListener(null);
        startBtnView = null;
    }
}
