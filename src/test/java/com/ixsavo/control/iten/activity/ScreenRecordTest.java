/*
 * Records the screen from the entry that opens LupinActivity. Audio permission and all-files
 * access are granted first. The first press on the record button asks for capture consent, and an
 * OK result starts the chronometer and posts a notification. The second press stops recording,
 * saves one mp4 in the app's movies folder, passes its path to the media scanner and shows a
 * toast.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;


import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    @Test
    public void startAndStopARecording_theVideoIsSavedAndScanned() {
        App app = App.getContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        LupinActivity activity = Robolectric.buildActivity(LupinActivity.class, Screens.openEntry("录屏")).setup().get();
        Chronometer time = activity.findViewById(R.id.c_time);
        time.dispatchWindowVisibilityChanged(View.VISIBLE); // Robolectric never tells views their window is shown

        activity.findViewById(R.id.qib_lz).performClick();
        // The consent screen is the activity started for result by the first press.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // Advancing the looper 3.5 s moves the chronometer past three whole seconds, so it reads
        // 00:03 rather than 00:04.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", time.getText().toString());
        // The first notification posted is expected to carry the service-started text.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals("录屏服务已启动", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        activity.findViewById(R.id.qib_lz).performClick();
        Screens.idle();
        assertEquals("录屏已保存！", ShadowToast.getTextOfLatestToast());
        // Exactly one file must exist, named vid_ plus anything plus .mp4, so the stop saved a
        // single recording.
        File[] saved = new File(app.getMoviesDir()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("vid_.*\\.mp4"));
        // The saved file's absolute path must be among the paths sent to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // Two seconds after stopping, the chronometer is expected to read 00:00 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00", time.getText().toString());
    }
}
