/*
 * Binds SecondTabFragment's top bar and entry RecyclerView to its fields. unbind clears both and
 * must be called only once, because it nulls the stored target before using its local copy.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

/**
 * 投屏与工具 ViewBinding
 */
public class SecondTabFragment_ViewBinding implements Unbinder {
    /**
     * Kept only for unbind, and null after unbinding.
     */
    private SecondTabFragment target;

    public SecondTabFragment_ViewBinding(SecondTabFragment target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.entryList = Utils.findRequiredViewAsType(source, R.id.recycler_second_tab, "field 'entryList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SecondTabFragment target = this.target;
        this.target = null;
        target.topBar = null;
        target.entryList = null;
    }
}
