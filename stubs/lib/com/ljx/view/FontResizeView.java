/*
 * Stand-in for FontResizeView (com.ljx.view): a slider with 7 steps of font size, 15 to 27 sp in
 * steps of 2, starting on the standard step 21 sp. Touching or dragging selects the step nearest
 * to the finger; the listener hears the size in sp whenever the step changes, and once at the end
 * of a touch that changed nothing.
 */
package com.ljx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FontResizeView extends View {

    public interface OnFontChangeListener {
        void onFontChange(float fontSize);
    }

    private static final float[] SIZES = {15, 17, 19, 21, 23, 25, 27};
    private static final int STANDARD = 3;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float radius;
    private int selected = STANDARD;
    private boolean reported;
    private OnFontChangeListener listener;

    /**
     * The sizes, step count and colours are fixed here, and attrs only goes to View, whereas the
     * library reads its range, grades and colours from XML attributes.
     */
    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        radius = 12 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(Color.GRAY);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(density);
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(56 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + radius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float stepX(int step) {
        return trackLeft() + (trackRight() - trackLeft()) * step / (SIZES.length - 1);
    }

    /**
     * Only the track, ticks and thumb are drawn; the library's view also draws text labels over
     * the track.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float tick = 6 * density;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, linePaint);
        for (int i = 0; i < SIZES.length; i++) {
            float x = stepX(i);
            canvas.drawLine(x, cy - tick, x, cy + tick, linePaint);
        }
        float x = stepX(selected);
        canvas.drawCircle(x, cy, radius, thumbPaint);
        canvas.drawCircle(x, cy, radius, thumbEdgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reported = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select(nearestStep(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                select(nearestStep(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                select(nearestStep(event.getX()));
                if (!reported) {
                    report();
                }
                return true;
            default:
                return true;
        }
    }

    private int nearestStep(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return selected;
        }
        int step = Math.round((x - trackLeft()) / width * (SIZES.length - 1));
        return Math.max(0, Math.min(SIZES.length - 1, step));
    }

    private void select(int step) {
        if (step != selected) {
            selected = step;
            invalidate();
            report();
        }
    }

    private void report() {
        reported = true;
        if (listener != null) {
            listener.onFontChange(SIZES[selected]);
        }
    }
}
