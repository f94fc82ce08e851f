// Replacement for MagicShow's StickerView (not served): keeps image and text stickers, draws them, drags them while unlocked.
package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Drawable> stickers = new ArrayList<>();
    private final List<float[]> offsets = new ArrayList<>();
    private boolean locked;
    private int dragging = -1;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void addSticker(Drawable drawable) {
        stickers.add(drawable);
        offsets.add(new float[]{(getWidth() - drawable.getIntrinsicWidth()) / 2f, (getHeight() - drawable.getIntrinsicHeight()) / 2f});
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        offsets.clear();
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            Drawable d = stickers.get(i);
            float[] at = offsets.get(i);
            d.setBounds((int) at[0], (int) at[1], (int) at[0] + d.getIntrinsicWidth(), (int) at[1] + d.getIntrinsicHeight());
            d.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                for (int i = stickers.size() - 1; i >= 0 && dragging < 0; i--) {
                    if (stickers.get(i).getBounds().contains((int) event.getX(), (int) event.getY())) dragging = i;
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return false;
                offsets.get(dragging)[0] += event.getX() - lastX;
                offsets.get(dragging)[1] += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                dragging = -1;
                return super.onTouchEvent(event);
        }
    }
}
