/*
 * Static preset data for the app: a ten-color palette, two lists of twenty mipmap icon ids, a
 * language list with short codes, a variant of that list with an auto-detect entry first,
 * two-message welcome lists for voice translation between Chinese and another language, and a
 * reader for text assets. The palette, icon and language lists are static fields that are filled
 * on the first getter call that finds them empty, and every getter returns that same live
 * instance, so all callers share it and share any changes made to it. getLanguagesWithAuto fills
 * itself from getLanguages. Each welcome getter builds a new list on every call.
 */
package com.ixsavo.control.iten.helper;

import android.graphics.Color;
import android.os.Environment;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.LanguageModel;
import com.ixsavo.control.iten.entity.TranslateVoiceModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Presets {
    /**
     * Resolved once, when Presets is first loaded, so it keeps the directory path from that moment
     * and does not change afterwards.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Only getFiles exposes this list, and nothing in this class adds to it, so its contents are
     * whatever callers put into the instance that getFiles returns.
     */
    private static final ArrayList<File> files = new ArrayList<>();

    /**
     * Filled by getXiaoIconIds with resources 01 to 20 in order, so index i holds resource number
     * i + 1.
     */
    private static final ArrayList<Integer> xiaoIconIds = new ArrayList<>();

    /**
     * Filled by getDaIconIds with resources 01 to 20 in order, so index i holds resource number i
     * + 1.
     */
    private static final ArrayList<Integer> daIconIds = new ArrayList<>();

    private static final ArrayList<Integer> colorPalette = new ArrayList<>();

    /**
     * Fills the list only while it is empty, so it is built on the first call. If a caller clears
     * the returned list, the next call fills it again. If a caller adds to it, the list is not
     * empty and is never refilled, so the added value stays. Index 0 is Color.BLACK, and indexes 1
     * to 9 are parsed from the hex strings in the order written.
     */
    public static ArrayList<Integer> getColorPalette() {
        if (colorPalette.isEmpty()) {
            colorPalette.add(Color.BLACK);
            colorPalette.add(Color.parseColor("#E02020"));
            colorPalette.add(Color.parseColor("#FA6400"));
            colorPalette.add(Color.parseColor("#F7B500"));
            colorPalette.add(Color.parseColor("#6DD400"));
            colorPalette.add(Color.parseColor("#44D7B6"));
            colorPalette.add(Color.parseColor("#32C5FF"));
            colorPalette.add(Color.parseColor("#0091FF"));
            colorPalette.add(Color.parseColor("#6236FF"));
            colorPalette.add(Color.parseColor("#B620E0"));
        }
        return colorPalette;
    }

    /**
     * Same lazy fill as getColorPalette. A caller that clears the list gets all twenty ids back on
     * the next call.
     */
    public static ArrayList<Integer> getXiaoIconIds() {
        if (xiaoIconIds.isEmpty()) {
            xiaoIconIds.add(R.mipmap.xiao01);
            xiaoIconIds.add(R.mipmap.xiao02);
            xiaoIconIds.add(R.mipmap.xiao03);
            xiaoIconIds.add(R.mipmap.xiao04);
            xiaoIconIds.add(R.mipmap.xiao05);
            xiaoIconIds.add(R.mipmap.xiao06);
            xiaoIconIds.add(R.mipmap.xiao07);
            xiaoIconIds.add(R.mipmap.xiao08);
            xiaoIconIds.add(R.mipmap.xiao09);
            xiaoIconIds.add(R.mipmap.xiao10);
            xiaoIconIds.add(R.mipmap.xiao11);
            xiaoIconIds.add(R.mipmap.xiao12);
            xiaoIconIds.add(R.mipmap.xiao13);
            xiaoIconIds.add(R.mipmap.xiao14);
            xiaoIconIds.add(R.mipmap.xiao15);
            xiaoIconIds.add(R.mipmap.xiao16);
            xiaoIconIds.add(R.mipmap.xiao17);
            xiaoIconIds.add(R.mipmap.xiao18);
            xiaoIconIds.add(R.mipmap.xiao19);
            xiaoIconIds.add(R.mipmap.xiao20);
        }
        return xiaoIconIds;
    }

    /**
     * Same lazy fill as getXiaoIconIds, with the twenty da resources in the same order.
     */
    public static ArrayList<Integer> getDaIconIds() {
        if (daIconIds.isEmpty()) {
            daIconIds.add(R.mipmap.da01);
            daIconIds.add(R.mipmap.da02);
            daIconIds.add(R.mipmap.da03);
            daIconIds.add(R.mipmap.da04);
            daIconIds.add(R.mipmap.da05);
            daIconIds.add(R.mipmap.da06);
            daIconIds.add(R.mipmap.da07);
            daIconIds.add(R.mipmap.da08);
            daIconIds.add(R.mipmap.da09);
            daIconIds.add(R.mipmap.da10);
            daIconIds.add(R.mipmap.da11);
            daIconIds.add(R.mipmap.da12);
            daIconIds.add(R.mipmap.da13);
            daIconIds.add(R.mipmap.da14);
            daIconIds.add(R.mipmap.da15);
            daIconIds.add(R.mipmap.da16);
            daIconIds.add(R.mipmap.da17);
            daIconIds.add(R.mipmap.da18);
            daIconIds.add(R.mipmap.da19);
            daIconIds.add(R.mipmap.da20);
        }
        return daIconIds;
    }


    /**
     * Returns the shared list itself, not a copy, so an item added by one caller is seen by every
     * other caller.
     */
    public static ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Reads the asset line by line and appends each line without a separator, so line breaks are
     * lost: an asset holding "a", a newline, then "b" gives "ab". The reader is built without a
     * charset, so the platform default decoding applies.
     */
    public static String readAssetText(String fileName) {
        StringBuffer buffer = new StringBuffer();

        // Try-with-resources closes both readers even when reading throws.
        try (InputStreamReader reader = new InputStreamReader(App.getContext().getAssets().open(fileName));
             BufferedReader buffReader = new BufferedReader(reader)) {
            String line;
            while ((line = buffReader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * languagesWithAuto holds the same LanguageModel objects as languages, with one auto entry
     * placed before them.
     */
    private static final ArrayList<LanguageModel> languagesWithAuto = new ArrayList<>();
    private static final ArrayList<LanguageModel> languages = new ArrayList<>();

    /**
     * On the first fill, the auto entry (code "auto") is added first and then the twenty entries
     * of getLanguages are copied in, giving 21 entries. Every language therefore sits one index
     * later than in getLanguages: "zh" is index 0 there and index 1 here. addAll copies references
     * at fill time, so later changes to the languages list are not carried over.
     */
    public static ArrayList<LanguageModel> getLanguagesWithAuto() {
        if (languagesWithAuto.isEmpty()) {
            languagesWithAuto.add(new LanguageModel("自动检测", "auto"));
            languagesWithAuto.addAll(getLanguages());
        }
        return languagesWithAuto;
    }

    /**
     * Each entry pairs a display name with a short code, for example "zh", "en" or "jp". The codes
     * are not uniform: some have two letters and some have three, such as "kor" and "fra".
     */
    public static ArrayList<LanguageModel> getLanguages() {
        if (languages.isEmpty()) {
            languages.add(new LanguageModel("中文", "zh"));
            languages.add(new LanguageModel("英语", "en"));
            languages.add(new LanguageModel("日语", "jp"));
            languages.add(new LanguageModel("韩语", "kor"));
            languages.add(new LanguageModel("法语", "fra"));
            languages.add(new LanguageModel("西班牙语", "spa"));
            languages.add(new LanguageModel("俄语", "ru"));
            languages.add(new LanguageModel("葡萄牙语", "pt"));
            languages.add(new LanguageModel("德语", "de"));
            languages.add(new LanguageModel("意大利语", "it"));
            languages.add(new LanguageModel("丹麦语", "dan"));
            languages.add(new LanguageModel("荷兰语", "nl"));
            languages.add(new LanguageModel("马来语", "may"));
            languages.add(new LanguageModel("瑞典语", "swe"));
            languages.add(new LanguageModel("印尼语", "id"));
            languages.add(new LanguageModel("波兰语", "pl"));
            languages.add(new LanguageModel("罗马尼亚语", "rom"));
            languages.add(new LanguageModel("土耳其语", "tr"));
            languages.add(new LanguageModel("希腊语", "el"));
            languages.add(new LanguageModel("匈牙利语", "hu"));
        }
        return languages;
    }

    /**
     * Builds a new two-item list on each call, so callers may change it freely. The first item
     * uses the left layout and holds Chinese content with its English translation. The second uses
     * the right layout and holds English content with its Chinese translation.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhEn() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        // The layout resource id is passed to the constructor, and it is the only difference
        // between the two items apart from their texts.
        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中英互译");
        model0.setTranslation("Welcome to voice translation, it supports translation between Chinese and English");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("Press the button below to speak");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same two-item shape as getWelcomeZhEn. The other language here is French: the left item has
     * Chinese content and a French translation, and the right item the reverse.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhFr() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中法互译");
        model0.setTranslation("Bienvenue à la traduction vocale. Actuellement, la traduction chinoise - française est prise en charge");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("Appuyez sur le bouton ci - dessous pour commencer à parler");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with German as the other language.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhDe() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中德互译");
        model0.setTranslation("Willkommen bei der Sprachübersetzung. Derzeit unterstützt sie die deutsche Übersetzung von Sino");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("Drücken Sie den Knopf unten, um zu sprechen");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with Japanese as the other language.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhJa() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中日互译");
        model0.setTranslation("音声翻訳のご利用を歓迎します。現在は中日相互通訳をサポートしています");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("下のボタンを長押して話し始めましょう");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with Korean as the other language.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhKo() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中韩互译");
        model0.setTranslation("음성 통역을 사용하는 것을 환영합니다, 현재 한중 대역을 지원합니다");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("아래 단추를 길게 눌러 시작하세요");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with Russian as the other language.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhRu() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中俄互译");
        model0.setTranslation("Добро пожаловать пользоваться речевым переводом, в настоящее время поддерживать китайско - русский перевод");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("Нажмите кнопку внизу и начинайте говорить");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with Spanish as the other language.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhEs() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中西互译");
        model0.setTranslation("Bienvenido a la traducción del habla, ahora apoya la traducción entre China y Occidente");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("Presiona el botón de abajo y empieza a hablar");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }

    /**
     * Same shape as getWelcomeZhEn, with Thai as the other language. The right item's Chinese
     * translation is the same string used by every other welcome getter.
     */
    public static ArrayList<TranslateVoiceModel> getWelcomeZhTh() {
        ArrayList<TranslateVoiceModel> list = new ArrayList<>();

        TranslateVoiceModel model0 = new TranslateVoiceModel(R.layout.item_translate_voice_left);
        model0.setContent("欢迎使用语音翻译，目前支持中泰互译");
        model0.setTranslation("ยินดีต้อนรับสู่การแปลด้วยเสียงปัจจุบันสนับสนุนการแปลระหว่างจีนและไทย");
        list.add(model0);

        TranslateVoiceModel model1 = new TranslateVoiceModel(R.layout.item_translate_voice_right);
        model1.setContent("กดปุ่มด้านล่างเพื่อเริ่มต้นการสนทนา");
        model1.setTranslation("长按下方按钮开始说话吧");
        list.add(model1);

        return list;
    }
}
