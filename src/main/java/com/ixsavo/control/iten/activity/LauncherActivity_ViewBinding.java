/*
 * Connects LauncherActivity to its layout: it finds splash_container in the given root view and
 * stores it in mSplashContainer as a required FrameLayout, while unbind leaves the field as it is.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavo.control.iten.R;

public class LauncherActivity_ViewBinding implements Unbinder {

	/**
	 * @param view activity 窗体
	 */
	public LauncherActivity_ViewBinding(LauncherActivity target, View view) {
		target.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container,"field 'mSplashContainer'", FrameLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {

	}
}
