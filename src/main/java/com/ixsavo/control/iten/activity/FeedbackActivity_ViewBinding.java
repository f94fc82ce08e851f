/*
 * Binds FeedbackActivity's three fields to their views and routes submit clicks to onViewClick,
 * keeping the button so unbind can detach the listener.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        // Throws if the id is missing from the layout or the view is of another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etphonenum = Utils.findRequiredViewAsType(source, R.id.etphonenum, "field 'etphonenum'", EditText.class);
        View view;
        // The message names onViewClick so a missing button reports which method needed it.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        submitButton = view;
        // Debouncing listener drops rapid repeat clicks, so one quick double tap gives a single
        // submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick( p0);
            }
        });

    }

    /**
     * Calling unbind twice fails, because submitButton is already null after the first call.
     */
    @Override
    public void unbind() {
        submitButton.setOnClickListener(null);
        submitButton = null;
    }

    /**
     * Held only so unbind can clear the click listener it set.
     */
    private View submitButton;
}
