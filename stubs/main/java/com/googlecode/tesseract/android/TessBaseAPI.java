// Stand-in for tess-two's com.googlecode.tesseract.android.TessBaseAPI (tess-two is native for
// Android ABIs only). The members the scanner calls, handing on to a real Tesseract 5: the
// org.bytedeco:tesseract build from Maven Central with its bundled natives (linux-x86_64/arm64).
package com.googlecode.tesseract.android;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.Pointer;
import org.bytedeco.tesseract.CANCEL_FUNC;
import org.bytedeco.tesseract.ETEXT_DESC;
import org.bytedeco.tesseract.global.tesseract;

public class TessBaseAPI {
    static {
        // As tess-two's class loads its natives, so that Class.forName preloads the engine.
        Loader.load(tesseract.class);
    }

    private final org.bytedeco.tesseract.TessBaseAPI api = new org.bytedeco.tesseract.TessBaseAPI();
    private final ETEXT_DESC monitor = new ETEXT_DESC();
    private final CANCEL_FUNC cancel;
    private volatile boolean stopRequested;
    private boolean recycled;

    public TessBaseAPI() {
        cancel = new CANCEL_FUNC() {
            @Override
            public boolean call(Pointer cancelThis, int words) {
                return stopRequested;
            }
        };
        monitor.cancel(cancel);
    }

    /**
     * datapath is the parent of the tessdata folder, as in tess-two; Tesseract 5 takes the tessdata
     * folder itself. Returns whether the engine started.
     */
    public boolean init(String datapath, String language, int ocrEngineMode) {
        if (datapath == null) {
            throw new IllegalArgumentException("Data path must not be null!");
        }
        if (!datapath.endsWith(File.separator)) {
            datapath += File.separator;
        }
        File tessdata = new File(datapath + "tessdata");
        if (!tessdata.isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        for (String lang : language.split("\\+")) {
            File data = new File(tessdata, lang + ".traineddata");
            if (!lang.startsWith("~") && !data.exists()) {
                throw new IllegalArgumentException("Data file not found at " + data);
            }
        }
        return api.Init(tessdata.getAbsolutePath(), language, ocrEngineMode) == 0;
    }

    /**
     * Tess-two's engine kept the spaces between words whatever the whitelist; Tesseract 5's LSTM
     * drops a space that the whitelist leaves out, so a whitelist handed on here includes it.
     */
    public boolean setVariable(String var, String value) {
        checkUsable();
        if ("tessedit_char_whitelist".equals(var) && value != null && !value.isEmpty() && value.indexOf(' ') < 0) {
            value = value + " ";
        }
        return api.SetVariable(var, value);
    }

    /** An image of width x height pixels, bpp bytes each, bpl bytes a row; Tesseract copies it. */
    public void setImage(byte[] imagedata, int width, int height, int bpp, int bpl) {
        checkUsable();
        api.SetImage(imagedata, width, height, bpp, bpl);
    }

    /** Recognises the image (stop(), also one made just before, cancels it) and returns its text. */
    public String getUTF8Text() {
        checkUsable();
        try {
            api.Recognize(monitor);
        } finally {
            stopRequested = false;
        }
        BytePointer text = api.GetUTF8Text();
        if (text == null || text.isNull()) {
            return null;
        }
        try {
            return text.getString(StandardCharsets.UTF_8);
        } finally {
            tesseract.TessDeleteText(text);
        }
    }

    /** Cancels a recognition running on another thread. */
    public void stop() {
        checkUsable();
        stopRequested = true;
    }

    /** Iterates over the last recognition's results; null when there are none. */
    public ResultIterator getResultIterator() {
        checkUsable();
        org.bytedeco.tesseract.ResultIterator it = api.GetIterator();
        return it == null || it.isNull() ? null : new ResultIterator(it);
    }

    /** Frees the image and the recognition results. */
    public void clear() {
        checkUsable();
        stopRequested = false;
        api.Clear();
    }

    /** Closes the engine and frees its memory; the instance is unusable afterwards. */
    public void end() {
        checkUsable();
        api.End();
        api.close();
        monitor.close();
        cancel.close();
        recycled = true;
    }

    private void checkUsable() {
        if (recycled) {
            throw new IllegalStateException();
        }
    }
}
