/*
 * Collects a web address from the user and opens WebScreenshotActivity with it as the "url" extra.
 * Shortcut buttons edit the input field: two add a scheme in front of the text and two add a
 * fragment at the end, always leaving the cursor at the end. The confirm handler rejects only an
 * empty field, so text made only of spaces is still passed on.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.anko.internals.AnkoInternals;

public final class WebInputActivity extends AdBaseActivity {
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_input;
    }

    @Override
    protected void init() {
        // The top bar gets a fixed title and a back button that closes the screen.
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
        topBar.setTitle("网页截图");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        TextView tv_web_confirm = (TextView) findCachedView(R.id.tv_web_confirm);
        tv_web_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText et_web = (EditText) findCachedView(R.id.et_web);
                String url = et_web.getText().toString();
                // Only zero length is rejected; the text is not trimmed or checked for format.
                boolean isEmpty = url.length() == 0;
                if (isEmpty) {
                    ToastUtils.showShort("请输入网址");
                } else {
                    // The typed text goes to the next screen unchanged, under the extra key "url".
                    AnkoInternals.internalStartActivity(WebInputActivity.this, WebScreenshotActivity.class, new Pair[]{TuplesKt.to("url", url)});
                }
            }
        });

        showBannerAds((FrameLayout) findCachedView(R.id.fl_ads), (FrameLayout) findCachedView(R.id.fl_ads_small));
    }

    /**
     * Finds which shortcut was clicked by comparing the view with each cached button; a view that
     * matches none changes nothing.
     */
    public final void onWebInputBtnClick(View v) {
        String it;
        StringBuilder builder;
        if (Objects.equals(v, findCachedView(R.id.tv_http))) {
            builder = new StringBuilder();
            it = "http://";
            builder.append(it);
            EditText et_web = (EditText) findCachedView(R.id.et_web);
            builder.append(et_web.getText());
            it = builder.toString();
            ((EditText) findCachedView(R.id.et_web)).setText(it);
            ((EditText) findCachedView(R.id.et_web)).setSelection(it.length());
        } else if (Objects.equals(v, findCachedView(R.id.tv_https))) {
            builder = new StringBuilder();
            it = "https://";
            builder.append(it);
            EditText et_web = (EditText) findCachedView(R.id.et_web);
            builder.append(et_web.getText());
            it = builder.toString();
            ((EditText) findCachedView(R.id.et_web)).setText(it);
            ((EditText) findCachedView(R.id.et_web)).setSelection(it.length());
        } else if (Objects.equals(v, findCachedView(R.id.tv_www))) {
            builder = new StringBuilder();
            EditText et_web = (EditText) findCachedView(R.id.et_web);
            builder.append(et_web.getText());
            it = "www.";
            builder.append(it);
            it = builder.toString();
            ((EditText) findCachedView(R.id.et_web)).setText(it);
            ((EditText) findCachedView(R.id.et_web)).setSelection(it.length());


        } else if (Objects.equals(v, findCachedView(R.id.tv_com))) {
            builder = new StringBuilder();
            EditText et_web = (EditText) findCachedView(R.id.et_web);
            builder.append(et_web.getText());
            // For example, "example" becomes "example.com" and the cursor moves to position 11.
            it = ".com";
            builder.append(it);
            it = builder.toString();
            ((EditText) findCachedView(R.id.et_web)).setText(it);
            ((EditText) findCachedView(R.id.et_web)).setSelection(it.length());
        }
    }

    /**
     * Same caching as in the other activity: each id is searched with findViewById only until a
     * non-null view is stored.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }


}
