/*
 * Runs OCR on one preprocessed frame on an executor thread and, on success, returns the parsed
 * slip to the activity. It takes a recognition engine from the engine's pool, or builds one from
 * the cache directory's tessdata, and runs recognition with a two-second limit. It then tries
 * three code-line patterns on the text and rejects a match whose text box touches the image
 * border. Afterwards the engine is cleared and offered back to the pool, the run time goes into
 * the rolling average that ImageProcessor uses to drop frames, and a valid result is posted to the
 * UI thread, which finishes the activity.
 */
package app.payment.slip.scan;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import app.payment.model.CodeLineFactory;
import app.payment.model.CodeParser;
import app.payment.model.InvalidSlip;
import app.payment.model.InvoicePatterns;
import app.payment.model.Left;
import app.payment.model.ParseError;
import app.payment.model.ParsedLineMapper;
import app.payment.model.QualaLin;
import app.payment.model.ScanSuccess;
import app.payment.model.SingleLineFactory;
import app.scanner.binding.RollingAverage;
import app.scanner.binding.ScannerExtensions;
import b.a.a.a.a.scanner.OcrEngine;
import b.a.a.a.a.scanner.OcrResultCallable;
import app.util.StringHelper;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Holds one grayscale frame of width×height bytes, one per pixel and without row padding, together
 * with the processor that gives access to the activity.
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
            // Timing starts before engine setup, so a run that builds a new instance includes
            // initialisation in the average.
            long startTime = System.nanoTime();
            OcrEngine ocrEngine = this.processor.activity.ocrEngine;
            if (ocrEngine == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ocrEngine");
                throw null;
            }
            byte[] imageData = this.imageData;
            int width = this.width;
            int height = this.height;
            TimeUnit timeoutUnit = TimeUnit.MILLISECONDS;
            Intrinsics.checkNotNullParameter(imageData, "image");
            Intrinsics.checkNotNullParameter(timeoutUnit, "unit");
            TessBaseAPI tessBaseAPI;
            // A null result means no idle instance was available, so one is built below.
            TessBaseAPI pooled = ocrEngine.apiPool.acquire();
            if (pooled == null) {
                // No pooled instance: set up a new Tesseract engine
                tessBaseAPI = new TessBaseAPI();
                File dataPathFile = ocrEngine.context.getCacheDir();
                Intrinsics.checkNotNullExpressionValue(dataPathFile, "context.cacheDir");
                // The cache directory plus a separator is the data path; it must contain a
                // tessdata subfolder holding each language's model file.
                String dataPath = dataPathFile.getAbsolutePath() + File.separator;
                if (dataPath == null) {
                    throw new IllegalArgumentException("Data path must not be null!");
                } else {
                    if (!dataPath.endsWith(File.separator)) {
                        dataPath = StringHelper.newBuilderWith(dataPath).append(File.separator).toString();
                    }
                    if (!new File(dataPath).exists()) {
                        throw new IllegalArgumentException("Data path does not exist!");
                    } else {
                        File tessdataDir = new File(StringHelper.concatStrings(dataPath, "tessdata"));
                        if (!tessdataDir.exists() || !tessdataDir.isDirectory()) {
                            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
                        } else {
                            String lang = "oab";
                            // The language string may join several languages with '+'; entries
                            // starting with '~' are not checked for a model file.
                            for (String language : lang.split("\\+")) {
                                if (!language.startsWith("~")) {
                                    File file = new File(tessdataDir + File.separator + language + ".traineddata");
                                    if (!file.exists()) {
                                        throw new IllegalArgumentException("Data file not found at " + file);
                                    } else if ((language.equals("ara") || language.equals("hin")) && !new File(tessdataDir + File.separator + language + ".cube.params").exists()) {
                                        throw new IllegalArgumentException("Cube data files not found. See https://github.com/rmtheis/tess-two/issues/239");
                                    }
                                }
                            }
                            tessBaseAPI.init(dataPath, lang, 3);
                            String tag = "tessedit_char_whitelist";
                            // Restricts recognised characters to digits, '>' and '+'.
                            String value = "01234567890>+";
                            tessBaseAPI.setVariable(tag, value);
                        }
                    }
                }
            } else {
                tessBaseAPI = pooled;
            }
            Intrinsics.checkNotNullExpressionValue(tessBaseAPI, "tesseractPool.acquire() ?: initTesseract()");
            // The semaphore starts with no permits, so the acquire in the timeout path blocks
            // until the recognition callable releases one.
            Semaphore semaphore = new Semaphore(0);
            // One byte per pixel and width bytes per line describe the packed frame exactly; a
            // padded layout would need a different bytes-per-line value.
            tessBaseAPI.setImage(imageData, width, height, 1, width);
            // Recognition runs on the engine's own executor, so this thread can enforce the time
            // limit through future.get.
            Future future = ocrEngine.executor.submit(new OcrResultCallable(tessBaseAPI, semaphore));
            try {
                // Waits at most 2000 ms; a null text is treated as empty.
                rawData = (String) future.get(2000L, timeoutUnit);
                if (rawData == null) {
                    rawData = "";
                }
            } catch (Exception exception) {
                // Stop the running recognition and wait until it has finished
                // After a timeout, recognition is still running on an executor thread. The
                // instance must be stopped before it is cleared and offered back to the pool.
                tessBaseAPI.stop();
                semaphore.acquire();
                // The frame continues with empty text, and the engine is still cleared and pooled
                // below.
                rawData = "";
            }

            QualaLin qualaLin;
            InvoicePatterns patterns = ocrEngine.qualaLinService;
            // Absent patterns raise a NullPointerException, which the outer catch rethrows.
            if (patterns == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(rawData, "rawData");
            // First attempt: a single match of the full pattern anywhere in the text.
            MatchResult fullMatch = patterns.fullReferencePattern.find(rawData, 0);
            // Try the code-line patterns one after another
            parsing:
            {
                if (fullMatch != null) {
                    qualaLin = CodeParser.parse(fullMatch.getValue(), CodeLineFactory.INSTANCE);
                } else {
                    MatchResult firstLineMatch = patterns.optionalReferencePattern.find(rawData, 0);
                    if (firstLineMatch != null) {
                        Regex refPattern = patterns.referenceOnlyPattern;
                        // The second line is searched only after the first match's last character;
                        // the range end is inclusive, hence the +1, so a first match covering
                        // 0..23 searches from index 24.
                        String rest = rawData.substring(firstLineMatch.getRange().getLast() + 1);
                        Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
                        MatchResult secondLineMatch = refPattern.find(rest, 0);
                        if (secondLineMatch != null) {
                            // Both matches feed the parser: the first as the code text, the second
                            // through the mapper.
                            qualaLin = CodeParser.parse(firstLineMatch.getValue(), new ParsedLineMapper(secondLineMatch));
                            break parsing;
                        }
                    }
                    // Reached when there is no full match, or when the optional first line is
                    // found without a following reference line.
                    MatchResult singleLineMatch = patterns.zeroPaddedReferencePattern.find(rawData, 0);
                    if (singleLineMatch == null) {
                        qualaLin = new InvalidSlip(ParseError.INVALID_FORMAT);
                    } else {
                        qualaLin = CodeParser.parse(singleLineMatch.getValue(), SingleLineFactory.INSTANCE);
                    }
                }
            }

            if (!(qualaLin instanceof InvalidSlip)) {
                // The parsed slip rendered back to text; recognised elements are compared against
                // it to find where the code line lies.
                String expectedText = CodeParser.toRawString(qualaLin);
                ResultIterator results = tessBaseAPI.getResultIterator();
                // Without recognised elements there is no box to check.
                if (results != null) {
                    results.begin();
                    int level = 3;
                    do {
                        String text = results.getUTF8Text(level);
                        // Only elements of at least 10 characters whose text appears in the parsed
                        // code are checked, so short fragments do not decide the result.
                        if (text != null && StringsKt.contains(expectedText, text, false) && text.length() >= 10) {
                            int[] boundaries = results.getBoundingBox(level);
                            Rect rect = new Rect(boundaries[0], boundaries[1], boundaries[2], boundaries[3]);
                            // Reject the frame when the code line touches the image border
                            if (rect.top <= 2 || rect.right >= width - 2 || rect.bottom >= height - 2 || rect.left <= 2) {
                                // Example: with width 900 and height 300, a box with right 898 or
                                // bottom 298 is rejected; the loop keeps iterating, but the slip
                                // stays invalid.
                                Log.d("#PROF#V", "drop frame");
                                qualaLin = new InvalidSlip(ParseError.INVALID_DATA);
                            }
                        }
                    } while (results.next(level));
                    // Releases the iterator before the engine is cleared.
                    results.delete();
                }
            }
            // Clearing drops this frame's image and results, so the pooled instance starts fresh.
            tessBaseAPI.clear();
            boolean added = ocrEngine.apiPool.release(tessBaseAPI);
            // release returns false when the pool does not take the instance, and end then shuts
            // that engine down.
            if (!added) {
                tessBaseAPI.end();
            }
            long timeDiff = System.nanoTime() - startTime;
            RollingAverage rollingAverage = this.processor.activity.rollingAverage;
            synchronized (rollingAverage) {
                // Newest samples go to the front, so removing the last one drops the oldest once
                // capacity is reached.
                if (rollingAverage.samples.size() >= rollingAverage.capacity) {
                    rollingAverage.samples.removeLast();
                }

                // The first sample is stored as it is.
                if (rollingAverage.samples.size() < 1) {
                    rollingAverage.samples.add(timeDiff);
                } else {
                    // Example: with stored samples of 40 ms and 50 ms, a run of 300 ms is stored
                    // as 100 ms, so one stalled run cannot inflate the average that gates frame
                    // dropping.
                    ArrayDeque<Long> samples = rollingAverage.samples;

                    Comparable largest = null;
                    Iterable iterable = rollingAverage.samples;

                    Intrinsics.checkNotNullParameter(iterable, "$this$max");
                    Intrinsics.checkNotNullParameter(iterable, "$this$maxOrNull");
                    Iterator iterator = iterable.iterator();

                    if (iterator.hasNext()) {
                        largest = (Comparable) iterator.next();
                        while (iterator.hasNext()) {
                            Comparable sample = (Comparable) iterator.next();
                            if (largest.compareTo(sample) < 0) {
                                largest = sample;
                            }
                        }
                    }
                    Intrinsics.checkNotNull(largest);
                    // Cap the new sample at twice the largest recorded one
                    samples.addFirst(Math.min(timeDiff, ((Number) largest).longValue() * 2));
                }
                // Nanoseconds are divided by 1e6 to log the current and average durations in
                // milliseconds; the raw timeDiff is logged even when a capped value was stored.
                Object[] args = {Float.valueOf(((float) timeDiff) / 1.0E6f), Float.valueOf(((float) rollingAverage.average()) / 1.0E6f)};
                final String format = String.format("CUR %7.2fms AVG %7.2fms", Arrays.copyOf(args, args.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                Log.d("#PROF#O", format);
            }
            // Only a valid slip reaches the UI thread; an invalid one just ends the task.
            if (!(qualaLin instanceof InvalidSlip)) {
                final QualaLin data = qualaLin;
                // Hand the result back and close the scanner
                this.processor.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        QualaLinScannerActivity.triggerHaptic(OcrTask.this.processor.activity);
                        // Shutting down the executor stops new OCR tasks from being accepted once
                        // a result is in.
                        OcrTask.this.processor.activity.executor.shutdown();
                        QualaLinScannerActivity activity = OcrTask.this.processor.activity;
                        // The parsed slip travels in the result intent.
                        activity.setResult(Activity.RESULT_OK, ScannerExtensions.toResultIntent(new ScanSuccess(activity.slipType, new Left<>(data))));
                        Handler handler = OcrTask.this.processor.activity.handler;
                        // The handler carries only the scanner's timeout, which a result cancels.
                        handler.removeCallbacksAndMessages(null);
                        OcrTask.this.processor.activity.finish();
                    }
                });
            }
        } catch (Throwable thrown) {
            // InterruptedException from semaphore.acquire and any other throwable leave run
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged from run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged with no
        // ClassCastException; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
