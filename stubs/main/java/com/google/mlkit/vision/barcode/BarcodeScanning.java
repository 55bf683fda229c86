// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (not served here: its
// decoder is native and needs Play services). The client decodes QR codes from the image's
// luminance with ZXing core, on a background thread as ML Kit does; the Task is the real
// play-services-tasks one.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BarcodeScanning {
    private static final Executor DETECTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "barcode-detector");
        thread.setDaemon(true);
        return thread;
    });

    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().build());
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        boolean qr = options.formats == Barcode.FORMAT_ALL_FORMATS
                || (options.formats & Barcode.FORMAT_QR_CODE) != 0;
        return image -> {
            TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
            DETECTOR.execute(() -> {
                try {
                    source.setResult(qr ? decodeQr(image) : new ArrayList<>());
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            });
            return source.getTask();
        };
    }

    private static List<Barcode> decodeQr(InputImage image) {
        ByteBuffer buffer = image.getByteBuffer();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        int width = image.getWidth();
        int height = image.getHeight();
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            barcodes.add(new Barcode(result.getText()));
        } catch (ReaderException notFound) {
            // No readable QR code in this frame: an empty list, as ML Kit gives.
        }
        return barcodes;
    }
}
