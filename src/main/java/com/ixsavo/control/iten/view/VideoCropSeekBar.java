/*
 * Custom view for choosing a start and end time within a video. The duration comes from the
 * video's metadata through setVideoUri, or from cropMaxInterval when it is still unknown. Both
 * setters reset the selection from 0 to the largest allowed span. Times map linearly onto a track
 * inset by one handle width on each side. onDraw paints the track, the selected range, handles
 * outside the range edges and a "mm:ss - mm:ss" label, and touch drags whichever handle is nearer,
 * clamped by moveHandle.
 */
package com.ixsavo.control.iten.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * 视频裁剪条：两个滑块选择视频的起止时间（毫秒）
 */
public class VideoCropSeekBar extends View {

    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Display density, cached so that the dp sizes (14 dp handles, 12 dp text, 48 dp height) scale
     * to pixels.
     */
    private final float density;
    private final float handleWidth;

    /**
     * Video length in ms, or 0 until known. A cropMaxInterval of 0 means the span is limited only
     * by the duration. leftMs and rightMs hold the current selection.
     */
    private long duration;
    private long cropMaxInterval;
    private long leftMs;
    private long rightMs;
    private int dragging = NONE;

    public VideoCropSeekBar(Context context) {
        this(context, null);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCropSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        handleWidth = 14 * density;
        trackPaint.setColor(Color.parseColor("#66000000"));
        rangePaint.setColor(Color.parseColor("#661E88E5"));
        handlePaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A content URI is read through the context, and any other URI through its path. Any failure
     * leaves duration unchanged, because it is assigned only when the value is greater than 0. The
     * retriever is released in finally on every path. When this runs after setCropMaxInterval, the
     * real duration replaces the fallback.
     */
    public void setVideoUri(Uri uri) {
        long videoDuration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if ("content".equals(uri.getScheme())) {
                retriever.setDataSource(getContext(), uri);
            } else {
                retriever.setDataSource(uri.getPath());
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                videoDuration = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (videoDuration > 0) {
            duration = videoDuration;
        }
        resetRange();
    }

    /**
     * Fills in duration only while it is still unknown, so calling this after a successful
     * setVideoUri keeps the real length.
     */
    public void setCropMaxInterval(long cropMaxInterval) {
        this.cropMaxInterval = cropMaxInterval;
        if (duration <= 0) {
            duration = cropMaxInterval;
        }
        resetRange();
    }

    public long getLeftSlideMillis() {
        return leftMs;
    }

    public long getRightSlideMillis() {
        return rightMs;
    }

    /**
     * With a duration of 60000 and a limit of 15000 this returns 15000. With a limit of 0 it
     * returns 60000.
     */
    private long maxInterval() {
        return cropMaxInterval > 0 ? Math.min(cropMaxInterval, duration) : duration;
    }

    private void resetRange() {
        leftMs = 0;
        rightMs = maxInterval();
        invalidate();
    }

    private float trackStart() {
        return handleWidth;
    }

    private float trackEnd() {
        return getWidth() - handleWidth;
    }

    /**
     * Linear mapping onto the inset track. At width 300 px and density 3, the handles are 42 px,
     * so the track runs from 42 to 258; 30000 ms of 60000 ms then gives 42 + 216 × 0.5 = 150.
     */
    private float msToX(long ms) {
        if (duration <= 0) {
            return trackStart();
        }
        return trackStart() + (trackEnd() - trackStart()) * ms / duration;
    }

    /**
     * Inverse of msToX, clamped to the range 0 to duration. It returns 0 when the view is too
     * narrow or the duration is unknown.
     */
    private long xToMs(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0 || duration <= 0) {
            return 0;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - trackStart()) / width));
        return (long) (ratio * duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 48 dp unless the parent imposes one. The width follows the
        // parent's spec.
        int height = resolveSize((int) (48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = 0;
        float bottom = getHeight();
        rect.set(trackStart(), top, trackEnd(), bottom);
        canvas.drawRect(rect, trackPaint);

        float left = msToX(leftMs);
        float right = msToX(rightMs);
        rect.set(left, top, right, bottom);
        canvas.drawRect(rect, rangePaint);

        // The handles sit outside the range: the left one ends at the left edge and the right one
        // starts at the right edge. At 0 and at duration they therefore fill the inset margins.
        rect.set(left - handleWidth, top, left, bottom);
        canvas.drawRect(rect, handlePaint);
        rect.set(right, top, right + handleWidth, bottom);
        canvas.drawRect(rect, handlePaint);

        // Vertically centres the text: the baseline is (height - ascent - descent) / 2, where
        // ascent is negative.
        float textY = (bottom - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText(formatTime(leftMs) + " - " + formatTime(rightMs), getWidth() / 2f, textY, textPaint);
    }

    /**
     * For example, 75500 ms is 75 s, which gives "01:15". Minutes do not roll into hours, so 3700
     * s gives "61:40".
     */
    private String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the gesture when disabled or when the duration is unknown lets the touch go to
        // other views.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float left = msToX(leftMs);
                float right = msToX(rightMs);
                // Distance from the touch to each handle's centre. A touch more than two handle
                // widths from both is not consumed, and a tie picks the left handle. The parent is
                // asked not to intercept, so a scrolling container cannot take over the drag.
                float toLeft = Math.abs(x - (left - handleWidth / 2));
                float toRight = Math.abs(x - (right + handleWidth / 2));
                if (Math.min(toLeft, toRight) > handleWidth * 2) {
                    dragging = NONE;
                    return false;
                }
                dragging = toLeft <= toRight ? LEFT : RIGHT;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied as well, and the parent may intercept touches
                // again afterwards.
                moveHandle(x);
                dragging = NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Adds or subtracts half a handle width so that a finger on a handle's centre maps to the
     * range edge. The left handle stays at most minGap below rightMs, no more than max below it,
     * and not below 0. The right handle is clamped the same way above leftMs and not beyond
     * duration. minGap is 1 s, or max if max is shorter. Example: with rightMs 20000 and max
     * 15000, leftMs stays within 5000 to 19000.
     */
    private void moveHandle(float x) {
        long max = maxInterval();
        long minGap = Math.min(1000, max);
        if (dragging == LEFT) {
            long ms = xToMs(x + handleWidth / 2);
            ms = Math.min(ms, rightMs - minGap);
            ms = Math.max(ms, rightMs - max);
            leftMs = Math.max(0, ms);
        } else if (dragging == RIGHT) {
            long ms = xToMs(x - handleWidth / 2);
            ms = Math.max(ms, leftMs + minGap);
            ms = Math.min(ms, leftMs + max);
            rightMs = Math.min(duration, ms);
        } else {
            return;
        }
        invalidate();
    }
}
