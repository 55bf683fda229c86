// Stand-in for tess-two's com.googlecode.tesseract.android.ResultIterator (tess-two is native for
// Android ABIs only): the text of each element of the last recognised page, read from a real
// Tesseract 5 result iterator (org.bytedeco:tesseract).
package com.googlecode.tesseract.android;

import java.nio.charset.StandardCharsets;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.tesseract.global.tesseract;

public class ResultIterator extends PageIterator {
    private final org.bytedeco.tesseract.ResultIterator results;

    ResultIterator(org.bytedeco.tesseract.ResultIterator results) {
        super(results);
        this.results = results;
    }

    /** The text of the current element at the given level; null when it has none. */
    public String getUTF8Text(int level) {
        BytePointer text = results.GetUTF8Text(level);
        if (text == null || text.isNull()) {
            return null;
        }
        try {
            return text.getString(StandardCharsets.UTF_8);
        } finally {
            tesseract.TessDeleteText(text);
        }
    }

    /** Frees the native iterator. */
    public void delete() {
        tesseract.TessResultIteratorDelete(results);
    }
}
