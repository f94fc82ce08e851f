package com.ixsavo.control.iten.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class CameraFragment_ViewBinding implements Unbinder {
    private View startBtnView;
    private View mineView;

    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        target.topBar = c_2.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view = c_2.b(source, R.id.startBtn, "method 'onClick'");
        this.startBtnView = view;
        view.setOnClickListener(new b_2() {
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = c_2.b(source, R.id.mine, "method 'onClick'");
        this.mineView = view;
        view.setOnClickListener(new b_2() {
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
