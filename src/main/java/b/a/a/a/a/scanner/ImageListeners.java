package b.a.a.a.a.scanner;

import android.media.Image;

import l.n.a.p;

public final class ImageListeners {
    /**
     * Default image listener that does nothing with the frame.
     */
    public static final p<Image, Integer, l.i_2> noOpListener = NoOpImageListener.INSTANCE;

    public static final class NoOpImageListener extends l.n.b.l_2 implements p<Image, Integer, l.i_2> {
        public static final NoOpImageListener INSTANCE = new NoOpImageListener();

        public NoOpImageListener() {
            super(2);
        }

        @Override // l.n.a.p
        public l.i_2 d(Image image, Integer num) {
            // Unboxing means a null Integer still throws NullPointerException.
            num.intValue();
            l.n.b.k_2.d(image, "<anonymous parameter 0>");
            return l.i_2.a;
        }
    }
}
