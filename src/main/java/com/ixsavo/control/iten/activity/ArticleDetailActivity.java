/*
 * Shows an HTML page in a web view, picked by an integer "type" extra: type 1 takes the title and
 * HTML from a DataModel extra, and type 2 takes the title from an ArticleModel and the HTML from
 * an asset file named by a "filePath" extra. The two static starters fill in these extras. The
 * HTML is rewritten with Jsoup on a background thread and then posted back to the UI thread to
 * load. Banner ads are shown once the content load has started.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.entity.ArticleModel;
import com.ixsavo.control.iten.entity.DataModel;
import com.ixsavo.control.iten.helper.Presets;
import com.ixsavo.control.iten.view.ProgressWebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    private int contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {

        topBar.addLeftBackImageButton().setOnClickListener(v -> {
            onBackClick(v);
        });

        // The type defaults to 0 when the extra is missing. Any value other than 1 or 2 loads no
        // content, but the ads still show.
        contentType = getIntent().getIntExtra("type", 0);
        String content;
        switch (contentType) {
            case 1:
                DataModel model = (DataModel) getIntent().getSerializableExtra("model");
                topBar.setTitle(model.getTitle());
                content = model.getContent();
                loadHtmlContent(content);
                break;
            case 2:
                ArticleModel article = (ArticleModel) getIntent().getSerializableExtra("model");
                topBar.setTitle(article.title);
                content = Presets.readAssetText(getIntent().getStringExtra("filePath"));
                loadHtmlContent(content);
                break;
        }
        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Parsing runs on a background thread, so the loading tip is shown first and is dismissed only
     * from the posted runnable. If parsing throws, the exception is printed and the tip stays
     * open.
     */
    private void loadHtmlContent(String html) {
        showInfoTip("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Element document = Jsoup.parse(html);
                    // Scale images to the page width
                    Elements elements = document.getElementsByTag("img");
                    for (Element element : elements) {
                        // The inline style is removed first so it cannot override the width and
                        // height attributes set next.
                        element.removeAttr("style");
                        element.attr("width", "100%").attr("height", "auto");
                    }

                    // Links are disabled
                    Elements links = document.getElementsByTag("a");
                    for (Element element : links) {
                        // Each link loses its href, so tapping it does nothing.
                        element.removeAttr("href");
                    }

                    String content = document.toString();
                    // Posting through topBar moves the dismissal and the web view call back onto
                    // the main thread.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissTipDialog();
                            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void startWithData(Context context, DataModel model, int type) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startWithArticle(Context context, ArticleModel model, int type) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        // Unlike startWithData, this also passes the asset path that init reads for type 2.
        intent.putExtra("filePath", model.filePath);
        context.startActivity(intent);
    }
}
