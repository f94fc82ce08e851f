// Replacement for MagicShow's add-sticker helpers (not served): an image sticker from a resource, a text sticker drawn to a bitmap.
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

public final class StickerUtils {
    private StickerUtils() {
    }

    public static void addImageSticker(StickerView view, int drawableRes) {
        view.addSticker(view.getResources().getDrawable(drawableRes, null));
    }

    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, float alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha((int) (alpha * 255));
        paint.setTypeface(typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, view.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        view.addSticker(new BitmapDrawable(view.getResources(), bitmap));
    }
}
