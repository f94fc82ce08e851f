/*
 * Shows a titled screen with back navigation and banner ads, plus a start action that shows a
 * waiting tip and, after a delay, a toast saying no projector was detected. Companion.launch puts
 * the "title" extra that init reads into the top bar, so starting the activity any other way
 * leaves the title null. Views are looked up through findCachedView, which memoises findViewById
 * by id.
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

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OperateTyyActivity extends AdBaseActivity {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.sctivity_operate_tyy;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedView(ViewIds.topbar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OperateTyyActivity.this.finish();
            }
        });
        showBannerAds((FrameLayout) findCachedView(ViewIds.bannerView), (FrameLayout) findCachedView(ViewIds.bannerView2));
    }

    /**
     * Returns the view for resId from a lazily created map and calls findViewById only on a miss.
     * A null result is stored too, but get then returns null, so the lookup is simply repeated on
     * the next call.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(resId));
        if (view != null) {
            return view;
        }
        view = findViewById(resId);
        this.viewCache.put(Integer.valueOf(resId), view);
        return view;
    }

    public final void start(final View view) {
        showInfoTip("正在检测...");
        // Pretends to search for a projector and reports that none was found
        findCachedView(ViewIds.topbar).postDelayed(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(OperateTyyActivity.this.activity, "未检测到投影仪设备", Toast.LENGTH_SHORT).show();
                OperateTyyActivity.this.dismissTipDialog();
            }
        }, 5000);
    }

    /**
     * Static accessor exposing the inherited activity field of the given instance.
     */
    public static final BaseActivity getBaseActivity(OperateTyyActivity target) {
        return target.activity;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Context context, String str) {
            Intent intent = new Intent(context, OperateTyyActivity.class);
            intent.putExtra("title", str);
            context.startActivity(intent);
        }
    }
}
