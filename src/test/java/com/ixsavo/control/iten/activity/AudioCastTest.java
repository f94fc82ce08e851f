package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioCastTest {

    /** The media provider: answers MediaLoader's audio query from real files. */
    public static class AudioStore extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) cursor.addRow(new Object[]{file.getAbsolutePath(), file.length(), 65000L, "audio/mpeg"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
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
        AudioTPActivity activity = Robolectric.buildActivity(AudioTPActivity.class, openEntry("音频投屏")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Screens.idle();
        assertEquals(Arrays.asList("song.mp3", "01:05", "talk.m4a", "01:05"), Screens.texts(list));

        list.getChildAt(0).findViewById(R.id.iv_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_input);
        assertEquals("song", name.getText().toString());
        name.setText("music");
        rename.findViewById(R.id.iv_confirm).performClick();
        Screens.idle();
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("music.mp3", "01:05"), Screens.texts(list));

        shadowOf(App.getContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(App.getContext().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), App.getContext().getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.record_button).performClick();
        View record = activity.getWindow().getDecorView().findViewById(R.id.iv_record);
        record.performLongClick();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.idle();
        assertTrue(Screens.texts(list).get(0).matches("\\d+\\.mp3"));
        assertEquals("music.mp3", Screens.texts(list).get(2));

        list.getChildAt(1).findViewById(R.id.iv_tp).performClick();
        Intent cast = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPActivity.class.getName(), cast.getComponent().getClassName());
        assertEquals(3, cast.getIntExtra("TYPE", 0));
        MediaModel model = cast.getParcelableExtra("MODEL");
        assertEquals(AudioStore.files.get(0).getAbsolutePath(), model.getPath());

        App.getContext().startScreening();
        Screens.idle();
        App.getContext().setConnectedDevice(App.getContext().deviceList.get(0));
        TPActivity player = Robolectric.buildActivity(TPActivity.class, cast).setup().get();
        Screens.idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.cl_video_controller).getVisibility());
        assertFalse(player.isFinishing());
    }

    private static Intent openEntry(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab2).performClick();
        Screens.idle();
        RecyclerView entries = main.findViewById(R.id.recycler_second_tab);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (Screens.texts(entries.getChildAt(i)).contains(title)) entries.getChildAt(i).performClick();
        }
        Screens.idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
