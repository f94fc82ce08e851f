/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra
 * that launch sets. Type 0 fetches the policy from the server and falls back to a bundled asset;
 * any other value loads the bundled agreement. After each page load, two JavaScript functions in
 * the page receive the company name and the app name from string resources.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.base.BaseActivity;
import com.ixsavo.control.iten.entity.PolicyModel;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    private void loadPolicy() {
        showInfoTip("加载中...");
        // Posts a form to api/getPolicy with the package name as umengid. RxLife.toMain delivers
        // the result on the main thread, tied to this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "com.ixsavo.control.iten");
        request.asClass(PolicyModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel policyModel) {
                PrivacyActivity.this.dismissTipDialog();
                // Falls back to the bundled policy when the server sends none
                if (policyModel.code != PolicyModel.SUCCESSCODE || policyModel.obj == null || TextUtils.isEmpty(policyModel.obj.privContent)) {
                    PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
                    return;
                }
                // The parsed content is turned back into a string and loaded as HTML, so markup
                // that arrives entity-escaped, such as &lt;p&gt;, ends up as real markup. A null
                // base URL leaves relative links with no base to resolve against.
                String html = Html.fromHtml(policyModel.obj.privContent).toString();
                PrivacyActivity.this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }

            @Override
            public void onComplete() {
                PrivacyActivity.this.dismissTipDialog();
            }

            @Override
            public void onError(Throwable th) {
                // A failed request also shows the bundled policy.
                PrivacyActivity.this.dismissTipDialog();
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    public static void launch(Context context, int i) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", i);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);
        // JavaScript is enabled because onPageFinished below calls setCompany and textModify in
        // the loaded page.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Runs for each finished page, the server policy and both assets alike. The
                // returned values are ignored.
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
        if (type == 0) {
            this.topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            this.topBar.setTitle("用户协议");
            this.webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
    }
}
