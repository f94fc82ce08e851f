/*
 * Tests the audio cast screen reached through the second tab's 音频投屏 entry. A provider registered
 * under the media authority answers queries with rows built from real files written to the app's
 * music directory. The first test lists those files, renames one and deletes the other, records a
 * new file through the hold-to-record dialog, and casts a row to TPActivity on a connected device.
 * A second test swaps in a MediaRecorder shadow whose start can fail and whose stop always fails,
 * and checks that both recorders it starts end up released.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.view.RecordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AudioCastTest {

    /** The media provider: answers MediaLoader's audio query from real files. */
    public static class AudioStore extends Screens.QueryOnlyProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; the test clears
         * it first.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Each row fills the projection's columns by position with the path, the size, a
            // duration of 65000 ms and a MIME type. 65000 ms is 65 s, which the list shows as
            // 01:05.
            for (File file : files) cursor.addRow(new Object[]{file.getAbsolutePath(), file.length(), 65000L, "audio/mpeg"});
            return cursor;
        }
    }

    @Test
    public void listsRecordsRenamesDeletesAndCastsAudio() throws Exception {
        AudioStore.files.clear();
        for (String name : new String[]{"song.mp3", "talk.m4a"}) {
            File file = new File(App.getContext().getMusicDir(), name);
            Files.write(file.toPath(), new byte[4096]);
            AudioStore.files.add(file);
        }
        Robolectric.setupContentProvider(AudioStore.class, "media");
        AudioTPActivity activity = Robolectric.buildActivity(AudioTPActivity.class, Screens.openEntry("音频投屏")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // waitFor keeps idling the main looper until the adapter holds both files, failing after
        // 10 s.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Screens.idle();
        assertEquals(Arrays.asList("song.mp3", "01:05", "重命名", "删除", "投屏", "talk.m4a", "01:05", "重命名", "删除", "投屏"), Screens.texts(list));

        list.getChildAt(0).findViewById(R.id.iv_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_input);
        // The rename field offers the name without its extension; the confirmed name keeps .mp3,
        // giving music.mp3.
        assertEquals("song", name.getText().toString());
        name.setText("music");
        rename.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        View delete = list.getChildAt(1).findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick(); // a second tap while the row is being removed
        Screens.idle();
        // Despite the double tap, only talk.m4a is gone and music.mp3 remains.
        assertEquals(Arrays.asList("music.mp3", "01:05", "重命名", "删除", "投屏"), Screens.texts(list));

        shadowOf(App.getContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.record_button).performClick();
        View record = activity.getWindow().getDecorView().findViewById(R.id.iv_record);
        // The record view's grandparent is the RecordDialog itself, kept to check isShow() and its
        // timer.
        RecordDialog dialog = (RecordDialog) record.getParent().getParent();
        // a tap without holding records nothing and keeps the dialog open
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle();
        assertTrue(dialog.isShow());
        assertEquals("music.mp3", Screens.texts(list).get(0));
        // A long press starts recording and the following ACTION_UP ends it. The new file, named
        // with digits and .mp3, takes row 0 and pushes music.mp3 to the second row, whose texts
        // start at index 5.
        record.performLongClick();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle();
        assertTrue(Screens.texts(list).get(0).matches("\\d+\\.mp3"));
        assertEquals("music.mp3", Screens.texts(list).get(5));
        // the closed dialog's clock has stopped
        Timer clock = Screens.field(dialog, "timer");
        // java.util.Timer throws IllegalStateException from schedule once it has been cancelled,
        // so this shows the dialog cancelled its timer.
        assertThrows(IllegalStateException.class, () -> clock.schedule(new TimerTask() { public void run() { } }, 0));

        list.getChildAt(1).findViewById(R.id.iv_tp).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        // Row 1 now holds music.mp3; the cast intent carries TYPE 3 and that row's MediaModel
        // under MODEL.
        assertEquals(3, cast.getIntExtra("TYPE", 0));
        MediaModel model = cast.getParcelableExtra("MODEL");
        assertEquals(AudioStore.files.get(0).getAbsolutePath(), model.getPath());

        // TPActivity is built only after connectDevice has started screening and connected the
        // first device in the list.
        Screens.connectDevice();
        TPActivity player = Robolectric.buildActivity(TPActivity.class, cast).setup().get();
        Screens.idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.cl_video_controller).getVisibility());
        assertFalse(player.isFinishing());
    }

    /** A microphone that another app holds (start fails while busy), stopped before it captured any audio (stop fails). */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static because Robolectric makes a shadow for each MediaRecorder; while busy is set,
         * start throws as if the microphone were taken.
         */
        static boolean busy;
        static final List<ShadowMediaRecorder> started = new ArrayList<>();

        @Implementation
        protected void start() {
            // Added before the busy check, so a recorder whose start throws is still tracked and
            // its release can be checked.
            started.add(this);
            if (busy) throw new IllegalStateException("start failed");
            super.start();
        }

        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void recorderIsReleasedWhenStartOrStopFails() {
        FailingRecorder.started.clear();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        AudioTPActivity activity = Robolectric.buildActivity(AudioTPActivity.class, Screens.openEntry("音频投屏")).setup().get();
        activity.findViewById(R.id.record_button).performClick();
        View record = activity.getWindow().getDecorView().findViewById(R.id.iv_record);
        // The first long press fails to start and shows the toast; the second one starts, and its
        // ACTION_UP calls the stop that always throws.
        FailingRecorder.busy = true;
        record.performLongClick();
        assertEquals("录音机已被占用或录音权限被禁止", Screens.toast());
        FailingRecorder.busy = false;
        record.performLongClick();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle();
        // Both recorders, the one whose start failed and the one whose stop failed, must end in
        // STATE_RELEASED.
        assertEquals(2, FailingRecorder.started.size());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FailingRecorder.started.get(0).getState());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FailingRecorder.started.get(1).getState());
    }
}
