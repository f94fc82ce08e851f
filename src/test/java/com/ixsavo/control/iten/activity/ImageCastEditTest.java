/*
 * Robolectric tests of ImageTPActivity, the picture cast screen, built on PickerMediaTest's static
 * helpers that make picture files, open a screen from the second tab for given picker positions,
 * tap list items and fetch started intents. One test adds a watermark and a coloured,
 * half-transparent text sticker, applies them and checks that the cast intent carries a newly
 * written picture plus the chosen interval. The others cover the ends of the list, discarding
 * stickers that were never applied, and adding pictures through the picker, which also brings back
 * the arrows for a single picture.
 */
package com.ixsavo.control.iten.activity;

import static com.ixsavo.control.iten.activity.PickerMediaTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.entity.MediaModel;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageCastEditTest {

    /**
     * Waits for the first picture to reach the image view, so each test starts once it is shown.
     */
    private static ImageTPActivity open(Intent intent) {
        ImageTPActivity activity = Robolectric.buildActivity(ImageTPActivity.class, intent).setup().get();
        Screens.waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable() != null);
        return activity;
    }

    /**
     * Reads the fill colour of a text colour swatch; the position must already be laid out, or the
     * holder lookup returns null.
     */
    private static int swatchColor(ImageTPActivity activity, int position) {
        RecyclerView colors = activity.findViewById(R.id.recycler_text);
        View swatch = colors.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item);
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void stickersAreMergedIntoThePictureThatIsCastWithTheInterval() throws Exception {
        // Made in reverse of their cast order; the final asserts expect first at index 0 and
        // second at index 1.
        String second = picture("b.png", 0x0000ff);
        String first = picture("a.png", 0xff0000);
        ImageTPActivity activity = open(openFromSecondTab("图片投屏", ImageTPActivity.class, 0, 1));
        // Auto-play item 2 becomes the AUTO_PLAY extra of 2 checked on the cast intent.
        tap(activity, R.id.recycler_view_auto_play, 2);

        activity.findViewById(R.id.tv_edit).performClick();
        // Edit tool 1 opens the watermark panel and tool 2 the text panel.
        tap(activity, R.id.recycler_view_edit, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_watermark).getVisibility());
        tap(activity, R.id.recycler_watermark, 0);
        activity.findViewById(R.id.btnWatermarkApply).performClick();
        tap(activity, R.id.recycler_view_edit, 2);
        ((EditText) activity.findViewById(R.id.et_text)).setText("HELLO");
        tap(activity, R.id.recycler_text, 1);
        assertEquals(Color.parseColor("#E02020"), swatchColor(activity, 1));
        assertEquals(Color.TRANSPARENT, swatchColor(activity, 0));
        ((SeekBar) activity.findViewById(R.id.seekBarAlpha)).setProgress(128);
        // A progress of 128 is shown as an alpha of 0.5.
        assertTrue(Screens.texts(activity).contains("透明度:0.5"));
        activity.findViewById(R.id.btnTextApply).performClick();
        Screens.idle();

        // With stickers still on the picture, moving on asks whether to apply them; confirming
        // merges them and empties the sticker view.
        activity.findViewById(R.id.iv_next).performClick();
        assertTrue(Screens.dialogTexts().contains("是否应用当前修改？"));
        Screens.clickDialogText("确定");
        Screens.idle();
        assertTrue(((StickerView) activity.findViewById(R.id.sticker_view)).isNoneSticker());

        activity.findViewById(R.id.top_bar_right_image).performClick();
        Intent cast = started(activity, TPActivity.class);
        assertEquals(1, cast.getIntExtra("TYPE", 0));
        assertEquals(2, cast.getIntExtra("AUTO_PLAY", 0));
        ArrayList<MediaModel> list = cast.getParcelableArrayListExtra("MODEL_LIST");
        // The merged picture is cast from a new file that keeps the 80-pixel width of the source,
        // while the unedited second picture keeps its own path.
        assertNotEquals(first, list.get(0).getPath());
        assertEquals(80, BitmapFactory.decodeFile(list.get(0).getPath()).getWidth());
        assertEquals(second, list.get(1).getPath());
    }

    @Test
    public void endsOfTheListUnappliedStickersAndAddedPictures() throws Exception {
        String third = picture("c.png", 0x00ff00);
        picture("b.png", 0x0000ff);
        picture("a.png", 0xff0000);
        ImageTPActivity activity = open(openFromSecondTab("图片投屏", ImageTPActivity.class, 0, 1));
        // At the first picture the up arrow only toasts; of the two taps of next, the first
        // reaches the second picture and the other toasts.
        activity.findViewById(R.id.iv_up).performClick();
        assertEquals("没有上一张了", Screens.toast());
        activity.findViewById(R.id.iv_next).performClick();
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals("没有下一张了", Screens.toast());

        activity.findViewById(R.id.tv_edit).performClick();
        tap(activity, R.id.recycler_view_edit, 1);
        // Watermark 3 is added but not applied, so casting first asks; cancelling drops the
        // sticker and starts nothing.
        tap(activity, R.id.recycler_watermark, 3);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(Screens.dialogTexts().contains("是否应用当前修改？"));
        Screens.clickDialogText("取消");
        Screens.idle();
        assertTrue(((StickerView) activity.findViewById(R.id.sticker_view)).isNoneSticker());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Edit tool 0 starts the picker for a result; picking position 2 appends the third
        // picture, giving three to cast.
        tap(activity, R.id.recycler_view_edit, 0);
        pick(activity, shadowOf(activity).getNextStartedActivityForResult(), 2);
        activity.findViewById(R.id.top_bar_right_image).performClick();
        ArrayList<MediaModel> list = started(activity, TPActivity.class).getParcelableArrayListExtra("MODEL_LIST");
        assertEquals(3, list.size());
        assertEquals(third, list.get(2).getPath());
    }

    @Test
    public void picturesAddedToASinglePictureGetTheArrows() throws Exception {
        picture("b.png", 0x0000ff);
        picture("a.png", 0xff0000);
        // Only position 0 is selected, so the next arrow starts hidden until a second picture is
        // picked.
        ImageTPActivity activity = open(openFromSecondTab("图片投屏", ImageTPActivity.class, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_next).getVisibility());
        activity.findViewById(R.id.tv_edit).performClick();
        tap(activity, R.id.recycler_view_edit, 0);
        pick(activity, shadowOf(activity).getNextStartedActivityForResult(), 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_up).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_next).getVisibility());
    }
}
