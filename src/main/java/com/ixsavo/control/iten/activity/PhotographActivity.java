/*
 * Runs a camera capture screen whose behaviour depends on the integer "TYPE" extra. With 0, the
 * default, the picture path goes back to the caller as the activity result. With any other value
 * the path is handed to TranslatePictureActivity together with the chosen source and target
 * language codes. init builds a CameraController on the texture view and requests the camera
 * permission, and the preview starts in onPermissionGranted. The flash button, the shutter and,
 * for non-zero types, the language controls act on that controller and on two language fields,
 * which inner listeners reach through static accessors.
 */
package com.ixsavo.control.iten.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ViewIds;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.entity.LanguageModel;
import com.ixsavo.control.iten.helper.CameraController;
import com.ixsavo.control.iten.helper.Presets;
import com.ixsavo.control.iten.view.LanguageDialog;

import java.util.HashMap;

public final class PhotographActivity extends AdBaseActivity {
    private HashMap viewCache;
    /**
     * Created in init and set back to null in onDestroy, which is why the click paths check it for
     * null before use.
     */
    private CameraController cameraController;
    /**
     * Language codes passed on for translation. The source starts as "auto" and can be set from
     * the list that includes it; the target starts as "en".
     */
    private String sourceLanguage = "auto";
    private String targetLanguage = "en";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photograph;
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void init() {
        // Read once and captured by the listeners below, so the mode cannot change while the
        // screen is open.
        final int type = getIntent().getIntExtra("TYPE", 0);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.rl_photograph);
        // rl_photograph is hidden in type 0, the return-a-picture mode, and shown otherwise.
        relativeLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        TextureView textureView = (TextureView) findCachedView(ViewIds.texture_view);
        // The controller is built before the permission request so that onPermissionGranted has
        // one to start.
        this.cameraController = new CameraController(this, textureView);
        requestPermissions("android.permission.CAMERA");
        if (this.cameraController != null) {
            this.cameraController.setPictureCallback(new CameraController.PictureCallback() {
                @Override
                public void onPictureTaken(String str) {
                    // Type 0 returns the picture to the caller, otherwise it is translated
                    if (type == 0) {
                        // The path goes back under the "picturePath" key with RESULT_OK, and the
                        // caller receives it once finish below runs.
                        Intent intent = new Intent();
                        intent.putExtra("picturePath", str);
                        PhotographActivity.this.setResult(RESULT_OK, intent);
                    } else {
                        TranslatePictureActivity.Companion.launch(PhotographActivity.getActivityContext(PhotographActivity.this), str, PhotographActivity.getSourceLanguage(PhotographActivity.this), PhotographActivity.getTargetLanguage(PhotographActivity.this));
                    }
                    // Both branches close this screen after the picture callback.
                    PhotographActivity.this.finish();
                }
            });
        }
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PhotographActivity.this.finish();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_flash)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageButton flashButton = (QMUIAlphaImageButton) PhotographActivity.this.findCachedView(ViewIds.qib_flash);
                // The button's selected state is the only record of the flash setting. Each tap
                // flips it, then the icon and the controller follow it: selected means flash on
                // with ic_photograph_flash_t, unselected means off with ic_photograph_flash_f.
                flashButton.setSelected(!flashButton.isSelected());
                if (flashButton.isSelected()) {
                    flashButton.setImageResource(R.mipmap.ic_photograph_flash_t);
                    CameraController controller = PhotographActivity.getCameraController(PhotographActivity.this);
                    if (controller != null) {
                        controller.setFlashEnabled(true);
                    }
                } else {
                    flashButton.setImageResource(R.mipmap.ic_photograph_flash_f);
                    CameraController controller = PhotographActivity.getCameraController(PhotographActivity.this);
                    if (controller != null) {
                        controller.setFlashEnabled(false);
                    }
                }
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_photograph)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CameraController controller = PhotographActivity.getCameraController(PhotographActivity.this);
                if (controller != null) {
                    // Nothing is taken once the controller has been released. The result arrives
                    // later through the picture callback set in init.
                    controller.takePicture();
                }
            }
        });
        if (type != 0) {
            bindLanguageClicks();
        }
        showBannerAds((FrameLayout) findCachedView(ViewIds.bannerView), (FrameLayout) findCachedView(ViewIds.bannerView2));
    }

    @Override
    protected void onPermissionGranted() {
        // Starts the camera preview. Unlike the click paths it does not check cameraController for
        // null, so it relies on being called between init and onDestroy.
        this.cameraController.startPreview();
    }

    /**
     * Wires the two language pickers and the swap button. Each picker writes the chosen code into
     * its field and the chosen title into its text view, which keeps label and code in step.
     */
    private final void bindLanguageClicks() {
        ((QMUIAlphaTextView) findCachedView(ViewIds.qtv_language1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new LanguageDialog(PhotographActivity.this).addItems(Presets.getLanguagesWithAuto(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes the same list that was handed to the dialog, so the two
                        // getLanguagesWithAuto calls must return items in the same order.
                        LanguageModel model = Presets.getLanguagesWithAuto().get(which);
                        PhotographActivity.setSourceLanguage(PhotographActivity.this, model.getCode());
                        TextView textView = (QMUIAlphaTextView) PhotographActivity.this.findCachedView(ViewIds.qtv_language1);
                        textView.setText(model.getTitle());
                    }
                }).show();
            }
        });
        ((QMUIAlphaTextView) findCachedView(ViewIds.qtv_language2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new LanguageDialog(PhotographActivity.this).addItems(Presets.getLanguages(), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LanguageModel model = Presets.getLanguages().get(which);
                        PhotographActivity.setTargetLanguage(PhotographActivity.this, model.getCode());
                        TextView textView = (QMUIAlphaTextView) PhotographActivity.this.findCachedView(ViewIds.qtv_language2);
                        textView.setText(model.getTitle());
                    }
                }).show();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.qib_change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // "auto" cannot become the target language, so no swap then
                if ("auto".equals(PhotographActivity.getSourceLanguage(PhotographActivity.this))) {
                    return;
                }
                // Example: with source "zh" and target "en", the labels trade places and
                // afterwards sourceLanguage is "en" and targetLanguage is "zh". The old source is
                // saved first because it is overwritten before the target is set.
                String source = PhotographActivity.getSourceLanguage(PhotographActivity.this);
                TextView language1 = (QMUIAlphaTextView) PhotographActivity.this.findCachedView(ViewIds.qtv_language1);
                String title1 = language1.getText().toString();
                TextView language2 = (QMUIAlphaTextView) PhotographActivity.this.findCachedView(ViewIds.qtv_language2);
                language1.setText(language2.getText());
                language2.setText(title1);
                PhotographActivity.setSourceLanguage(PhotographActivity.this, PhotographActivity.getTargetLanguage(PhotographActivity.this));
                PhotographActivity.setTargetLanguage(PhotographActivity.this, source);
            }
        });
    }

    /**
     * Same memoising lookup: the map is created on first use, and a view that findViewById cannot
     * find is stored as null and searched again on the next call.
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

    public static final Context getActivityContext(PhotographActivity target) {
        return target.context;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released and the field cleared, so a later flash or shutter tap that
        // goes through getCameraController finds null and does nothing.
        if (this.cameraController != null) {
            this.cameraController.release();
        }
        this.cameraController = null;
    }

    /**
     * Static accessors like this one and the language getters and setters below let the anonymous
     * listeners read and write this instance's private fields.
     */
    public static final CameraController getCameraController(PhotographActivity target) {
        return target.cameraController;
    }

    public static final void setSourceLanguage(PhotographActivity target, String str) {
        target.sourceLanguage = str;
    }

    public static final void setTargetLanguage(PhotographActivity target, String str) {
        target.targetLanguage = str;
    }

    public static final String getSourceLanguage(PhotographActivity target) {
        return target.sourceLanguage;
    }

    public static final String getTargetLanguage(PhotographActivity target) {
        return target.targetLanguage;
    }
}
