/*
 * Exercises TPActivity against App's screening object, reading its private media.url, muted,
 * playing and casting fields by reflection. One test casts two pictures with AUTO_PLAY and
 * advances the main looper 3 s at a time to watch the URL change. Another plays, pauses and
 * unmutes a video, then leaves through the confirm dialog. A third opens the screen without a
 * connected device and expects an error toast and a finish.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CastPlayerTest {

    @Test
    public void picturesAreCastOneByOneAtTheAutoPlayInterval() throws Exception {
        Screens.connectDevice();
        ArrayList<MediaModel> pictures = new ArrayList<>(Arrays.asList(media("/sdcard/a.jpg"), media("/sdcard/b.jpg")));
        Robolectric.buildActivity(TPActivity.class, new Intent(App.getContext(), TPActivity.class)
                .putExtra("MODEL_LIST", pictures).putExtra("TYPE", 1).putExtra("AUTO_PLAY", 1)).setup();
        Screens.idle();
        // Screens.field reads a field declared on the object's own class, so the nested calls walk
        // screening.media.url.
        assertEquals("/sdcard/a.jpg", Screens.field(Screens.field(App.getContext().screening, "media"), "url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("/sdcard/b.jpg", Screens.field(Screens.field(App.getContext().screening, "media"), "url"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After b, the next step brings back a, so the pictures loop.
        assertEquals("/sdcard/a.jpg", Screens.field(Screens.field(App.getContext().screening, "media"), "url"));
    }

    @Test
    public void videoPlaysPausesAndMutes_leavingAsksAndStopsTheCast() throws Exception {
        Screens.connectDevice();
        TPActivity activity = Robolectric.buildActivity(TPActivity.class, new Intent(App.getContext(), TPActivity.class)
                .putExtra("MODEL", media("/sdcard/v.mp4")).putExtra("TYPE", 2).putExtra("IS_MUTE", true)).setup().get();
        Screens.idle();
        Object screening = App.getContext().screening;
        assertEquals("/sdcard/v.mp4", Screens.field(Screens.field(screening, "media"), "url"));
        assertEquals(true, Screens.field(screening, "muted"));
        activity.findViewById(R.id.iv_play).performClick();
        Screens.idle();
        assertEquals(false, Screens.field(screening, "playing"));
        // The second play click resumes playback, and the mute click turns the initial IS_MUTE
        // value of true into false.
        activity.findViewById(R.id.iv_play).performClick();
        activity.findViewById(R.id.iv_mute).performClick();
        Screens.idle();
        assertEquals(true, Screens.field(screening, "playing"));
        assertEquals(false, Screens.field(screening, "muted"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        activity.onBackPressed();
        assertTrue(Screens.dialogTexts().contains("是否退出投屏？"));
        Screens.clickDialogText("确定");
        // Confirming does not finish the activity at once; it finishes only after the looper runs
        // and casting has been turned off.
        assertFalse(activity.isFinishing());
        Screens.idle();
        assertEquals(false, Screens.field(screening, "casting"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoConnectedDeviceTheCastFailsAndTheScreenCloses() {
        TPActivity activity = Robolectric.buildActivity(TPActivity.class, new Intent(App.getContext(), TPActivity.class)
                .putExtra("MODEL", media("/sdcard/a.mp3")).putExtra("TYPE", 3)).setup().get();
        Screens.idle();
        assertEquals("投屏错误，请重试", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    /**
     * substring(8) drops the eight characters of /sdcard/, so /sdcard/a.jpg is named a.jpg.
     */
    private static MediaModel media(String path) {
        MediaModel model = new MediaModel();
        model.setPath(path);
        model.setName(path.substring(8));
        return model;
    }
}
