/*
 * Shows a titled screen with top and bottom banner ads. Its start control shows a tip and, five
 * seconds later, shows a fixed toast and closes the tip. Launcher carries the title as an Intent
 * extra that init sets on the top bar. The delayed step sits on a main-looper Handler that
 * onDestroy empties.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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

public final class OperateDvdActivity extends AdBaseActivity {
    public static final Launcher launcher = new Launcher(null);
    private HashMap<Integer, View> viewCache;
    /**
     * Posting here keeps the delayed toast and dismiss on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The marker is unused; the call just runs the private constructor.
         */
        public Launcher(DefaultConstructorMarker syntheticMarker) {
            this();
        }

        /**
         * Checks both arguments for null before building the Intent, so a null title fails at the
         * caller.
         */
        public final void launch(Context context, String title) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intent intent = new Intent(context, OperateDvdActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
    @Override protected int getLayoutId() {
        return R.layout.sctivity_operate_dvd;
    }

    @Override protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                OperateDvdActivity.this.finish();
            }
        });
        this.showBannerAds((FrameLayout) this.findCachedView(ViewIds.adTop), (FrameLayout) this.findCachedView(ViewIds.adBottom));
    }

    /**
     * Throws if v is null. Nothing blocks a second tap, so two taps inside five seconds queue two
     * toasts and two dismiss calls.
     */
    public final void start(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        showInfoTip("\u6b63\u5728\u68c0\u6d4b...");
        // Delay of 5000 ms measured from the tap.
        handler.postDelayed(new Runnable() {
            public final void run() {
                Toast.makeText(OperateDvdActivity.getControlContext(OperateDvdActivity.this), "\u672a\u68c0\u6d4b\u5230DVD\u8bbe\u5907", Toast.LENGTH_SHORT).show();
                OperateDvdActivity.this.dismissTipDialog();
            }
        }, 5000L);
    }

    /**
     * Removes every pending runnable via the null token before super runs, so no toast follows
     * destroy.
     */
    @Override protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Creates the map on first use. Later calls for the same id return the stored view without
     * findViewById, except that a stored null triggers a fresh lookup.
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
     * Exposes the inherited activity field as the toast context.
     */
    public static final BaseActivity getControlContext(OperateDvdActivity operateDvdActivity) {
        return operateDvdActivity.activity;
    }

}
