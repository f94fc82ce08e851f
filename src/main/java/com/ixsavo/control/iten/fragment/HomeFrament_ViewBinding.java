/*
 * Binds HomeFrament's grid, top bar and two text views by id, and fails at bind time if any is
 * missing. It attaches no listeners, because the fragment sets its own in initViews, so unbind has
 * nothing to detach.
 */
package com.ixsavo.control.iten.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

/**
 * 主界面 ViewBinding
 */
public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(HomeFrament target, View source) {
        target.tabList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabList'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvNpc = Utils.findRequiredViewAsType(source, R.id.tv_npc, "field 'tvNpc'", TextView.class);
        target.tvNpc2 = Utils.findRequiredViewAsType(source, R.id.tv_npc2, "field 'tvNpc2'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
