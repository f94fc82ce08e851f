/*
 * Shows a photo and its machine translation. Companion.launch packs the image path and the source
 * and target language values into the intent. init loads the image with Glide and sends the file
 * to the Baidu picture translator. The reply is posted to the UI thread, where showResult parses
 * the JSON into PictureTranslateModel and shows either the combined translation or a failure text.
 * Without a picture path the screen closes at once. Banner ads are requested after the translation
 * starts.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.translate.pic.PictureTranslator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.entity.PictureTranslateModel;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 拍照翻译结果
 */
public final class TranslatePictureActivity extends AdBaseActivity {
    /**
     * Entry point for opening this screen: Companion.launch builds the intent with exactly the
     * extras that init reads.
     */
    public static final Companion Companion = new Companion(null);

    private TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_translate_picture;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拍照翻译");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvResult = findViewById(R.id.tv_result);

        String picturePath = getIntent().getStringExtra("picturePath");
        // A null or empty path finishes the activity and returns before the translator or the
        // banner ads are touched.
        if (picturePath == null || picturePath.length() == 0) {
            finish();
            return;
        }
        // These extras are not checked and stay null if launch was given null.
        String sourceLanguage = getIntent().getStringExtra("sourceLanguage");
        String targetLanguage = getIntent().getStringExtra("targetLanguage");
        Glide.with(this).load(new File(picturePath)).into((ImageView) findViewById(R.id.iv_picture));

        tvResult.setText("正在翻译...");
        new PictureTranslator("YOUR_APP_ID", "YOUR_SECRET_KEY").translate(picturePath, sourceLanguage, targetLanguage,
                json -> runOnUiThread(() -> showResult(json)));
        showBannerAds((FrameLayout) findViewById(R.id.bannerView), (FrameLayout) findViewById(R.id.bannerView2));
    }

    private void showResult(String json) {
        PictureTranslateModel model;
        try {
            // Gson throws on malformed JSON and returns null for a null or empty reply; both cases
            // end in the plain failure text.
            model = new Gson().fromJson(json, PictureTranslateModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            model = null;
        }
        if (model == null) {
            tvResult.setText("翻译失败");
        } else if (model.getData() != null && !TextUtils.isEmpty(model.getData().getSumDst())) {
            tvResult.setText(model.getData().getSumDst());
        } else {
            tvResult.setText("翻译失败：" + model.getError_msg());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These keys must match the getStringExtra keys used in init.
         */
        public final void launch(Context context, String picturePath, String sourceLanguage, String targetLanguage) {
            Intent intent = new Intent(context, TranslatePictureActivity.class);
            intent.putExtra("picturePath", picturePath);
            intent.putExtra("sourceLanguage", sourceLanguage);
            intent.putExtra("targetLanguage", targetLanguage);
            context.startActivity(intent);
        }
    }
}
