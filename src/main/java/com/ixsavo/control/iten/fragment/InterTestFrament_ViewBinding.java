/*
 * Binds InterTestFrament's top bar, index image, start button and four speed and delay text views
 * to its fields. Start-button clicks go to onClick through a debouncing listener, and unbind
 * removes that listener.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class InterTestFrament_ViewBinding implements Unbinder {
    private View startBtnView;

    public InterTestFrament_ViewBinding(final InterTestFrament target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", ImageView.class);
        // The start button is both a field and a click source, so it is looked up once as a plain
        // View, then cast for the field and kept for unbind. castView fails with the description
        // text if the view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'onClick'");
        target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", TextView.class);
        this.startBtnView = view;
        // Debouncing drops extra taps delivered before the next main-looper pass, so one fast
        // double tap leads to one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.downSpeed = Utils.findRequiredViewAsType(source, R.id.downSpeed, "field 'downSpeed'", TextView.class);
        target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.averageSpeed, "field 'averageSpeed'", TextView.class);
        target.upSpeed = Utils.findRequiredViewAsType(source, R.id.upSpeed, "field 'upSpeed'", TextView.class);
        target.delayTime = Utils.findRequiredViewAsType(source, R.id.delayTime, "field 'delayTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Removing the listener drops the view's path back to the fragment through the captured
        // target.
        startBtnView.setOnClickListener(null);
        startBtnView = null;
    }
}
