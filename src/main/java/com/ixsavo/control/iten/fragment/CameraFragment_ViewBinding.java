/*
 * Binds CameraFragment's views. It looks up the top bar and gives startBtn and mine debounced
 * click listeners that forward to target.onClick. The two button views are kept so unbind can
 * detach their listeners.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class CameraFragment_ViewBinding implements Unbinder {
    private View startBtnView;
    private View mineView;

    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        // The findRequired lookups throw if the id is absent from the layout, so a missing view
        // fails at bind time rather than on first use.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source, R.id.startBtn, "method 'onClick'");
        this.startBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine, "method 'onClick'");
        this.mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Detaching the listeners releases the anonymous listeners that capture the fragment; the
        // view fields are nulled afterwards.
        startBtnView.setOnClickListener(null);
        startBtnView = null;
        mineView.setOnClickListener(null);
        mineView = null;
    }
}
