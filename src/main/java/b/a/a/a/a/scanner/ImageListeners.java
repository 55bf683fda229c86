/*
 * Holds a shared image listener that takes an Image and an Integer and does nothing. It can serve
 * as the default wherever an image callback is required.
 */
package b.a.a.a.a.scanner;

import android.media.Image;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ImageListeners {
    public static final Function2<Image, Integer, Unit> noOpListener = NoOpImageListener.INSTANCE;

    public static final class NoOpImageListener extends Lambda<Unit> implements Function2<Image, Integer, Unit> {
        public static final NoOpImageListener INSTANCE = new NoOpImageListener();

        public NoOpImageListener() {
            super(2);
        }

        @Override // Function2
        public Unit invoke(Image image, Integer rotationDegrees) {
            // Unboxing here means a null Integer argument throws NullPointerException.
            rotationDegrees.intValue();
            // A null image is refused; otherwise the image is left untouched.
            Intrinsics.checkNotNullParameter(image, "<anonymous parameter 0>");
            return Unit.INSTANCE;
        }
    }
}
