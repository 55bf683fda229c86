package app.payment.slip.scan;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import app.payment.model.CodeLineFactory;
import app.payment.model.CodeParser;
import app.payment.model.InvalidSlip;
import app.payment.model.InvoicePatterns;
import app.payment.model.ParseError;
import app.payment.model.ParsedLineMapper;
import app.payment.model.QualaLin;
import app.payment.model.ScanResult;
import app.payment.model.ScanSuccess;
import app.payment.model.SingleLineFactory;
import app.scanner.binding.RollingAverage;
import app.scanner.binding.ScannerUtils;
import b.a.a.a.a.scanner.OcrEngine;
import b.a.a.a.a.scanner.OcrResultCallable;
import app.util.StringHelper;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.googlecode.tesseract.android.PageIterator;
import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Runs OCR on one preprocessed frame and parses the text as a payment slip code line. If the slip
 * is valid and not cut off at the frame edge, it returns the slip to the activity and finishes it.
 * imageData holds one byte per pixel, row after row with no padding, so it must hold at least
 * width * height bytes.
 */
public final class OcrTask implements Runnable {
    public final ImageProcessor processor;

    public final byte[] imageData;

    public final int width;

    public final int height;

    public OcrTask(ImageProcessor processor, byte[] imageData, int width, int height) {
        this.processor = processor;
        this.imageData = imageData;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        try {
            String rawData;
            long t = System.nanoTime();
            OcrEngine ocrEngine = this.processor.activity.ocrService;
            if (ocrEngine == null) {
                l.n.b.k_2.h("ocrService");
                throw null;
            }
            byte[] imageData = this.imageData;
            int width = this.width;
            int height = this.height;
            TimeUnit timeoutUnit = TimeUnit.MILLISECONDS;
            l.n.b.k_2.d(imageData, "image");
            l.n.b.k_2.d(timeoutUnit, "unit");
            TessBaseAPI tessBaseAPI;
            // The pool returns null when no instance is free. A new instance is then created and
            // initialised, and at the end it is offered back to the same pool.
            TessBaseAPI tesseract = ocrEngine.tesseractPool.acquire();
            if (tesseract == null) {
                // No pooled instance: set up a new Tesseract engine
                tessBaseAPI = new TessBaseAPI();
                File dataPathFile = ocrEngine.context.getCacheDir();
                l.n.b.k_2.c(dataPathFile, "context.cacheDir");
                String dataPath = dataPathFile.getAbsolutePath() + File.separator;
                if (dataPath == null) {
                    throw new IllegalArgumentException("Data path must not be null!");
                } else {
                    if (!dataPath.endsWith(File.separator)) {
                        dataPath = StringHelper.newBuilderWith(dataPath).append(File.separator).toString();
                    }
                    // The cache directory must already contain a tessdata subfolder with a
                    // .traineddata file for each language in lang, or initialisation fails with
                    // IllegalArgumentException.
                    if (!new File(dataPath).exists()) {
                        throw new IllegalArgumentException("Data path does not exist!");
                    } else {
                        File tessdataDir = new File(StringHelper.concatStrings(dataPath, "tessdata"));
                        if (!tessdataDir.exists() || !tessdataDir.isDirectory()) {
                            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
                        } else {
                            String lang = "oab";
                            // lang may list several languages joined by "+". Entries starting with
                            // "~" are not checked for data files.
                            for (String s : lang.split("\\+")) {
                                if (!s.startsWith("~")) {
                                    File file = new File(tessdataDir + File.separator + s + ".traineddata");
                                    if (!file.exists()) {
                                        throw new IllegalArgumentException("Data file not found at " + file);
                                    } else if ((s.equals("ara") || s.equals("hin")) && !new File(tessdataDir + File.separator + s + ".cube.params").exists()) {
                                        throw new IllegalArgumentException("Cube data files not found. See https://github.com/rmtheis/tess-two/issues/239");
                                    }
                                }
                            }
                            boolean success = tessBaseAPI.nativeInitOem(tessBaseAPI.a, dataPath, lang, 3);
                            if (success) {
                                tessBaseAPI.b = false;
                            }
                            String tag = "tessedit_char_whitelist";
                            // Recognition is limited to these characters, and the code-line
                            // patterns below only have to match these.
                            String value = "01234567890>+";
                            if (tessBaseAPI.b) {
                                throw new IllegalStateException();
                            } else {
                                tessBaseAPI.nativeSetVariable(tessBaseAPI.a, tag, value);
                            }
                        }
                    }
                }
            } else {
                tessBaseAPI = tesseract;
            }
            l.n.b.k_2.c(tessBaseAPI, "tesseractPool.acquire() ?: initTesseract()");
            // The semaphore starts with no permits, so each acquire in the timeout path blocks
            // until the recognition callable releases one.
            Semaphore semaphore = new Semaphore(0);
            if (tessBaseAPI.b) {
                throw new IllegalStateException();
            }
            tessBaseAPI.nativeSetImageBytes(tessBaseAPI.a, imageData, width, height, 1, width);
            Future future = ocrEngine.executor.submit(new OcrResultCallable(tessBaseAPI, semaphore));
            try {
                // Any failure here, including the 2000 ms timeout, ends in an empty string, so
                // rawData is never null after this block.
                rawData = (String) future.get(2000L, timeoutUnit);
                if (rawData == null) {
                    rawData = "";
                }
            } catch (Exception exception) {
                // Stop the running recognition and wait until it has finished
                semaphore.acquire();
                if (tessBaseAPI.b) {
                    throw new IllegalStateException();
                }
                // After a timeout, recognition is still running on an executor thread. The
                // instance must be stopped before it is cleared and offered back to the pool.
                tessBaseAPI.nativeStop(tessBaseAPI.a);
                semaphore.acquire();
                rawData = "";
            }

            QualaLin qualaLin;
            InvoicePatterns qualaLinService = ocrEngine.qualaLinService;
            if (qualaLinService == null) {
                throw null;
            }
            l.n.b.k_2.d(rawData, "rawData");
            l.s.c_2 matchEntire = l.s.e.a(qualaLinService.fullReferencePattern, rawData, 0, 2);
            // Try the code-line patterns one after another
            parsing:
            {
                // The first match wins. The order is the full pattern, then an optional-reference
                // match followed by a reference-only match in the rest of the text, then the
                // zero-padded pattern. The slip is INVALID_FORMAT only when all of them fail.
                if (matchEntire != null) {
                    qualaLin = CodeParser.parse(matchEntire.getValue(), CodeLineFactory.INSTANCE);
                } else {
                    l.s.c_2 fallbackMatch = l.s.e.a(qualaLinService.optionalReferencePattern, rawData, 0, 2);
                    if (fallbackMatch != null) {
                        l.s.e refPattern = qualaLinService.referenceOnlyPattern;
                        // The reference-only pattern is searched only in the text after the first
                        // match, so both parts must appear in that order.
                        String substring = rawData.substring(fallbackMatch.a().f + 1);
                        l.n.b.k_2.c(substring, "(this as java.lang.String).substring(startIndex)");
                        l.s.c_2 data = l.s.e.a(refPattern, substring, 0, 2);
                        if (data != null) {
                            qualaLin = CodeParser.parse(fallbackMatch.getValue(), new ParsedLineMapper(data));
                            break parsing;
                        }
                    }
                    l.s.c_2 fallback2Match = l.s.e.a(qualaLinService.zeroPaddedReferencePattern, rawData, 0, 2);
                    if (fallback2Match == null) {
                        qualaLin = new InvalidSlip(ParseError.INVALID_FORMAT);
                    } else {
                        qualaLin = CodeParser.parse(fallback2Match.getValue(), SingleLineFactory.INSTANCE);
                    }
                }
            }

            if (!(qualaLin instanceof InvalidSlip)) {
                String expectedText = CodeParser.toRawString(qualaLin);
                if (tessBaseAPI.b) {
                    throw new IllegalStateException();
                } else {
                    long nativeResultIterator = tessBaseAPI.nativeGetResultIterator(tessBaseAPI.a);
                    ResultIterator it;
                    if (nativeResultIterator == 0L) {
                        it = null;
                    } else {
                        it = new ResultIterator(nativeResultIterator);
                    }
                    // Every element at this iterator level is checked, not just the first one that
                    // passes.
                    PageIterator.nativeBegin(it.a);
                    int level = 3;
                    do {
                        String text = ResultIterator.nativeGetUTF8Text(it.b, level);
                        // Only elements of at least 10 characters that pass the comparison with
                        // the parsed code line are checked against the border.
                        if (text != null && l.s.m_2.o(expectedText, text, false, 2) && text.length() >= 10) {
                            int[] boundaries = PageIterator.nativeBoundingBox(it.a, level);
                            // The margin is 2 pixels on every side. In a 900 x 225 frame, a box
                            // with right >= 898 or bottom >= 223 drops the frame even though
                            // parsing succeeded.
                            Rect rect = new Rect(boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
                            // Reject the frame when the code line touches the image border
                            if (rect.top <= 2 || rect.right >= width - 2 || rect.bottom >= height - 2 || rect.left <= 2) {
                                Log.d("#PROF#V", "drop frame");
                                qualaLin = new InvalidSlip(ParseError.INVALID_DATA);
                            }
                        }
                    } while (PageIterator.nativeNext(it.a, level));
                    // The native iterator is freed before the instance is cleared and returned to
                    // the pool.
                    ResultIterator.nativeDelete(it.b);
                }
            }
            if (tessBaseAPI.b) {
                throw new IllegalStateException();
            } else {
                // Clearing removes this frame's image and results, so the next task using the
                // pooled instance starts empty.
                tessBaseAPI.nativeClear(tessBaseAPI.a);
                boolean added = ocrEngine.tesseractPool.release(tessBaseAPI);
                // An instance the pool does not take back is ended so its native memory is freed.
                if (!added && !tessBaseAPI.b) {
                    tessBaseAPI.nativeEnd(tessBaseAPI.a);
                    tessBaseAPI.b = true;
                }
                // The elapsed time covers pool acquire or initialisation, recognition, parsing and
                // the border check.
                long timeDiff = System.nanoTime() - t;
                RollingAverage rollingAverage = this.processor.activity.bufferPool;
                synchronized (rollingAverage) {
                    // The newest samples are at the front. When the deque is full, the oldest
                    // sample is dropped from the back.
                    if (rollingAverage.samples.size() >= rollingAverage.capacity) {
                        rollingAverage.samples.removeLast();
                    }

                    if (rollingAverage.samples.size() < 1) {
                        // The first sample is stored uncapped because there is no maximum to
                        // compare it with yet.
                        rollingAverage.samples.add(timeDiff);
                    } else {
                        ArrayDeque<Long> arrayDeque = rollingAverage.samples;

                        Comparable comparable = null;
                        Iterable iterable = rollingAverage.samples;

                        l.n.b.k_2.d(iterable, "$this$max");
                        l.n.b.k_2.d(iterable, "$this$maxOrNull");
                        // The deque holds at least one sample here, so a maximum always exists.
                        Iterator iterator = iterable.iterator();

                        if (iterator.hasNext()) {
                            comparable = (Comparable) iterator.next();
                            while (iterator.hasNext()) {
                                Comparable comparable2 = (Comparable) iterator.next();
                                if (comparable.compareTo(comparable2) < 0) {
                                    comparable = comparable2;
                                }
                            }
                        }
                        l.n.b.k_2.b(comparable);
                        // Cap the new sample at twice the largest recorded one
                        arrayDeque.addFirst(Math.min(timeDiff, ((Number) comparable).longValue() * 2));
                    }
                    // CUR is the uncapped time of this run. Both values are converted from
                    // nanoseconds, so 12345678 ns prints as 12.35ms.
                    Object[] objArr = {Float.valueOf(((float) timeDiff) / 1.0E6f), Float.valueOf(((float) rollingAverage.average()) / 1.0E6f)};
                    final String format = String.format("CUR %7.2fms AVG %7.2fms", Arrays.copyOf(objArr, objArr.length));
                    l.n.b.k_2.c(format, "java.lang.String.format(format, *args)");
                    Log.d("#PROF#O", format);
                }
            }
            // Invalid frames end here with no result, and scanning continues with later frames.
            if (!(qualaLin instanceof InvalidSlip)) {
                final QualaLin data = qualaLin;
                // Hand the result back and close the scanner
                this.processor.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        QualaLinScannerActivity.onScanCompleted(OcrTask.this.processor.activity);
                        // Once a result has been delivered, the executor stops accepting new OCR
                        // tasks.
                        OcrTask.this.processor.activity.executor.shutdown();
                        QualaLinScannerActivity activity = OcrTask.this.processor.activity;
                        // -1 is Activity.RESULT_OK, and the parsed slip travels in the result
                        // intent.
                        activity.setResult(-1, ScannerUtils.toResultIntent(new ScanResult(activity.scanRequest, new ScanSuccess<>(data))));
                        Handler handler = OcrTask.this.processor.activity.handler;
                        OnTimeoutAction onTimeout = new OnTimeoutAction(OcrTask.this.processor.activity);
                        handler.removeCallbacks(new FunctionRunnable(onTimeout));
                        OcrTask.this.processor.activity.finish();
                    }
                });
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as InterruptedException from semaphore.acquire, leave run()
            // through sneakyThrow without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
