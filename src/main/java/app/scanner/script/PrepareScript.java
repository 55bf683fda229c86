package app.scanner.script;

import android.renderscript.Allocation;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;

/**
 * Crops and rotates a one-byte-per-pixel frame. Variables as a script's: 0 the input frame, 3 the
 * crop's top and 4 its left (unsigned 32-bit), both in the coordinates of the frame turned upright.
 * rotate fills out, row after row, from the input turned by the angle (degrees, about the frame's
 * centre; nearest pixel, black outside the frame).
 */
public final class PrepareScript {
    public final RenderScript renderScript;
    /**
     * Shared by the callers for packing the offsets; guarded by this script's lock.
     */
    public FieldPacker packer;
    private Allocation input;
    private long top;
    private long left;
    private float angle;

    public PrepareScript(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public synchronized void setVar(int index, Allocation allocation) {
        if (index != 0) {
            throw new IllegalArgumentException("No allocation variable " + index);
        }
        this.input = allocation;
    }

    public synchronized void setVar(int index, FieldPacker value) {
        // The packer is reused for the next variable, so its value is read now.
        byte[] data = value.getData();
        long u32 = (data[0] & 0xffL) | (data[1] & 0xffL) << 8 | (data[2] & 0xffL) << 16 | (data[3] & 0xffL) << 24;
        if (index == 3) {
            this.top = u32;
        } else if (index == 4) {
            this.left = u32;
        } else {
            throw new IllegalArgumentException("No u32 variable " + index);
        }
    }

    public synchronized void setAngle(float angle) {
        this.angle = angle;
    }

    public synchronized void rotate(Allocation out) {
        int width = input.getType().getX();
        int height = input.getType().getY();
        byte[] in = new byte[width * height];
        input.copyTo(in);
        int outWidth = out.getType().getX();
        int outHeight = out.getType().getY();
        byte[] pixels = new byte[outWidth * outHeight];

        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // Turned by a quarter, the upright frame has width and height swapped.
        boolean swap = Math.abs(Math.round(sin)) == 1;
        double uprightCenterX = ((swap ? height : width) - 1) / 2.0;
        double uprightCenterY = ((swap ? width : height) - 1) / 2.0;
        double centerX = (width - 1) / 2.0;
        double centerY = (height - 1) / 2.0;
        for (int y = 0; y < outHeight; y++) {
            double dy = top + y - uprightCenterY;
            for (int x = 0; x < outWidth; x++) {
                double dx = left + x - uprightCenterX;
                long sourceX = Math.round(centerX + dx * cos - dy * sin);
                long sourceY = Math.round(centerY + dx * sin + dy * cos);
                if (sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height) {
                    pixels[y * outWidth + x] = in[(int) sourceY * width + (int) sourceX];
                }
            }
        }
        out.copyFrom(pixels);
    }
}
