// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (not served here: its decoders
// are native and need Play services). Only fromMediaImage is called; the luminance (Y plane) is
// copied at once, so the Image may be closed before the scanner runs.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        byte[] row = new byte[rowStride];
        for (int y = 0; y < height; y++) {
            int start = y * rowStride;
            int length = Math.min(rowStride, buffer.limit() - start);
            buffer.position(start);
            buffer.get(row, 0, length);
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = row[x * pixelStride];
            }
        }
        return new InputImage(luminance, width, height, rotationDegrees);
    }

    /** The grey (Y) bytes, width * height, row after row. */
    public ByteBuffer getByteBuffer() {
        return ByteBuffer.wrap(luminance).asReadOnlyBuffer();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
