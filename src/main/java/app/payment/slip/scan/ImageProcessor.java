/*
 * Turns each camera frame into a small grayscale image for OCR and queues it on the activity's
 * executor. invoke first drops the frame when no OCR thread is free and the last kept frame is
 * more recent than the rolling average OCR time. Otherwise it copies the Y plane into a
 * RenderScript allocation and maps the preview mask onto frame coordinates. It then runs
 * crop-and-rotate, bicubic resize, a 3×3 convolution and a contrast pass in that order, destroying
 * each intermediate allocation once the next stage has consumed it. A frame whose convolution
 * output has no strong value in its middle band is discarded as blurry. A kept frame updates
 * lastFrameTime and becomes an OcrTask that reads the same activity fields.
 */
package app.payment.slip.scan;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import android.util.Log;

import app.scanner.binding.R;
import app.scanner.script.HistogramScript;
import app.scanner.script.PrepareScript;
import app.support.MathHelper;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.view.QualaLinMask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgression;

/**
 * Kotlin function object taking the camera image and its rotation in degrees; the constructor's
 * arguments are kept as fields, so every frame reuses the same bounds rectangles and matrix
 * instead of allocating new ones.
 */
public final class ImageProcessor extends Lambda<Unit> implements Function2<Image, Integer, Unit> {
    public final QualaLinScannerActivity activity;
    /**
     * Shared mutable holder for the System.nanoTime value of the last frame sent to OCR; it is
     * written only when a frame passes the blur check and is read by the busy-executor drop test.
     */
    public final Ref.LongRef lastFrameTime;
    /**
     * Reused per frame: right and bottom are overwritten with the mask view's size, while left and
     * top are kept as supplied.
     */
    public final RectF sourceBounds;
    /**
     * Reused per frame and fully overwritten with the frame's size after rotation.
     */
    public final RectF targetBounds;
    /**
     * Reset and rebuilt for every frame before the mask rectangle is mapped.
     */
    public final Matrix transform;

    public ImageProcessor(QualaLinScannerActivity activity, Ref.LongRef lastFrameTime, RectF sourceBounds, RectF targetBounds, Matrix transform) {
        // Arity 2 matches Function2: the image and the rotation.
        super(2);
        this.activity = activity;
        this.lastFrameTime = lastFrameTime;
        this.sourceBounds = sourceBounds;
        this.targetBounds = targetBounds;
        this.transform = transform;
    }

    @Override
    public Unit invoke(Image image, Integer rotation) {
        // Rotation in degrees, used both to pick the target orientation and, negated, as the
        // script's rotation angle.
        int degrees = rotation.intValue();
        Intrinsics.checkNotNullParameter(image, "img");
        // Only the first plane is read; each of its bytes becomes one grayscale pixel.
        Image.Plane yPlane = image.getPlanes()[0];
        Intrinsics.checkNotNullExpressionValue(yPlane, "yPlane");
        ByteBuffer planeBuffer = yPlane.getBuffer();
        Intrinsics.checkNotNullExpressionValue(planeBuffer, "yPlane.buffer");
        int width = image.getWidth();
        int height = image.getHeight();
        // Row stride may exceed width because of padding at each row end, so rows cannot be copied
        // as one block.
        int rowStride = yPlane.getRowStride();
        Intrinsics.checkNotNullParameter(planeBuffer, "data");
        // Taken before any processing; this is the value stored in lastFrameTime if the frame is
        // kept.
        long nanoTime = System.nanoTime();
        // True when the active threads equal the pool's maximum, meaning no OCR thread is free;
        // the variable is reused later for the blur decision.
        boolean dropFrame = this.activity.executor.getActiveCount() == this.activity.executor.getMaximumPoolSize();

        // Drop the frame while all OCR threads are busy and less than an average OCR run has passed since the last frame
        if (dropFrame && nanoTime - this.lastFrameTime.element < this.activity.rollingAverage.average()) {
            // Example: with an average of 300 ms, the last kept frame 120 ms ago and no free
            // thread, 120 ms < 300 ms, so processing stops here before any allocation is made.
            Log.v("OCR", "drop frame: queue full");
            return Unit.INSTANCE;
        }

        RenderScript renderScript = QualaLinScannerActivity.getRenderScript(this.activity);
        // A single-byte-per-pixel 2D type matching the frame's width and height, used for the
        // full-frame input allocation.
        Type frameType = Type.createXY(QualaLinScannerActivity.getRenderScript(this.activity),
                Element.U8(QualaLinScannerActivity.getRenderScript(this.activity)), width, height);
        Intrinsics.checkNotNullExpressionValue(frameType, "Type.createXY(renderScri\u2026rame.width, frame.height)");
        Intrinsics.checkNotNullParameter(planeBuffer, "$this$toAllocation");
        Intrinsics.checkNotNullParameter(renderScript, "renderScript");
        Intrinsics.checkNotNullParameter(frameType, "type");
        // Copy the Y plane row by row, leaving out the row padding
        int bufferSize = frameType.getX() * frameType.getY();
        byte[] planeBytes = new byte[bufferSize];
        // The closed range 0..height*rowStride-1 with step rowStride yields exactly height row
        // starts. For example, width 640, rowStride 704 and height 480 give offsets 0, 704, …,
        // 479*704, and each iteration copies 640 bytes to planeBytes at 640*row, dropping the 64
        // padding bytes.
        IntProgression rowOffsets = IntProgression.Companion.fromClosedRange(0, frameType.getY() * rowStride - 1, rowStride);
        Iterator it = rowOffsets.iterator();
        int row = 0;
        while (it.hasNext()) {
            int offset = ((IntIterator) it).nextInt();
            ((Buffer) planeBuffer).position(offset);
            planeBuffer.get(planeBytes, frameType.getX() * row, frameType.getX());
            row++;
        }
        Allocation planeAllocation = Allocation.createTyped(renderScript, frameType);
        planeAllocation.copyFrom(planeBytes);
        Intrinsics.checkNotNullExpressionValue(planeAllocation, "Allocation.createTyped(r\u2026pyFrom(planeBuffer)\n    }");
        // Mask rectangle in the preview view's coordinates; mapRect below overwrites this RectF in
        // place with frame coordinates.
        RectF mask = ((QualaLinMask) this.activity.findCachedView(R.id.qualaLinPreviewMask)).getBounds();
        RectF sourceBounds = this.sourceBounds;
        QualaLinMask slipMask = (QualaLinMask) this.activity.findCachedView(R.id.qualaLinPreviewMask);
        Intrinsics.checkNotNullExpressionValue(slipMask, "qualaLinPreviewMask");
        // The source space is the whole mask view, from the supplied left and top to its measured
        // width and height.
        sourceBounds.right = (float) slipMask.getWidth();
        slipMask = (QualaLinMask) this.activity.findCachedView(R.id.qualaLinPreviewMask);
        Intrinsics.checkNotNullExpressionValue(slipMask, "qualaLinPreviewMask");
        sourceBounds.bottom = (float) slipMask.getHeight();
        // Rounded sine: 0 for 0 and 180 degrees, where the frame keeps its width and height
        double sineValue = Math.sin((((double) degrees) * 2.0d) * Math.PI / 360.0d) / ((double) 1);
        int roundedSine = 0;
        if (Double.isNaN(sineValue)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else if (sineValue > Integer.MAX_VALUE) {
            roundedSine = Integer.MAX_VALUE;
        } else if (sineValue < Integer.MIN_VALUE) {
            roundedSine = Integer.MIN_VALUE;
        } else {
            // Example: 90 degrees gives sin(π/2) = 1, 270 gives -1, and 180 gives a value of about
            // 1e-16 that rounds to 0, so only quarter turns count as rotated.
            roundedSine = (int) Math.round(sineValue);
        }
        RectF targetBounds = this.targetBounds;
        targetBounds.left = 0.0f;
        targetBounds.top = 0.0f;
        // Quarter-turn rotations swap the sides; for example, a 1280×720 frame at 90 degrees gives
        // a 720×1280 target.
        targetBounds.right = roundedSine == 0 ? (float) width : (float) height;
        targetBounds.bottom = roundedSine == 0 ? (float) height : (float) width;


        // Map the mask bounds into frame coordinates
        this.transform.reset();
        // CENTER scales uniformly by the smaller of the two axis ratios and centres the result, so
        // the mask keeps its aspect ratio; for example, a 1080×1920 view onto a 720×1280 target
        // scales by 2/3 on both axes.
        this.transform.setRectToRect(this.sourceBounds, this.targetBounds, Matrix.ScaleToFit.CENTER);
        this.transform.mapRect(mask);

        // Crop and rotate before resizing
        Rect rotateBounds = new Rect(MathHelper.roundToInt(mask.left), MathHelper.roundToInt(mask.top), MathHelper.roundToInt(mask.right), MathHelper.roundToInt(mask.bottom));
        float angle = (float) degrees;
        Type rotateType = Type.createXY(QualaLinScannerActivity.getRenderScript(this.activity),
                Element.U8(QualaLinScannerActivity.getRenderScript(this.activity)), rotateBounds.width(), rotateBounds.height());
        // Output of the crop-and-rotate stage, one byte per pixel and exactly the crop's size.
        Allocation rotateOut = Allocation.createTyped(QualaLinScannerActivity.getRenderScript(this.activity), rotateType);

        // Bind the frame and the crop offsets to the rotation script
        PrepareScript rotateScript = QualaLinScannerActivity.getPrepareScript(this.activity);
        synchronized (rotateScript) {
            rotateScript.setVar(0, planeAllocation);
        }
        PrepareScript topScript = QualaLinScannerActivity.getPrepareScript(this.activity);
        long topOffset = (long) rotateBounds.top;
        // The packer field is reset and refilled inside these blocks, so the lock keeps one
        // caller's offset from being mixed with another's while it is packed and bound.
        synchronized (topScript) {
            if (topScript.packer != null) {
                topScript.packer.reset();
            } else {
                // Four bytes hold the one unsigned 32-bit offset written by addU32.
                topScript.packer = new FieldPacker(4);
            }
            topScript.packer.addU32(topOffset);
            // Variable slot 3 receives the crop's top edge and slot 4 its left edge.
            topScript.setVar(3, topScript.packer);
        }
        PrepareScript leftScript = QualaLinScannerActivity.getPrepareScript(this.activity);
        long leftOffset = (long) rotateBounds.left;
        synchronized (leftScript) {
            if (leftScript.packer != null) {
                leftScript.packer.reset();
            } else {
                leftScript.packer = new FieldPacker(4);
            }
            leftScript.packer.addU32(leftOffset);
            leftScript.setVar(4, leftScript.packer);
        }
        // The angle is passed negated; rotate then fills rotateOut from the bound frame, the
        // offsets and this angle.
        QualaLinScannerActivity.getPrepareScript(this.activity).setAngle(-angle);
        QualaLinScannerActivity.getPrepareScript(this.activity).rotate(rotateOut);
        // The full-frame allocation is released as soon as rotation has consumed it.
        planeAllocation.destroy();
        // Scale the crop down to at most 900 pixels wide
        float selectedResizeScale = Math.min((float) rotateBounds.width(), 900.0f) / ((float) rotateBounds.width());
        // Example: a 1200×400 crop gives scale 0.75 and a 900×300 result, while a 600×200 crop
        // gives scale 1 and stays unchanged, so small crops are never enlarged; the int casts
        // truncate any fractional size.
        int resizedWidth = (int) (((float) rotateBounds.width()) * selectedResizeScale);
        int resizedHeight = (int) (((float) rotateBounds.height()) * selectedResizeScale);

        RenderScript renderScript4 = QualaLinScannerActivity.getRenderScript(this.activity);
        Intrinsics.checkNotNullExpressionValue(rotateOut, "rotateOut");
        // Taking the element from the rotated allocation keeps the single-byte format through the
        // resize.
        Type resizeType = Type.createXY(renderScript4, rotateOut.getElement(), resizedWidth, resizedHeight);
        Allocation resizeOut = Allocation.createTyped(QualaLinScannerActivity.getRenderScript(this.activity), resizeType);

        ScriptIntrinsicResize resizeScript = this.activity.resizeScript;
        // throwUninitializedPropertyAccessException always throws; the following throw null only
        // ends the branch.
        if (resizeScript == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resizeScript");
            throw null;
        } else {
            resizeScript.setInput(rotateOut);
            ScriptIntrinsicResize resizeScript2 = this.activity.resizeScript;
            if (resizeScript2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resizeScript");
                throw null;
            }
            else {
                // Bicubic sampling scales rotateOut into resizeOut's dimensions; rotateOut is then
                // destroyed because nothing later reads it.
                resizeScript2.forEach_bicubic(resizeOut);
                rotateOut.destroy();
                QualaLinScannerActivity qualaLinScannerActivity = this.activity;
                Intrinsics.checkNotNullExpressionValue(resizeOut, "resizeOut");
                RenderScript activityRenderScript = qualaLinScannerActivity.renderScript;
                if (activityRenderScript == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("renderScript");
                    throw null;
                }
                else {
                    // The convolution output shares the resized type, so its byte size equals
                    // resizedWidth*resizedHeight.
                    Allocation laplaceOut = Allocation.createTyped(activityRenderScript, resizeOut.getType());
                    ScriptIntrinsicConvolve3x3 laplaceScript = qualaLinScannerActivity.convolveScript;
                    if (laplaceScript == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("laplaceScript");
                        throw null;
                    } else {
                        laplaceScript.setInput(resizeOut);
                        ScriptIntrinsicConvolve3x3 convolve3x3 = qualaLinScannerActivity.convolveScript;
                        if (convolve3x3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("laplaceScript");
                            throw null;
                        }
                        // Applies the script's 3×3 kernel to every pixel of resizeOut; these
                        // output bytes are what the sharpness check reads.
                        convolve3x3.forEach(laplaceOut);
                        Intrinsics.checkNotNullExpressionValue(laplaceOut, "laplaceOut");

                        int bytesSize = laplaceOut.getBytesSize();
                        byte[] laplaceBytes = new byte[bytesSize];
                        // Copied to the heap so the allocation can be destroyed before the scan
                        // below.
                        laplaceOut.copyTo(laplaceBytes);
                        laplaceOut.destroy();

                        // Checks for a blurry frame in the middle of the mask
                        float size = (float) bytesSize;
                        // Only indices from 10% to 90% of the buffer are scanned, skipping the top
                        // and bottom rows; for example, 900×300 = 270000 bytes gives indices 27000
                        // to 242999.
                        int varianceMin = MathHelper.roundToInt(0.1f * size);
                        int varianceMax = MathHelper.roundToInt(size * 0.9f);

                        // The frame is assumed blurry until one response reaches the threshold.
                        dropFrame = true;

                        while (varianceMin < varianceMax) {
                            // Java bytes are signed, so masking with 0xff reads the unsigned
                            // value; a single value of 150 or more is enough to keep the frame.
                            if ((laplaceBytes[varianceMin] & 0xff) >= 150) {
                                dropFrame = false;
                                break;
                            }
                            varianceMin++;
                        }

                        if (dropFrame) {
                            // A blurry frame only releases its buffer; lastFrameTime is left
                            // unchanged, so the busy check keeps measuring from the last kept
                            // frame.
                            resizeOut.destroy();
                            Log.v("OCR", "drop frame: blurry");
                        } else {
                            // Stamped with the time taken at entry, before the frame is queued.
                            this.lastFrameTime.element = nanoTime;
                            Allocation contrastOut = Allocation.createTyped(QualaLinScannerActivity.getRenderScript(this.activity), resizeType);
                            HistogramScript contrastScript = this.activity.contrastScript;
                            if (contrastScript == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("contrastScript");
                                throw null;
                            } else {
                                contrastScript.analyze(resizeOut);
                                HistogramScript contrastScript2 = this.activity.contrastScript;
                                if (contrastScript2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("contrastScript");
                                    throw null;
                                } else {
                                    contrastScript2.apply(resizeOut, contrastOut);
                                    // One byte per pixel, row after row without padding, matching
                                    // the width and height passed to OcrTask.
                                    byte[] frame = new byte[(resizedWidth * resizedHeight)];
                                    contrastOut.copyTo(frame);
                                    resizeOut.destroy();
                                    contrastOut.destroy();
                                    // The task runs on the same executor whose saturation gates
                                    // the drop test at the start of invoke; it carries this
                                    // processor for access to the activity.
                                    this.activity.executor.execute(new OcrTask(this, frame, resizedWidth, resizedHeight));
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
