// Stand-in for tess-two's com.googlecode.tesseract.android.PageIterator (tess-two is native for
// Android ABIs only): walks the layout of the last recognised page through a real Tesseract 5
// iterator (org.bytedeco:tesseract).
package com.googlecode.tesseract.android;

public class PageIterator {
    final org.bytedeco.tesseract.PageIterator iterator;

    PageIterator(org.bytedeco.tesseract.PageIterator iterator) {
        this.iterator = iterator;
    }

    /** Goes back to the first element of the page. */
    public void begin() {
        iterator.Begin();
    }

    /** Moves to the start of the next element at the given level; false at the end of the page. */
    public boolean next(int level) {
        return iterator.Next(level);
    }

    /** The current element's box at the given level as {left, top, right, bottom}. */
    public int[] getBoundingBox(int level) {
        int[] left = new int[1], top = new int[1], right = new int[1], bottom = new int[1];
        iterator.BoundingBox(level, left, top, right, bottom);
        return new int[] {left[0], top[0], right[0], bottom[0]};
    }
}
