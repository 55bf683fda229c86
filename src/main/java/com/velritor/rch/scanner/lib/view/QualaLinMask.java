package com.velritor.rch.scanner.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera picture outside the band where the code line is read, below the toolbar. The
 * payment slip picture, when set, is shown faintly above the band as a guide.
 */
public final class QualaLinMask extends View {
    /**
     * Width of the band over its height.
     */
    private static final float BAND_RATIO = 8.0f;
    private static final float MARGIN = 0.05f;

    public Bitmap slipBitmap;
    private final RectF bounds = new RectF();
    private final RectF slipBounds = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slipPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int toolbarHeight;

    public QualaLinMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3.0f * context.getResources().getDisplayMetrics().density);
        slipPaint.setAlpha(96);
    }

    /**
     * Places the band in a view of the given size: full width less the margins, centred in the
     * space below the toolbar.
     */
    public synchronized void updateLayout(int width, int height) {
        float bandWidth = width * (1.0f - 2.0f * MARGIN);
        float bandHeight = bandWidth / BAND_RATIO;
        float left = width * MARGIN;
        float top = toolbarHeight + (height - toolbarHeight - bandHeight) / 2.0f;
        bounds.set(left, top, left + bandWidth, top + bandHeight);
        Bitmap bitmap = slipBitmap;
        if (bitmap != null && bitmap.getWidth() > 0) {
            float slipHeight = bandWidth * bitmap.getHeight() / bitmap.getWidth();
            slipBounds.set(left, top - slipHeight, left + bandWidth, top);
        }
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        updateLayout(getWidth(), getHeight());
    }

    /**
     * The band in view coordinates; a copy, which the caller may change.
     */
    public synchronized RectF getBounds() {
        return new RectF(bounds);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateLayout(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF band = getBounds();
        Bitmap bitmap = slipBitmap;
        if (bitmap != null) {
            synchronized (this) {
                canvas.drawBitmap(bitmap, null, slipBounds, slipPaint);
            }
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(band, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(band, framePaint);
    }
}
