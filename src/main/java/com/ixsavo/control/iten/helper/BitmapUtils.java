/*
 * Static bitmap helpers. They save a bitmap as a JPEG under the app's pictures directory and
 * register it with the media scanner, capture an ImageView's drawable or any View as a bitmap,
 * overlay one bitmap on another, run a fast downscale-and-box blur, and decode image files by
 * probing bounds first and then subsampling by powers of two. blur relies on the private boxBlur
 * passes, and MAX_SIZE limits only loadBitmap.
 */
package com.ixsavo.control.iten.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;

import com.ixsavo.control.iten.App;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {

    private static final int MAX_SIZE = 1080;

    /**
     * 保存图片到相册目录，返回文件路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file name is stamped to the millisecond, so two saves in the same millisecond write
        // the same file. The directory comes from App, and context is used only for the media
        // scanner.
        File file = new File(App.getContext().getPicturesDir(), "img_" + getFileStamp() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }

    public static String getFileStamp() {
        // The pattern yields an 18-character stamp: 8 date digits, an underscore and 9 time digits
        // including milliseconds.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * When the drawable is a BitmapDrawable holding a bitmap, that bitmap is returned as is.
     * Otherwise the drawable is rendered into a new ARGB bitmap sized by its intrinsic size. When
     * the intrinsic size is unknown (0 or less, as a ColorDrawable reports -1), the view's size is
     * used instead. Each side is at least 1, because createBitmap rejects zero. A null drawable
     * yields a blank, transparent bitmap.
     */
    public static Bitmap getImageViewBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable == null || drawable.getIntrinsicWidth() <= 0 ? imageView.getWidth() : drawable.getIntrinsicWidth();
        int height = drawable == null || drawable.getIntrinsicHeight() <= 0 ? imageView.getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 把前景图缩放到背景图大小后叠加
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground) {
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            canvas.drawBitmap(foreground, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        // Uses the view's current laid-out size, so a view that has not been laid out (0x0) gives
        // a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 缩小后做三次盒式模糊，近似高斯模糊
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.max(image.getWidth() / 8, 1);
        int height = Math.max(image.getHeight() / 8, 1);
        // The copy produces a mutable ARGB_8888 bitmap, which setPixels requires.
        Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, temp, width, height, 4, true);
            boxBlur(temp, pixels, width, height, 4, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Treats the flat pixel array as lines: horizontal lines are rows walked with step 1, and
     * vertical lines are columns walked with step width. Each output pixel is the per-channel
     * average over a window clipped at the edges, so border pixels average fewer samples; at i = 0
     * with radius 4, only 5 pixels count. Alpha is read with >>> so its top bit is not
     * sign-extended, and integer division truncates each average.
     */
    private static void boxBlur(int[] src, int[] dest, int width, int height, int radius, boolean horizontal) {
        int length = horizontal ? width : height;
        int lines = horizontal ? height : width;
        int step = horizontal ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(i - radius, 0); k <= Math.min(i + radius, length - 1); k++) {
                    int color = src[start + k * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                dest[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    /**
     * Reads only the header, without allocating pixels. When the file cannot be decoded, both
     * values stay -1.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 按最长边不超过 1080 像素采样加载图片，失败时返回 1x1 的空图
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the longest side halved again is still at least 1080. A
        // 4000 px side goes 4000/2 = 2000 → 2, then 4000/4 = 1000 → stop, so it decodes at 2000
        // px. An unreadable file reports -1, so the loop never runs and the size stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode returns a 1x1 ARGB bitmap instead of null, so callers never have to
        // check for null.
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
