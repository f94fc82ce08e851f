/*
 * Tests the voice translation screen opened from the home entry, with audio and storage
 * permissions granted before it opens. The first test picks a language pair from a dialog and
 * checks the labels and the welcome text. It then holds the talk button to show the recording
 * dialog, checks the recogniser's source language, and feeds two final results straight into the
 * recogniser's listener. The second test presses and releases with no result, and expects a
 * failure tip with the list unchanged. The client and its listener are read from private fields
 * through Screens.field.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.translate.asr.OnRecognizeListener;
import com.baidu.translate.asr.TransAsrClient;
import com.baidu.translate.asr.data.RecognitionResult;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest {

    @Test
    public void pairSetsLabelsAndWelcome_holdRecognizesChosenDirection_resultsAddedLeftOrRight() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TranslateVoiceActivity activity = openVoiceTranslation();
        RecyclerView list = activity.findViewById(R.id.recycler_translate_voice);
        // The list starts with two items. Picking the pair raises the count to 4 and adds the
        // welcome text.
        assertEquals(2, list.getAdapter().getItemCount());

        activity.findViewById(R.id.qtv_language).performClick();
        Screens.clickDialogText("中日对话");
        Screens.idle();
        assertEquals("中日对话翻译", ((TextView) activity.findViewById(R.id.qtv_language)).getText().toString());
        assertEquals("日本語を話す", ((TextView) activity.findViewById(R.id.rb_translate_voice2)).getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(activity).contains("欢迎使用语音翻译，目前支持中日互译"));

        // Choosing the second side makes the hold recognise Japanese. The dialog title must match
        // that side's label, and the client's from field must be jp.
        activity.findViewById(R.id.rb_translate_voice2).performClick();
        View talk = activity.findViewById(R.id.iv_voice);
        touch(talk, MotionEvent.ACTION_DOWN);
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record.isShowing());
        assertEquals("日本語を話す", ((TextView) record.findViewById(R.id.tv_title)).getText().toString());
        ImageView gif = record.findViewById(R.id.iv_record_gif);
        // Waits until the recording image has a drawable before the release.
        Screens.waitFor(() -> gif.getDrawable() != null);
        TransAsrClient client = Screens.field(activity, "translator");
        assertEquals("jp", Screens.field(client, "from"));
        touch(talk, MotionEvent.ACTION_UP);
        // Releasing the button must close the recording dialog.
        assertFalse(record.isShowing());

        OnRecognizeListener listener = Screens.field(client, "listener");
        // Each final result adds one row. A jp-source result lands on the right at position 4, and
        // a zh-source result on the left at position 5.
        listener.onRecognized(OnRecognizeListener.TYPE_FINAL_RESULT, new RecognitionResult(0, "", "jp", "こんにちは", "你好"));
        listener.onRecognized(OnRecognizeListener.TYPE_FINAL_RESULT, new RecognitionResult(0, "", "zh", "谢谢", "ありがとう"));
        Screens.idle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(R.layout.item_translate_voice_right, list.getAdapter().getItemViewType(4));
        assertEquals(R.layout.item_translate_voice_left, list.getAdapter().getItemViewType(5));
        assertTrue(Screens.texts(activity).contains("ありがとう"));
    }

    @Test
    public void failedRecognitionShowsTip() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TranslateVoiceActivity activity = openVoiceTranslation();
        View talk = activity.findViewById(R.id.iv_voice);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Releasing with no recognised result must show the failure tip and add no rows to the two
        // initial ones.
        touch(talk, MotionEvent.ACTION_UP);
        Screens.idle();
        assertTrue(Screens.dialogTexts().contains("识别失败！"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_translate_voice)).getAdapter().getItemCount());
    }

    private static TranslateVoiceActivity openVoiceTranslation() {
        Intent intent = Screens.openEntry("语音翻译");
        assertEquals(TranslateVoiceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TranslateVoiceActivity.class, intent).setup().get();
    }

    /**
     * Dispatches one event of the given action at the view's origin, with zero times, then calls
     * Screens.idle.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        Screens.idle();
    }
}
