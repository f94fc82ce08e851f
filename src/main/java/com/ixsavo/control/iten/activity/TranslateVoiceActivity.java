/*
 * Runs a two-way voice translation screen between Chinese and one of eight other languages, shown
 * as a chat list. The user picks a language pair from a menu, picks the speaking direction with
 * two radio buttons, and holds a button to record. The touch handler shows a recording dialog and
 * starts the recognizer; releasing stops it. The recognizer's callback turns each result into a
 * left or right chat item. The menu, radio group and touch handler share selectedIndex, targetCode
 * and selectedLabel, and updateLanguageView keeps them in step.
 */
package com.ixsavo.control.iten.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.adapter.TranslateVoiceAdapter;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.entity.TranslateVoiceModel;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.helper.Presets;

import com.baidu.translate.asr.OnRecognizeListener;
import com.baidu.translate.asr.TransAsrClient;
import com.baidu.translate.asr.TransAsrConfig;
import com.baidu.translate.asr.data.Language;
import com.baidu.translate.asr.data.RecognitionResult;

import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class TranslateVoiceActivity extends AdBaseActivity {
    /**
     * Backs the chat list; stays null until init builds it, so every use checks for null.
     */
    private TranslateVoiceAdapter adapter;

    /**
     * Created in init and released in onDestroy; the touch handler does nothing with it while it
     * is null.
     */
    private TransAsrClient translator;
    /**
     * Set on each press that starts recording and cleared on release, so a non-null value means a
     * recording started from the touch handler is still running.
     */
    private Dialog recordDialog;
    /**
     * Title of the recording dialog; replaced by the text of whichever radio button gets checked.
     */
    private String selectedLabel = "说中文";
    private HashMap viewCache;
    /**
     * Menu entries; an entry's position becomes selectedIndex, which picks the target language in
     * updateLanguageView and builds the header text.
     */
    private final String[] dialogOptions = {
            "中英对话", "中日对话", "中韩对话", "中泰对话", "中德对话", "中俄对话", "中法对话", "中西对话"
    };
    /**
     * The source language is always Chinese; only the target changes.
     */
    private String sourceCode = Language.Chinese.getCode();
    /**
     * Starts as English to match selectedIndex 0 and the English welcome preset loaded in init.
     */
    private String targetCode = Language.English.getCode();
    private int selectedIndex;

    /**
     * Builds a new dialog on every press, titled with the current direction label, with an
     * animated image loaded through Glide.
     */
    private void showRecordDialog() {
        recordDialog = new Dialog(this, R.style.CustomDialog);
        recordDialog.setContentView(R.layout.dialog_voice);
        TextView tv_title = recordDialog.findViewById(R.id.tv_title);
        tv_title.setText(selectedLabel);
        ImageView iv_record_gif = recordDialog.findViewById(R.id.iv_record_gif);
        Glide.with(this).load(R.mipmap.ic_record_gif).into(iv_record_gif);
        recordDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void updateLanguageView() {
        QMUIAlphaTextView qtv_language = (QMUIAlphaTextView) findCachedView(R.id.qtv_language);
        // The header reads the chosen menu entry with a fixed suffix.
        qtv_language.setText(dialogOptions[selectedIndex] + "翻译");
        switch (selectedIndex) {
            case 1:
                targetCode = Language.Japanese.getCode();
                RadioButton rb_translate_voice2_ja = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_ja.setText("日本語を話す");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhJa());
                }
                break;
            case 2:
                targetCode = Language.Korean.getCode();
                RadioButton rb_translate_voice2_ko = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_ko.setText("한국말을하다");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhKo());
                }
                break;
            case 3:
                targetCode = Language.Thai.getCode();
                RadioButton rb_translate_voice2_th = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_th.setText("พูดภาษาไทย");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhTh());
                }
                break;
            case 4:
                targetCode = Language.German.getCode();
                RadioButton rb_translate_voice2_de = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_de.setText("Sprechen Sie Deutsch");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhDe());
                }
                break;
            case 5:
                targetCode = Language.Russian.getCode();
                RadioButton rb_translate_voice2_ru = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_ru.setText("говорить по - русски");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhRu());
                }
                break;
            case 6:
                targetCode = Language.French.getCode();
                RadioButton rb_translate_voice2_fr = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_fr.setText("Français parlé");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhFr());
                }
                break;
            case 7:
                targetCode = Language.Spanish.getCode();
                RadioButton rb_translate_voice2_es = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2_es.setText("Habla español");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhEs());
                }
                break;
            // Covers index 0 and any index not matched above, falling back to English.
            default:
                targetCode = Language.English.getCode();
                RadioButton rb_translate_voice2 = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                rb_translate_voice2.setText("Speak English");
                if (adapter != null) {
                    adapter.addData(Presets.getWelcomeZhEn());
                }
                break;
        }
        // Runs after the welcome entries are appended so they come into view.
        scrollToBottom();
        RadioGroup rg_translate_voice = (RadioGroup) findCachedView(R.id.rg_translate_voice);
        // Resets the direction to speaking Chinese; the check listener then copies that button's
        // text into selectedLabel.
        rg_translate_voice.check(R.id.rb_translate_voice1);
        View rb_translate_voice2 = findCachedView(R.id.rb_translate_voice2);
        // The reverse direction is only offered for the first two language pairs
        boolean reverseOffered = selectedIndex <= 1;
        rb_translate_voice2.setVisibility(reverseOffered ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        QMUIAlphaTextView qtv_language = (QMUIAlphaTextView) findCachedView(R.id.qtv_language);
        qtv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                QMUIDialog.MenuDialogBuilder builder =
                        new QMUIDialog.MenuDialogBuilder(TranslateVoiceActivity.this);
                builder.addItems(dialogOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Choosing the entry already selected does nothing, so its welcome entries
                        // are not appended a second time.
                        if (selectedIndex != which) {
                            selectedIndex = which;
                            updateLanguageView();
                        }
                    }
                });
                builder.show();
            }
        });
        RadioGroup rg_translate_voice = (RadioGroup) findCachedView(R.id.rg_translate_voice);
        rg_translate_voice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps the recording dialog's title in sync with the chosen direction.
                switch (checkedId) {
                    case R.id.rb_translate_voice1:
                        RadioButton rb_translate_voice1 = (RadioButton) findCachedView(R.id.rb_translate_voice1);
                        selectedLabel = rb_translate_voice1.getText().toString();
                        break;
                    case R.id.rb_translate_voice2:
                        RadioButton rb_translate_voice2 = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                        selectedLabel = rb_translate_voice2.getText().toString();
                        break;
                }
            }
        });
        QMUIAlphaImageButton iv_voice = (QMUIAlphaImageButton) findCachedView(R.id.iv_voice);
        // Hold-to-talk: a press starts recognition and a release or cancel stops it.
        iv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Both permissions must already be granted. If not, the press only asks
                        // for them, and the user has to press again once they are granted.
                        if (XXPermissions.isGranted(TranslateVoiceActivity.this, "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            showRecordDialog();
                            RadioButton rb_translate_voice2 = (RadioButton) findCachedView(R.id.rb_translate_voice2);
                            // When the second button is checked, the recognizer listens for the
                            // target language and translates into Chinese; otherwise it goes from
                            // Chinese to the target.
                            if (rb_translate_voice2.isChecked()) {
                                TransAsrClient translator = TranslateVoiceActivity.this.translator;
                                if (translator == null) {
                                    // The dialog is already showing at this point; the release
                                    // still dismisses it.
                                    return true;
                                }
                                translator.startRecognize(targetCode, sourceCode);
                            } else {
                                TransAsrClient translator = TranslateVoiceActivity.this.translator;
                                if (translator == null) {
                                    return true;
                                }
                                translator.startRecognize(sourceCode, targetCode);
                            }
                        } else {
                            // The no-op callback means granting starts nothing; no dialog appears
                            // on this path.
                            PermissionHelper.requestPermissions(TranslateVoiceActivity.this, EmptyPermissionCallback.INSTANCE, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release with no dialog, such as after a press that only requested
                        // permissions, skips stopRecognize.
                        if (recordDialog != null) {
                            recordDialog.dismiss();

                            TranslateVoiceActivity.this.recordDialog = null;
                            TransAsrClient translator = TranslateVoiceActivity.this.translator;
                            if (translator != null) {
                                translator.stopRecognize();
                            }
                        }
                }

                // Consuming every event keeps the rest of the gesture, including the release,
                // coming to this listener.
                return true;
            }
        });
    }

    private void scrollToBottom() {
        if (adapter != null) {
            RecyclerView recycler_translate_voice = (RecyclerView) findCachedView(R.id.recycler_translate_voice);
            // Targets the last item; when the list is empty the position is -1.
            recycler_translate_voice.scrollToPosition(adapter.getItemCount() - 1);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_translate_voice;
    }

    @Override
    protected void init() {
        QMUIAlphaImageButton ib_exit = (QMUIAlphaImageButton) findCachedView(R.id.ib_exit);
        ib_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        QMUIAlphaImageButton iv_clear = (QMUIAlphaImageButton) findCachedView(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateVoiceAdapter adapter = TranslateVoiceActivity.this.adapter;
                if (adapter != null) {
                    // Clearing swaps in an empty list. Language and direction stay as they are.
                    adapter.setNewInstance(new ArrayList());
                }
            }
        });
        setupListeners();
        adapter = new TranslateVoiceAdapter(Presets.getWelcomeZhEn());
        RecyclerView recycler_translate_voice = (RecyclerView) findCachedView(R.id.recycler_translate_voice);
        recycler_translate_voice.setLayoutManager(new LinearLayoutManager(this));
        recycler_translate_voice.setAdapter(adapter);

        TransAsrConfig config = new TransAsrConfig("YOUR_APP_ID", "YOUR_SECRET_KEY");
        translator = new TransAsrClient(this, config);
        translator.setRecognizeListener(new OnRecognizeListener() {
            @Override
            public void onRecognized(int code, RecognitionResult result) {
                // Only a zero code with a zero error becomes a chat item; a nonzero code is
                // ignored without any message.
                if (code == 0) {
                    if (result.getError() == 0) {
                        TranslateVoiceModel entity;
                        // Speech recognized as Chinese goes on the left; anything else goes on the
                        // right.
                        if (Objects.equals(result.getFrom(), Language.Chinese.getCode())) {
                            entity = new TranslateVoiceModel(R.layout.item_translate_voice_left);
                        } else {
                            entity = new TranslateVoiceModel(R.layout.item_translate_voice_right);
                        }
                        entity.setContent(result.getAsrResult());
                        entity.setTranslation(result.getTransResult());
                        TranslateVoiceAdapter adapter = TranslateVoiceActivity.this.adapter;
                        if (adapter != null) {
                            adapter.addData(entity);
                        }

                        scrollToBottom();
                    } else {
                        // On a recognition error, the text and error are logged and a failure tip
                        // is shown, anchored at the exit button.
                        System.out.println("最终识别结果：" + result.getAsrResult());
                        System.out.println("语音翻译出错 错误码：" + result.getError() + " 错误信息：" + result.getErrorMsg());

                        TranslateVoiceActivity.this.showFailTip(findCachedView(R.id.ib_exit), "识别失败！");
                    }

                }
            }
        });

        showBannerAds((FrameLayout) findCachedView(R.id.fl_ads), (FrameLayout) findCachedView(R.id.fl_ads_small));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer if init created it.
        if (translator != null) {
            translator.destroy();
        }
    }

    /**
     * Looks up views by id once and keeps them in a map keyed by the boxed id. A null lookup is
     * stored too, but get returns null for it, so that id is searched again on each call.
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
