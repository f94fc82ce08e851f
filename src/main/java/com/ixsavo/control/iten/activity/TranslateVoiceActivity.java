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
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.adapter.TranslateVoiceAdapter;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdConfig;
import com.ixsavo.control.iten.entity.TranslateVoiceModel;
import com.ixsavo.control.iten.helper.PermissionHelper;
import com.ixsavo.control.iten.helper.ThisUtils;

import f.a.a.a.c_2;
import f.a.a.a.d_2;
import f.a.a.a.i.b_2;

import f.e.a.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class TranslateVoiceActivity extends AdBaseActivity {
    private TranslateVoiceAdapter adapter;

    private c_2 translator;
    private Dialog recordDialog;
    private String selectedLabel = "说中文";
    private HashMap _$_findViewCache;
    private final String[] dialogOptions = {
            "中英对话", "中日对话", "中韩对话", "中泰对话", "中德对话", "中俄对话", "中法对话", "中西对话"
    };
    private String sourceCode = f.a.a.a.i.a.Chinese.a();
    private String targetCode = f.a.a.a.i.a.English.a();
    private int selectedIndex;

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
        QMUIAlphaTextView qtv_language = (QMUIAlphaTextView) _$_findCachedViewById(R.id.qtv_language);
        qtv_language.setText(dialogOptions[selectedIndex] + "翻译");
        switch (selectedIndex) {
            case 1:
                targetCode = f.a.a.a.i.a.Japanese.a();
                RadioButton rb_translate_voice2_ja = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_ja.setText("日本語を話す");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtJ());
                }
                break;
            case 2:
                targetCode = f.a.a.a.i.a.Korean.a();
                RadioButton rb_translate_voice2_ko = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_ko.setText("한국말을하다");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtK());
                }
                break;
            case 3:
                targetCode = f.a.a.a.i.a.Thai.a();
                RadioButton rb_translate_voice2_th = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_th.setText("พูดภาษาไทย");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtT());
                }
                break;
            case 4:
                targetCode = f.a.a.a.i.a.German.a();
                RadioButton rb_translate_voice2_de = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_de.setText("Sprechen Sie Deutsch");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtG());
                }
                break;
            case 5:
                targetCode = f.a.a.a.i.a.Russian.a();
                RadioButton rb_translate_voice2_ru = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_ru.setText("говорить по - русски");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtR());
                }
                break;
            case 6:
                targetCode = f.a.a.a.i.a.French.a();
                RadioButton rb_translate_voice2_fr = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_fr.setText("Français parlé");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtF());
                }
                break;
            case 7:
                targetCode = f.a.a.a.i.a.Spanish.a();
                RadioButton rb_translate_voice2_es = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2_es.setText("Habla español");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtS());
                }
                break;
            default:
                targetCode = f.a.a.a.i.a.English.a();
                RadioButton rb_translate_voice2 = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                rb_translate_voice2.setText("Speak English");
                if (adapter != null) {
                    adapter.addData(ThisUtils.getZtE());
                }
                break;
        }
        scrollToBottom();
        RadioGroup rg_translate_voice = (RadioGroup) _$_findCachedViewById(R.id.rg_translate_voice);
        rg_translate_voice.check(R.id.rb_translate_voice1);
        View rb_translate_voice2 = _$_findCachedViewById(R.id.rb_translate_voice2);
        // The reverse direction is only offered for the first two language pairs
        boolean v = selectedIndex <= 1;
        rb_translate_voice2.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        QMUIAlphaTextView qtv_language = (QMUIAlphaTextView) _$_findCachedViewById(R.id.qtv_language);
        qtv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                com.qmuiteam.qmui.widget.dialog.b_2.b_3 builder =
                        new com.qmuiteam.qmui.widget.dialog.b_2.b_3(TranslateVoiceActivity.this);
                builder.b(dialogOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectedIndex != which) {
                            selectedIndex = which;
                            updateLanguageView();
                        }
                    }
                });
                builder.show();
            }
        });
        RadioGroup rg_translate_voice = (RadioGroup) _$_findCachedViewById(R.id.rg_translate_voice);
        rg_translate_voice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_translate_voice1:
                        RadioButton rb_translate_voice1 = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice1);
                        selectedLabel = rb_translate_voice1.getText().toString();
                        break;
                    case R.id.rb_translate_voice2:
                        RadioButton rb_translate_voice2 = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                        selectedLabel = rb_translate_voice2.getText().toString();
                        break;
                }
            }
        });
        QMUIAlphaImageButton iv_voice = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.iv_voice);
        iv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (!"1".equals(AdConfig.getConfigVersion())) {
                    // The flag is read but its value is not used
                    boolean adsBlocked = AdConfig.adsBlocked;
                }

                switch (event.getAction()) {
                    case 0:
                        if (i_2.d(TranslateVoiceActivity.this, "android.permission.RECORD_AUDIO", "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            showRecordDialog();
                            RadioButton rb_translate_voice2 = (RadioButton) _$_findCachedViewById(R.id.rb_translate_voice2);
                            if (rb_translate_voice2.isChecked()) {
                                c_2 translator = TranslateVoiceActivity.this.translator;
                                if (translator == null) {
                                    return true;
                                }
                                translator.b(targetCode, sourceCode);
                            } else {
                                c_2 translator = TranslateVoiceActivity.this.translator;
                                if (translator == null) {
                                    return true;
                                }
                                translator.b(sourceCode, targetCode);
                            }
                        } else {
                            PermissionHelper.requestPermissions(TranslateVoiceActivity.this, EmptyPermissionCallback.INSTANCE, "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                        }
                        break;
                    case 1:
                        if (recordDialog != null) {
                            Dialog dialog = TranslateVoiceActivity.this.recordDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            TranslateVoiceActivity.this.recordDialog = null;
                            c_2 translator = TranslateVoiceActivity.this.translator;
                            if (translator != null) {
                                translator.c();
                            }
                        }
                }

                return true;
            }
        });
    }

    private void scrollToBottom() {
        if (adapter != null) {
            RecyclerView recycler_translate_voice = (RecyclerView) _$_findCachedViewById(R.id.recycler_translate_voice);
            recycler_translate_voice.u1(adapter.getItemCount() - 1);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_translate_voice;
    }

    @Override
    protected void init() {
        QMUIAlphaImageButton ib_exit = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.ib_exit);
        ib_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        QMUIAlphaImageButton iv_clear = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateVoiceAdapter adapter = TranslateVoiceActivity.this.adapter;
                if (adapter != null) {
                    adapter.setNewInstance(new ArrayList());
                }
            }
        });
        setupListeners();
        adapter = new TranslateVoiceAdapter(ThisUtils.getZtE());
        RecyclerView recycler_translate_voice = (RecyclerView) _$_findCachedViewById(R.id.recycler_translate_voice);
        recycler_translate_voice.setLayoutManager(new LinearLayoutManager(this));
        recycler_translate_voice.setAdapter(adapter);

        d_2 config = new d_2("YOUR_APP_ID", "YOUR_SECRET_KEY");
        translator = new c_2(this, config);
        translator.a(new f.a.a.a.a() {
            @Override
            public void a(int code, b_2 result) {
                if (code == 0) {
                    if (result.b() == 0) {
                        TranslateVoiceModel entity;
                        if (Objects.equals(result.d(), f.a.a.a.i.a.Chinese.a())) {
                            entity = new TranslateVoiceModel(R.layout.item_translate_voice_left);
                        } else {
                            entity = new TranslateVoiceModel(R.layout.item_translate_voice_right);
                        }
                        entity.setContent(result.a());
                        entity.setTranslation(result.e());
                        TranslateVoiceAdapter adapter = TranslateVoiceActivity.this.adapter;
                        if (adapter != null) {
                            adapter.addData(entity);
                        }

                        scrollToBottom();
                    } else {
                        System.out.println("最终识别结果：" + result.a());
                        System.out.println("语音翻译出错 错误码：" + result.b() + " 错误信息：" + result.c());

                        TranslateVoiceActivity.this.showSuccessTip(_$_findCachedViewById(R.id.ib_exit), "识别失败！");
                    }

                }
            }
        });

        showBannerAds((FrameLayout) _$_findCachedViewById(R.id.fl_ads), (FrameLayout) _$_findCachedViewById(R.id.fl_ads_small));
    }

    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
}
