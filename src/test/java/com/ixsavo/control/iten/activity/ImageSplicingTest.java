/*
 * Robolectric tests of SplicingActivity opened with two generated pictures, covering its frame
 * page and its side-by-side page. Shared helpers find a page's fragment once both pictures are in
 * its row, read the row's frame colour and first bitmap, and drag a cut handle, then check the cut
 * size. The tests set frame widths and colours, cut pictures, add and remove each page while its
 * pictures load, and check that the side-by-side result is saved and cast only with a connected
 * device, at a size derived from the screen.
 */
package com.ixsavo.control.iten.activity;

import static com.ixsavo.control.iten.activity.PickerMediaTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;
import com.ixsavo.control.iten.fragment.FrameSplicingFragment;
import com.ixsavo.control.iten.fragment.HorizontalSplicingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the README's start mode: BitmapFactory reads files through the host's native graphics
public class ImageSplicingTest {

    /**
     * Makes a red and a blue picture and opens the screen from the second tab with picker
     * positions 0 and 1.
     */
    private static SplicingActivity openWithTwoPictures() throws Exception {
        picture("a.png", 0xff0000);
        picture("b.png", 0x0000ff);
        return Robolectric.buildActivity(SplicingActivity.class, openFromSecondTab("拼图", SplicingActivity.class, 0, 1)).setup().get();
    }

    /**
     * Returns the view of the first fragment of the given type after its picture row holds both
     * children; a missing type fails with the type as message.
     */
    private static View page(SplicingActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(fragment)) continue;
            LinearLayout images = fragment.requireView().findViewById(R.id.ll_splicing);
            Screens.waitFor(() -> images.getChildCount() == 2);
            return fragment.requireView();
        }
        throw new AssertionError(type);
    }

    /**
     * No background means no frame colour and reads as transparent; any other background is taken
     * to be a ColorDrawable.
     */
    private static int frameColor(LinearLayout images) {
        return images.getBackground() == null ? Color.TRANSPARENT : ((ColorDrawable) images.getBackground()).getColor();
    }

    private static Bitmap firstImage(LinearLayout images) {
        return ((BitmapDrawable) ((ImageView) images.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Drags the cut handle by (dx, dy) and confirms: the first picture is cut, and its view takes the cut size. */
    private static void cutAndCheck(View page, int handle, float dx, float dy, int confirm) {
        LinearLayout images = page.findViewById(R.id.ll_splicing);
        Bitmap before = firstImage(images);
        page.findViewById(R.id.btn_cut).performClick();
        Screens.idle();
        View view = page.findViewById(handle);
        // A press at (5, 5) and a move to (5 + dx, 5 + dy) drags the handle by the requested
        // offset.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
        page.findViewById(confirm).performClick();
        Bitmap cut = firstImage(images);
        // A horizontal drag must narrow the first picture; otherwise the drag is vertical and must
        // shorten it.
        assertTrue(dx > 0 ? cut.getWidth() < before.getWidth() : cut.getHeight() < before.getHeight());
        images.measure(0, 0); // nothing stretches the cut picture back
        // A 0 spec is UNSPECIFIED, so the child reports the size its content asks for, which must
        // be the cut bitmap's size.
        assertEquals(cut.getWidth(), images.getChildAt(0).getMeasuredWidth());
        assertEquals(cut.getHeight(), images.getChildAt(0).getMeasuredHeight());
    }

    @Test
    public void framePageSetsFrameLayoutsAndColoursAndCutsTheImages() throws Exception {
        SplicingActivity activity = openWithTwoPictures();
        View page = page(activity, FrameSplicingFragment.class);
        LinearLayout images = page.findViewById(R.id.ll_splicing);
        page.findViewById(R.id.btn_frame).performClick();
        // Frame choice 3 pads the row by 10dp, rounded to pixels, and starts with a black frame.
        page.findViewById(R.id.rb_frame3).performClick();
        assertEquals(Math.round(10 * activity.getResources().getDisplayMetrics().density), images.getPaddingLeft());
        assertEquals(Color.BLACK, frameColor(images));
        tap(page, R.id.recycler_frame_color, 2);
        assertEquals(Color.parseColor("#44D7B6"), frameColor(images));
        page.findViewById(R.id.rb_frame1).performClick();
        assertEquals(0, images.getPaddingLeft());
        page.findViewById(R.id.btn_frame_confirm).performClick();

        // Dragging the left cut handle 40 pixels right must narrow the first picture.
        cutAndCheck(page, R.id.iv_frame_cut_left, 40, 0, R.id.btn_cut_confirm);
    }

    @Test
    public void sideBySideCutMakesThePicturesShorter() throws Exception {
        SplicingActivity activity = openWithTwoPictures();
        activity.findViewById(R.id.tv_horizontal).performClick();
        // On the side-by-side page the top handle is dragged 40 pixels down, so the height
        // shrinks, and its confirm button has another id.
        cutAndCheck(page(activity, HorizontalSplicingFragment.class), R.id.iv_frame_cut_top, 0, 40, R.id.btn_cut_ok);
    }

    @Test
    public void leavingAPageWhileItsPicturesLoadCrashesNothing() throws Exception {
        SplicingActivity activity = openWithTwoPictures();
        ArrayList<MediaModel> list = activity.getIntent().getParcelableArrayListExtra("MODEL_LIST");
        FragmentManager pages = activity.getSupportFragmentManager();
        for (Fragment page : new Fragment[]{new FrameSplicingFragment(list), new HorizontalSplicingFragment(list)}) {
            // Threads alive before the add; any thread not in this set afterwards is taken to be a
            // picture loader.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            pages.beginTransaction().add(page, null).commitNow(); // its view is made and its pictures start loading
            for (Thread loader : Thread.getAllStackTraces().keySet()) {
                // Waits up to ten seconds for each new thread, so its results are already posted
                // when the page goes.
                if (!before.contains(loader)) loader.join(10000);
            }
            // Removing the page before the idle below means the posted loading results arrive
            // after its view is gone, which must not throw.
            pages.beginTransaction().remove(page).commitNow();
            Screens.idle(); // runs what the loading thread handed to the main thread
        }
    }

    @Test
    public void sideBySidePageIsSavedAndCastOnlyWithAConnectedDevice() throws Exception {
        SplicingActivity activity = openWithTwoPictures();
        activity.findViewById(R.id.tv_horizontal).performClick();
        View page = page(activity, HorizontalSplicingFragment.class);
        LinearLayout images = page.findViewById(R.id.ll_splicing);
        // Frame choice 2 pads by 5dp and colour position 5 gives #F71100; the saved picture below
        // includes this border.
        page.findViewById(R.id.rb_frame2).performClick();
        assertEquals(Math.round(5 * activity.getResources().getDisplayMetrics().density), images.getPaddingLeft());
        tap(page, R.id.recycler_frame_color, 5);
        assertEquals(Color.parseColor("#F71100"), frameColor(images));

        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("请先连接设备", Screens.toast());
        Screens.idle();
        // Drains every started intent; none may name a component, so no screen such as TPActivity
        // opens without a device.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        Screens.connectDevice();
        activity.findViewById(R.id.top_bar_right_image).performClick();
        Intent cast = started(activity, TPActivity.class);
        assertEquals(1, cast.getIntExtra("TYPE", 0));
        ArrayList<MediaModel> list = cast.getParcelableArrayListExtra("MODEL_LIST");
        // each 80x60 picture is scaled to a third of the screen's height, side by side, inside a 5dp border
        float height = activity.getResources().getDisplayMetrics().heightPixels / 3f;
        int border = Math.round(5 * activity.getResources().getDisplayMetrics().density);
        Bitmap saved = BitmapFactory.decodeFile(list.get(0).getPath());
        // For example, with heightPixels 1800 and density 2, height is 600, each picture is 800
        // wide and the border is 10, so the saved picture is 1620 by 620.
        assertEquals(2 * Math.round(80 * height / 60) + 2 * border, saved.getWidth());
        assertEquals(Math.round(height) + 2 * border, saved.getHeight());
    }
}
