/*
 * Exercises the video editor reached by picking the one video from the second tab, using
 * PickerMediaTest's helpers. The file is random bytes, so each test sets up playback itself. It
 * sets the VideoView duration and registers media info for the path with ShadowMediaPlayer. It
 * then prepares a separate MediaPlayer on that path and hands it to the view's prepared listener.
 * One test mutes, trims, adds text and a watermark, and exports to TPActivity. The other deletes
 * the source before export and expects a failure toast with the player still playing.
 */
package com.ixsavo.control.iten.activity;

import static com.ixsavo.control.iten.activity.PickerMediaTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.VideoView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.view.VideoCropSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoCastEditTest {

    @Test
    public void trimmedVideoWithStickersIsExportedAndCastMuted() throws Exception {
        String source = video("v.mp4");
        Intent intent = openFromSecondTab("视频投屏", VideoTPActivity.class, 0);
        VideoTPActivity activity = Robolectric.buildActivity(VideoTPActivity.class, intent).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        // The picked model's path must reach the VideoView unchanged.
        assertEquals(source, shadowOf(videoView).getVideoPath());
        shadowOf(videoView).setDuration(60000);
        // Gives this path a 60000 ms duration and a 0 ms preparation delay, matching the duration
        // the provider reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(source);
        player.prepare();
        // The test calls the prepared listener directly with its own player, so the activity works
        // on a player the test can query.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        activity.findViewById(R.id.iv_mute).performClick();
        assertEquals("已静音", Screens.toast());

        activity.findViewById(R.id.ivCrop).performClick();
        Screens.idle();
        VideoCropSeekBar bar = activity.findViewById(R.id.video_crop_seek_bar);
        // Presses 10 px inside the bar's right edge and lifts at its middle. The right handle must
        // then end below 40000 of the 60000 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 10, 0));
        assertTrue(bar.getRightSlideMillis() < 40000);

        // Opens the text panel, types the text and picks text row 2, then confirms with ivDone.
        // The watermark panel follows: row 0, confirmed with ivDone2.
        activity.findViewById(R.id.llText).performClick();
        ((EditText) activity.findViewById(R.id.et_text)).setText("你好");
        tap(activity, R.id.recycler_text, 2);
        activity.findViewById(R.id.ivDone).performClick();
        activity.findViewById(R.id.llWatermark).performClick();
        tap(activity, R.id.recycler_watermark, 0);
        activity.findViewById(R.id.ivDone2).performClick();

        // Export must show a progress dialog and then start TPActivity with TYPE 2 and the mute
        // flag set. The exported model's path must lie in the app's movies folder.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(Screens.dialogTexts().contains("正在处理视频"));
        Intent cast = started(activity, TPActivity.class);
        assertEquals(2, cast.getIntExtra("TYPE", 0));
        assertTrue(cast.getBooleanExtra("IS_MUTE", false));
        MediaModel exported = cast.getParcelableExtra("MODEL");
        assertTrue(exported.getPath().startsWith(App.getContext().getMoviesDir()));
        // The exported file must equal the source byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(new File(exported.getPath()).toPath()));
    }

    @Test
    public void failedExportResumesThePreview() throws Exception {
        String source = video("v.mp4");
        VideoTPActivity activity = Robolectric.buildActivity(VideoTPActivity.class, openFromSecondTab("视频投屏", VideoTPActivity.class, 0)).setup().get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        shadowOf(videoView).setDuration(60000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(source);
        player.prepare();
        // Sets how the shadow reacts to calls made on this player in an invalid state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.llWatermark).performClick();
        tap(activity, R.id.recycler_watermark, 0);
        // Deleting the source after the watermark is chosen makes the export fail.
        new File(source).delete();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // The null check keeps Screens.toast from being read before any toast exists. The preview
        // must be playing again once the failure toast appears.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "视频编辑失败".equals(Screens.toast()));
        assertTrue(player.isPlaying());
    }
}
