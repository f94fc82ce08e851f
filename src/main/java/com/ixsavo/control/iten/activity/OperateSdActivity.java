/*
 * Shows a titled screen with top and bottom banner ads. Its start control shows a tip, then after
 * five seconds shows a fixed toast and closes the tip. The title reaches init through the Intent
 * extra set by Launcher. The delayed step is posted on the top bar view.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class OperateSdActivity extends AdBaseActivity {
    public static final Launcher launcher = new Launcher(null);
    private HashMap<Integer, View> viewCache;
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker argument is unused; the private constructor does the work.
         */
        public Launcher(DefaultConstructorMarker syntheticMarker) {
            this();
        }

        /**
         * Null-checks both arguments before the Intent is made, so a null title fails at the
         * caller.
         */
        public final void launch(Context context, String title) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, OperateSdActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
    @Override protected int getLayoutId() {
        return R.layout.sctivity_operate_sd;
    }

    @Override protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                OperateSdActivity.this.finish();
            }
        });
        this.showBannerAds((FrameLayout) this.findCachedView(ViewIds.adTop), (FrameLayout) this.findCachedView(ViewIds.adBottom));
    }

    /**
     * Throws if v is null. Each tap posts its own runnable, so three quick taps lead to three
     * toasts and three dismiss calls.
     */
    public final void start(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        showInfoTip("\u6b63\u5728\u68c0\u6d4b...");
        // The top bar view's post queue runs this 5000 ms later on the UI thread.
        this.findCachedView(ViewIds.topBar).postDelayed(new Runnable() {
            public final void run() {
                Toast.makeText(OperateSdActivity.getControlContext(OperateSdActivity.this), "\u672a\u68c0\u6d4b\u5230\u626b\u5730\u673a\u5668\u4eba\u8bbe\u5907", Toast.LENGTH_SHORT).show();
                OperateSdActivity.this.dismissTipDialog();
            }
        }, 5000L);
    }

    /**
     * Lazily creates the map and caches each view by id after its first lookup. A cached null is
     * looked up again each time, since null means not found.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
    /**
     * Returns the inherited activity field, passed as the toast context.
     */
    public static final BaseActivity getControlContext(OperateSdActivity operateSdActivity) {
        return operateSdActivity.activity;
    }

}
