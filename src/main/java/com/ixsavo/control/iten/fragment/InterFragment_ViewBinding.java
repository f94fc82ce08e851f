package com.ixsavo.control.iten.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class InterFragment_ViewBinding implements Unbinder {
    private View mineView;
    private View startBtnView;

    public InterFragment_ViewBinding(final InterFragment target, View source) {
        target.topBar = c_2.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        View mineButton = c_2.b(source, R.id.mine, "field 'mine' and method 'onClick'");
        target.mine = c_2.a(mineButton, R.id.mine, "field 'mine'", QMUIAlphaImageButton.class);
        this.mineView = mineButton;
        mineButton.setOnClickListener(new b_2() {
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        View view = c_2.b(source, R.id.startBtn, "method 'onClick'");
        this.startBtnView = view;
        view.setOnClickListener(new b_2() {
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
