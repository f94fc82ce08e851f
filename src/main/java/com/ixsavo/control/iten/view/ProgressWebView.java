/*
 * WebView that draws a thin progress bar along its top edge, driven by page-load progress from a
 * WebChromeClient. JavaScript and DOM storage are turned on, and the plain WebViewClient makes
 * links load inside this view instead of an external browser.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 带顶部加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        // 3 dp in pixels, truncated: at density 2.75 the bar is 8 px tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progressView.setColor(Color.parseColor("#1E88E5"));
        progressView.setProgress(10);
        addView(progressView);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and any lower value shows it again, so a new page load
                // brings the bar back after a finished one.
                if (newProgress >= 100) {
                    progressView.setVisibility(View.GONE);
                } else {
                    if (progressView.getVisibility() == View.GONE) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    progressView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 返回上一页，没有上一页时返回 false
     */
    public boolean onBack() {
        // Callers can close the screen when this returns false, because there is no page history
        // left to go back through.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
