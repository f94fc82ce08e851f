/*
 * Connects MoreActivity to its layout: it finds list1, bannerView and topbar in the given root
 * view and stores each, as a required view of the expected type, in the matching activity field,
 * while unbind leaves the fields as they are.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;

public class MoreActivity_ViewBinding implements Unbinder {

	/**
	 * @param view activity 窗体
	 */
	public MoreActivity_ViewBinding(MoreActivity target, View view) {
		target.list1 = Utils.findRequiredViewAsType(view, R.id.list1,"field 'list1'", RecyclerView.class);
		target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView,"field 'bannerView'", FrameLayout.class);
		target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar,"field 'topBar'", QMUITopBarLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {

	}
}
