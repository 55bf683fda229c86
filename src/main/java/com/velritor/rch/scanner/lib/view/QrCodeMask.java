/*
 * A custom view that dims everything outside a centred square and draws a white outline around the
 * square, sized afresh on each draw from the view's current width and height.
 */
package com.velritor.rch.scanner.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera picture outside a centred square where the QR code is to be held.
 */
public final class QrCodeMask extends View {
    /**
     * Side of the square as a fraction of the view's shorter side.
     */
    private static final float SIZE = 0.7f;

    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QrCodeMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB: alpha 0x99 is 153 of 255, a black at about 60% opacity.
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xffffffff);
        framePaint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, converted to screen pixels.
        framePaint.setStrokeWidth(3.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: for a 1080×1920 view, side = 756, left = (1080−756)/2 = 162 and top =
        // (1920−756)/2 = 582.
        float side = Math.min(getWidth(), getHeight()) * SIZE;
        float left = (getWidth() - side) / 2.0f;
        float top = (getHeight() - side) / 2.0f;
        RectF square = new RectF(left, top, left + side, top + side);
        Path shade = new Path();
        // Even-odd fill leaves the square unfilled, because it lies inside the full-view rectangle
        // and is enclosed twice; this makes the clear hole.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(square, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        // The frame is drawn after the shade so that it lies on top of it.
        canvas.drawRect(square, framePaint);
    }
}
