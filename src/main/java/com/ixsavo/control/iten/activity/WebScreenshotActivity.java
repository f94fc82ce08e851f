/*
 * Loads a URL passed in the intent into a ProgressWebView, then on demand renders the whole page
 * into one bitmap, saves it and opens TPActivity with that single image. The top bar's right
 * button starts the capture when the app reports a connected device; otherwise it shows a toast
 * and requests permissions, and onPermissionsPrepared then runs the capture. Views are looked up
 * through a per-activity cache, and back presses go to the web view first.
 */
package com.ixsavo.control.iten.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.helper.BitmapUtils;
import com.ixsavo.control.iten.view.ProgressWebView;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * 网页截图
 */
public final class WebScreenshotActivity extends AdBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_screenshot;
    }

    @Override
    protected void onBeforeCreateView() {
        // enableSlowWholeDocumentDraw only exists from Lollipop on, and the platform requires it
        // before any WebView is created, which is why it runs in this pre-view hook and not in
        // init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置 WebView 可绘制整个文档 才能截全屏
            WebView.enableSlowWholeDocumentDraw();
        }
    }

    /**
     * 初始化 View
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(R.id.tpl)).setTitle("网页截图");
        ((QMUITopBarLayout) findViewCached(R.id.tpl)).addLeftBackImageButton().setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        // A missing or empty url closes the screen at once, before the web view or the right
        // button are set up.
        if (url == null || url.length() == 0) {
            finish();
            return;
        }
        ((ProgressWebView) findViewCached(R.id.pwv)).loadUrl(url);
        ((QMUITopBarLayout) findViewCached(R.id.tpl)).addRightTextButton("投屏", R.id.top_bar_right_image).setOnClickListener(v -> {
            // The connection flag is read on every click, so a device connected after the page
            // loaded is picked up.
            boolean mConnect = App.getContext().connected;
            if (mConnect) {
                startScreenshot(WebScreenshotActivity.this);
            } else {
                ToastUtils.showShort("请先连接设备");
                requestMediaPermissions();
            }
        });
    }

    @Override
    public void onPermissionsPrepared() {
        takeScreenshot();
    }

    /**
     * 开始截图
     */
    public static final void startScreenshot(WebScreenshotActivity activity) {
        activity.takeScreenshot();
    }

    /**
     * 全屏截图
     */
    private void takeScreenshot() {
        WebScreenshotActivity.this.showPersistentTip("正在截图");
        ((QMUITopBarLayout) findViewCached(R.id.tpl)).post(() -> {
            Picture snapShot = (((ProgressWebView) findViewCached(R.id.pwv))).capturePicture();
            // capturePicture gives a zero-size picture before the page has laid out, and
            // createBitmap throws on a zero dimension, so that case ends with a toast instead.
            if (snapShot.getWidth() == 0 || snapShot.getHeight() == 0) {
                WebScreenshotActivity.this.dismissTipDialog();
                ToastUtils.showShort("网页还未加载完成");
                return;
            }
            // ARGB_8888 takes four bytes per pixel, so a 1080 by 6000 page needs about 25.9 MB;
            // memory grows in proportion to page height.
            Bitmap bitmap = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            snapShot.draw(canvas);
            String path = BitmapUtils.saveBitmap(activity, bitmap);
            // Everything after the last slash is the name: "/x/shots/a.png" gives "a.png"; a path
            // with no slash gives lastIndexOf -1, so the whole path is kept.
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            List<MediaModel> models = new ArrayList<>();
            MediaModel model = new MediaModel();
            model.setPath(path);
            model.setName(fileName);
            models.add(model);
            // TPActivity receives a one-element MODEL_LIST with TYPE 1 and AUTO_PLAY 0.
            AnkoInternals.internalStartActivity(this, TPActivity.class, new Pair[]{
                    TuplesKt.to("MODEL_LIST", models),
                    TuplesKt.to("TYPE", 1),
                    TuplesKt.to("AUTO_PLAY", 0),
            });
            WebScreenshotActivity.this.dismissTipDialog();
        });
    }

    private HashMap viewCache;

    /**
     * Looks up each id through findViewById once and keeps the result; a null lookup is stored
     * too, but get then returns null again, so that id is searched on each later call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void doOnBackPressed() {
        // ProgressWebView.onBack returning true consumes the press; only false falls through to
        // the base back handling.
        if (!((ProgressWebView) findViewCached(R.id.pwv)).onBack()) {
            super.doOnBackPressed();
        }
    }
}
