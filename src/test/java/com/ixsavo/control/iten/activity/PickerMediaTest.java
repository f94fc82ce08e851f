/*
 * Drives the media picker under Robolectric. Helpers write real PNG files and random-byte files
 * into the emulated DCIM and Movies folders. A query-only provider registered under the authority
 * "media" serves those files back as MediaStore rows. The helpers chain in a set order:
 * openFromSecondTab opens the second tab of MainActivity and clicks an entry. It then hands the
 * captured for-result request to pick, which builds the picker, taps rows, confirms and feeds the
 * picker's result back to the starter. Finally, started checks which screen the starter opened
 * next. VideoCastEditTest imports these static helpers.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PickerMediaTest {

    /** MediaStore for the tests: lists the pictures in DCIM and the videos in Movies, by name. */
    public static class MediaProvider extends Screens.QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The choice between images and videos rests only on whether the URI path contains
            // "images". Any other URI is answered from Movies with video columns.
            boolean images = uri.getPath().contains("images");
            File dir = Environment.getExternalStoragePublicDirectory(images ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_MOVIES);
            // A missing folder gives an empty cursor rather than an error. The empty-video test
            // depends on this.
            File[] files = dir.exists() ? dir.listFiles(File::isFile) : new File[0];
            // Sorting by path fixes the row order, so adapter position 0 is the first file by
            // name. For example, p0.png comes before p1.png and v.mp4 is row 0.
            Arrays.sort(files);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                // Every file gets a fixed duration of 60000 ms and fixed dimensions. Only the
                // projected columns are copied, in projection order, and a projected column
                // missing from this map is filled with null.
                Map<String, Object> row = Map.of("_data", file.getPath(), "mime_type", images ? "image/png" : "video/mp4",
                        "_size", file.length(), "duration", 60000L, "width", images ? 80 : 320, "height", images ? 60 : 240);
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }
    }

    /**
     * Writes an 80x60 PNG into DCIM, creating the folder if needed, and returns its path. The
     * random generator is seeded with the colour, so equal colours give equal pixels. XOR with a
     * value below 0x20 changes only the low five bits of the blue channel.
     */
    static String picture(String name, int rgb) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(rgb);
        for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) image.setRGB(x, y, rgb ^ random.nextInt(0x20));
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /**
     * Writes 4096 random bytes under an mp4 name into Movies and returns the path. The content is
     * not a playable video, so tests that prepare it must register media info with
     * ShadowMediaPlayer themselves.
     */
    static String video(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[4096];
        new Random().nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /**
     * Registers the provider before the tab opens, so any picker started from the returned
     * activity lists the files that picture and video wrote.
     */
    static MainActivity secondTab() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return Screens.secondTab();
    }

    static void tap(Activity activity, int recyclerId, int position) {
        tap(activity.getWindow().getDecorView(), recyclerId, position);
    }

    /**
     * Looks up the list inside the given root view, then calls Screens.layOutAllRows first. This
     * matters because findViewHolderForAdapterPosition returns null for a position with no bound
     * view, and the click would then throw. Screens.idle follows the click.
     */
    static void tap(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        Screens.layOutAllRows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /**
     * Waits until at least one row has loaded, so this helper needs a folder that holds files. The
     * empty-video test builds its picker directly instead.
     */
    static PickerMediaActivity picker(IntentForResult request) {
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return picker;
    }

    /**
     * Taps each position in the order given, then presses the top-bar confirm text. The picker's
     * result code and result intent are delivered to the starter under the original request
     * intent.
     */
    static void pick(Activity starter, IntentForResult request, int... positions) {
        PickerMediaActivity picker = picker(request);
        for (int position : positions) tap(picker, R.id.recyclerPickerMedia, position);
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // Clears the activities already recorded on the starter. The next intent that started
        // reads is then one launched after this result.
        shadowOf(starter).clearNextStartedActivities();
        shadowOf(starter).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.idle();
    }

    /**
     * The positions are adapter rows in path order. The returned intent is the one for screen that
     * the main activity starts after receiving the picker's result.
     */
    static Intent openFromSecondTab(String entry, Class<?> screen, int... positions) {
        MainActivity main = secondTab();
        Screens.clickEntry(main, entry);
        pick(main, shadowOf(main).getNextStartedActivityForResult(), positions);
        return started(main, screen);
    }

    /**
     * Waits until the activity has started something, then consumes that intent. It fails unless
     * the intent's component class is screen.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void picksPicturesUpToTheMaximumAndReturnsThem() throws Exception {
        // Ten pictures, p0.png to p9.png, are written with colour 0x102030 times i+1; for example,
        // p2 gets 0x306090.
        for (int i = 0; i < 10; i++) picture("p" + i + ".png", 0x102030 * (i + 1));
        // All ten rows are tapped. The test expects the limit dialog, and a returned list of nine
        // models whose first is p0.png.
        Intent splicing = openFromSecondTab("拼图", SplicingActivity.class, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertTrue(Screens.dialogTexts().contains("最多9张图片"));
        ArrayList<MediaModel> chosen = splicing.getParcelableArrayListExtra("MODEL_LIST");
        assertEquals(9, chosen.size());
        assertTrue(chosen.get(0).getPath().endsWith("p0.png"));
    }

    @Test
    public void noVideoShowsTheEmptyViewAndNothingToConfirm() {
        MainActivity main = secondTab();
        // No video files exist, so the provider returns an empty cursor and the picker shows its
        // empty text.
        Screens.clickEntry(main, "视频投屏");
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Screens.waitFor(() -> Screens.texts(picker).contains("暂无视频"));

        // Confirming with nothing chosen must raise a prompt dialog and leave the picker open.
        picker.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(Screens.dialogTexts().contains("请选择视频"));
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void refusedStorageShowsThePermissionViewUntilGranted() throws Exception {
        picture("a.png", 0xff0000);
        MainActivity main = secondTab();
        // Access is set to ignored after the tab opens but before the entry is clicked, so the
        // picker starts without all-files access.
        Screens.allFilesAccess(AppOpsManager.MODE_IGNORED);
        Screens.clickEntry(main, "图片投屏");
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // The picker's first for-result start is taken as the settings request. Answering it with
        // RESULT_CANCELED keeps access refused, and the permission message appears.
        IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertTrue(Screens.texts(picker).contains("未授予访问存储权限，无法访问本地图片！"));

        // The grant text in the empty view starts a new request carrying
        // XXPermissions.REQUEST_CODE. Access is switched to allowed before the OK result arrives,
        // so the picker then loads the single picture a.png.
        Screens.clickText(picker.findViewById(R.id.emptyView), "去授权");
        Screens.idle();
        settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(XXPermissions.REQUEST_CODE, settings.requestCode);
        Screens.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_OK, null);
        RecyclerView list = picker.findViewById(R.id.recyclerPickerMedia);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
