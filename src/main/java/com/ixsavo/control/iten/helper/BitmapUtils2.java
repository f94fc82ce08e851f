package com.ixsavo.control.iten.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils2 {

    private static final int MAX_SIZE = 1080;

    /**
     * 按最长边不超过 1080 像素采样加载图片，失败时返回 1x1 的空图
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
